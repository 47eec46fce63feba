package com.selsatec.android.widget.cropimage;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.File;
import java.io.InputStream;

import life.dp.app.R;
import unnamed.CropImageClickListener;
import unnamed.DispatchRunnable3;
import unnamed.DispatchRunnable8;
import unnamed.FaceDetection;

/**
 * Crops the image given as the intent's data. Extras (the system crop intent's): "aspectX" and
 * "aspectY" fix the box's aspect, "outputX"/"outputY" the output size ("scale" scales to it),
 * "image-path" the file the result is written to in "outputFormat", "return-data" hands the bitmap
 * back as "data" instead, "noFaceDetection" starts with a centered box, "circleCrop" crops a
 * circle.
 */
public class CropImage extends Activity {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public CropImageView imageView;
    public Bitmap bitmap;
    public HighlightView selectedHighlight;
    public boolean multiFace;
    public boolean circleCrop = false;
    public boolean doFaceDetection = true;
    public boolean scale;
    public boolean scaleUp = true;
    public boolean saving;
    public int aspectX;
    public int aspectY;
    public int outputX;
    public int outputY;
    /** Where the result is written: "image-path" as a file uri, in outputFormat. */
    public Uri saveUri = null;
    public String imagePath;
    public ContentResolver contentResolver;
    public Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;
    /** Runs after the image is shown: finds faces and places the first crop box. */
    public Runnable saveCallback = new FaceDetection(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentResolver = getContentResolver();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        imageView = new CropImageView(this);
        imageView.cropImage = this;
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(this);
        // the two words' baselines differ ("Cancel", "完成"): aligned, one button would hang 1 px off the bottom
        bar.setBaselineAligned(false);
        Button discard = new Button(this);
        discard.setText(android.R.string.cancel);
        discard.setOnClickListener(new CropImageClickListener(this, 0));
        Button save = new Button(this);
        save.setText(R.string.chat_image_edit_crop_done);
        save.setOnClickListener(new CropImageClickListener(this, 1));
        bar.addView(discard, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(save, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.getString("circleCrop") != null) {
                circleCrop = true;
                aspectX = 1;
                aspectY = 1;
            }
            imagePath = extras.getString("image-path");
            if (imagePath != null) {
                saveUri = Uri.fromFile(new File(imagePath));
            }
            String format = extras.getString("outputFormat");
            if (format != null) {
                outputFormat = Bitmap.CompressFormat.valueOf(format);
            }
            bitmap = extras.getParcelable("data");
            aspectX = extras.getInt("aspectX", aspectX);
            aspectY = extras.getInt("aspectY", aspectY);
            outputX = extras.getInt("outputX");
            outputY = extras.getInt("outputY");
            scale = extras.getBoolean("scale", true);
            scaleUp = extras.getBoolean("scaleUpIfNeeded", true);
            doFaceDetection = !extras.getBoolean("noFaceDetection", false);
        }
        if (bitmap == null && intent.getData() != null) {
            bitmap = loadBitmap(intent.getData());
        }
        if (bitmap == null) {
            Log.e("CropImage", "no image to crop: " + intent.getData());
            finish();
            return;
        }
        imageView.setImageBitmapResetBase(bitmap, true);
        // Off the main thread: show the image, then place the crop box (DispatchRunnable3 kind 15).
        new Thread(new DispatchRunnable3(this, 15)).start();
    }

    /** The image at uri, sampled down so its longer side is at most 2048 px. */
    public Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = contentResolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 2048) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = contentResolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            Log.e("CropImage", "cannot read " + uri, e);
            return null;
        }
    }

    /**
     * The save button: crops the selected box (scaled to outputX x outputY when given) and either
     * returns it as "data" or writes it to saveUri off the main thread (DispatchRunnable8 kind 14).
     */
    public static void startCrop(CropImage activity) {
        if (activity.saving || activity.selectedHighlight == null) {
            return;
        }
        activity.saving = true;
        Rect r = activity.selectedHighlight.getCropRect();
        int width = r.width();
        int height = r.height();
        Bitmap croppedImage = Bitmap.createBitmap(width, height, activity.circleCrop ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(croppedImage);
        if (activity.circleCrop) {
            Path p = new Path();
            p.addCircle(width / 2f, height / 2f, width / 2f, Path.Direction.CW);
            canvas.clipPath(p);
        }
        canvas.drawBitmap(activity.bitmap, r, new Rect(0, 0, width, height), null);
        if (activity.outputX != 0 && activity.outputY != 0) {
            if (activity.scale) {
                if (activity.scaleUp || width > activity.outputX || height > activity.outputY) {
                    Bitmap scaled = Bitmap.createScaledBitmap(croppedImage, activity.outputX, activity.outputY, true);
                    if (scaled != croppedImage) {
                        croppedImage.recycle();
                        croppedImage = scaled;
                    }
                }
            } else {
                Bitmap b = Bitmap.createBitmap(activity.outputX, activity.outputY, Bitmap.Config.RGB_565);
                Canvas c = new Canvas(b);
                int dx = (activity.outputX - width) / 2;
                int dy = (activity.outputY - height) / 2;
                c.drawBitmap(croppedImage, dx, dy, null);
                croppedImage.recycle();
                croppedImage = b;
            }
        }
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null && (extras.getParcelable("data") != null || extras.getBoolean("return-data"))) {
            Bundle data = new Bundle();
            data.putParcelable("data", croppedImage);
            activity.setResult(RESULT_OK, new Intent().setAction("inline-data").putExtras(data));
            activity.finish();
            return;
        }
        new Thread(new DispatchRunnable8(activity, 14, croppedImage, false)).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
