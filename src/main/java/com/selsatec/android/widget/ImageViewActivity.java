package com.selsatec.android.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.AppEnvironment;
import unnamed.ImageViewClickListener;
import unnamed.LocaleStrings;
import unnamed.VideoIntentFactory;

/**
 * Shows one image full screen, zoomable (see VideoIntentFactory for the intent). The image comes
 * from a file (data type 0), a content Uri (1) or a download address (2; the downloaded copy is
 * kept in the directory given as extra 0). A tap closes it; the bottom bar's extra button saves
 * the image to the gallery. Subclasses (the send preview) use the send button.
 */
public class ImageViewActivity extends ActivityRoot
{
	private static final String TAG = "ImageViewActivity";
	public static int staticState = 0;

	public int imageDataType = 0;
	public String imageSource = null;
	public String saveDir = null;
	public String targetId = null;
	public String targetType = null;
	public String extraParam2 = null;
	public String extraParam3 = null;
	/** the largest size the image is decoded at */
	public int maxWidth = 1280;
	public int maxHeight = 1280;

	public FrameLayout imageLayout = null;
	public TouchableImageView imageView = null;
	public View imageClickArea = null;
	public LinearLayout bottomBar = null;
	public Button sendButton = null;
	public Button extraButton = null;
	public Bitmap imageBitmap = null;

	@Override
	public void initData()
	{
		imageDataType = getIntent().getIntExtra(VideoIntentFactory.EXTRA_IMAGE_DATA_TYPE, 0);
		imageSource = getIntent().getStringExtra(VideoIntentFactory.EXTRA_IMAGE_DATA);
		saveDir = getIntent().getStringExtra(VideoIntentFactory.EXTRA_0);
		targetId = saveDir;
		targetType = getIntent().getStringExtra(VideoIntentFactory.EXTRA_1);
		extraParam2 = getIntent().getStringExtra(VideoIntentFactory.EXTRA_2);
		extraParam3 = getIntent().getStringExtra(VideoIntentFactory.EXTRA_3);
	}

	@Override
	public final void initView(Bundle savedInstanceState)
	{
		initParams();
		initViews(savedInstanceState);
		loadImage();
	}

	/** Sets maxWidth/maxHeight and the like before the views are made. */
	public void initParams()
	{
	}

	public void initViews(Bundle savedInstanceState)
	{
		imageLayout = new FrameLayout(this);
		imageLayout.setBackgroundColor(Color.BLACK);
		imageView = new TouchableImageView(this);
		imageLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imageClickArea = imageView;

		bottomBar = new LinearLayout(this);
		bottomBar.setOrientation(LinearLayout.HORIZONTAL);
		bottomBar.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
		bottomBar.setBackgroundColor(0x80000000);
		extraButton = new Button(this);
		extraButton.setText(LocaleStrings.translate(this, "common_save"));
		bottomBar.addView(extraButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		sendButton = new Button(this);
		sendButton.setVisibility(View.GONE);
		bottomBar.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		barParams.gravity = Gravity.BOTTOM;
		imageLayout.addView(bottomBar, barParams);

		setContentView(imageLayout);
	}

	@Override
	public void initListeners()
	{
		imageClickArea.setOnClickListener(new ImageViewClickListener(this, 0));
		extraButton.setOnClickListener(new ImageViewClickListener(this, 3));
		sendButton.setOnClickListener(v -> sendAndFinish());
	}

	/** Reads the image (a download off the main thread) and hands it to onImageLoaded. */
	public final void loadImage()
	{
		if (imageSource == null)
			return;
		if (imageDataType != 2)
		{
			onImageLoaded(decode());
			return;
		}
		new Thread(() -> {
			final Bitmap bitmap = downloadAndDecode();
			runOnUiThread(() -> onImageLoaded(bitmap));
		}, "image-viewer-load").start();
	}

	private Bitmap decode()
	{
		try
		{
			if (imageDataType == 1)
			{
				try (InputStream in = getContentResolver().openInputStream(Uri.parse(imageSource)))
				{
					return BitmapFactory.decodeStream(in);
				}
			}
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imageSource, bounds);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth || bounds.outHeight / (options.inSampleSize * 2) >= maxHeight)
				options.inSampleSize *= 2;
			return BitmapFactory.decodeFile(imageSource, options);
		}
		catch (Exception e)
		{
			Log.w(TAG, "the image " + imageSource + " can't be read", e);
			return null;
		}
	}

	private Bitmap downloadAndDecode()
	{
		try
		{
			HttpURLConnection conn = (HttpURLConnection) new URL(AppEnvironment.route(imageSource)).openConnection();
			try (InputStream in = conn.getInputStream())
			{
				if (saveDir == null)
					return BitmapFactory.decodeStream(in);
				File dir = new File(saveDir);
				dir.mkdirs();
				File file = new File(dir, "view_" + Math.abs(imageSource.hashCode()));
				try (OutputStream out = new FileOutputStream(file))
				{
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1)
						out.write(buffer, 0, n);
				}
				imageSource = file.getAbsolutePath();
				imageDataType = 0;
				return decode();
			}
			finally
			{
				conn.disconnect();
			}
		}
		catch (Exception e)
		{
			Log.w(TAG, "the image " + imageSource + " can't be downloaded", e);
			return null;
		}
	}

	/** The image is read; imageObj is its Bitmap, or null when it could not be read. */
	public void onImageLoaded(Object imageObj)
	{
		imageBitmap = (Bitmap) imageObj;
		if (imageBitmap != null)
			imageView.setImageBitmap(imageBitmap);
	}

	public void closeViewer()
	{
		finish();
	}

	/** Turns the image by the given degrees (90 clockwise, -90 anticlockwise). */
	public void rotateImage(int degrees)
	{
		if (imageBitmap == null)
			return;
		Matrix m = new Matrix();
		m.postRotate(degrees);
		imageBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), m, true);
		imageView.setImageBitmap(imageBitmap);
	}

	/** The send button: the plain viewer has nothing to send and closes. */
	public void sendAndFinish()
	{
		finish();
	}
}
