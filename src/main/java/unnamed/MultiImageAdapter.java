/*
 * List adapter for a multi-image preview: each row shows a decoded thumbnail, rotated by EXIF, for
 * one file path and a checkbox that is ticked when the path is in selectedPaths. Decoded bitmaps
 * are kept in the bitmaps array at the path's position, and a slot is only filled when the array
 * is long enough. The fields are public and unset here, so they must be assigned before the list
 * is shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.selsatec.chat.logic.chat_root.sendimg.PreviewMultipleImagesActivity;

import java.io.File;
import java.util.ArrayList;

import life.dp.app.R;

public final class MultiImageAdapter extends BaseAdapter {

    public PreviewMultipleImagesActivity activity;
    public ArrayList paths;
    public ArrayList selectedPaths;
    /**
     * Cache indexed like paths; null slots are decoded on demand in getView.
     */
    public Bitmap[] bitmaps;

    /**
     * Turns the bitmap to match its EXIF Orientation tag: 3 gives 180 degrees, 6 gives 90 and 8
     * gives 270, while any other value or a read error returns the input unchanged.
     */
    public static Bitmap rotateByExif(final Bitmap bitmap, final String imagePath) {
        final int orientation;
        if (bitmap == null) {
            return null;
        }
        try {
            orientation = new ExifInterface(imagePath).getAttributeInt("Orientation", 1);
        } catch (Exception e) {
            Log.w("i64", "\u3010MultiImage\u3011\u8bfb\u53d6 EXIF \u65b9\u5411\u5931\u8d25: " + imagePath, (Throwable) e);
            return bitmap;
        }
        int degrees = 0;
        switch (orientation) {
            case 3:
                degrees = 180;
                break;
            case 6:
                degrees = 90;
                break;
            case 8:
                degrees = 270;
                break;
        }
        if (degrees == 0) {
            return bitmap;
        }
        final Matrix matrix = new Matrix();
        matrix.postRotate((float) degrees);
        final Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the same instance, so the input is recycled only when a new
        // bitmap was made; the caller must then use only the returned one.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    @Override
    public final int getCount() {
        return this.paths.size();
    }

    @Override
    public final Object getItem(final int index) {
        return this.paths.get(index);
    }

    @Override
    public final long getItemId(final int index) {
        return (long) index;
    }

    @Override
    public final View getView(final int index, final View view, final ViewGroup viewGroup) {
        final PreviewMultipleImagesActivity activity = this.activity;
        final RowViewHolder holder;
        final View inflate;
        final View rowView = view;
        // A recycled row view brings its holder in its tag; a new row is inflated and tagged only
        // when none is passed in.
        if (rowView == null) {
            inflate = LayoutInflater.from((Context) activity).inflate(R.layout.item_multiple_image, viewGroup, false);
            (holder = new RowViewHolder()).image = (ImageView) inflate.findViewById(R.id.iv_image);
            holder.checkBox = (CheckBox) inflate.findViewById(R.id.cb_select);
            inflate.setTag(holder);
        } else {
            final RowViewHolder viewHolder = (RowViewHolder) rowView.getTag();
            inflate = rowView;
            holder = viewHolder;
        }
        final String path = (String) this.paths.get(index);
        final boolean selected = this.selectedPaths.contains(path);
        // The cache slot comes from indexOf rather than index, so rows with duplicate paths share
        // the bitmap of the first occurrence.
        final int indexOf = this.paths.indexOf(path);
        final boolean hasCachedBitmap = indexOf >= 0 && indexOf < this.bitmaps.length && this.bitmaps[indexOf] != null;
        Bitmap cachedBitmap = null;
        if (hasCachedBitmap) {
            cachedBitmap = this.bitmaps[indexOf];
        } else {
            // A missing file or a decode failure leaves the row with a null image instead of
            // failing the list.
            try {
                if (new File(path).exists()) {
                    // The decode target is 200 dp square in pixels: density 2.0 gives round(200) *
                    // 2 = 400 on each side, and createDecodeOptions builds the options from that
                    // size and the file.
                    final Bitmap bitmap = BitmapFactory.decodeFile(path, BitmapUtils.createDecodeOptions(Math.round(activity.getResources().getDisplayMetrics().density * 100.0f) * 2, Math.round(activity.getResources().getDisplayMetrics().density * 100.0f) * 2, path));
                    cachedBitmap = rotateByExif(bitmap, path);
                    if (cachedBitmap != null && indexOf >= 0 && indexOf < this.bitmaps.length) {
                        this.bitmaps[indexOf] = cachedBitmap;
                    }
                }
            } catch (Exception e) {
                Log.e("i64", "\u3010MultiImage\u3011\u52a0\u8f7d\u56fe\u7247\u5931\u8d25: " + path, (Throwable) e);
            }
        }
        holder.image.setImageBitmap(cachedBitmap);
        holder.checkBox.setVisibility(View.VISIBLE);
        // The listener is cleared before setChecked so binding a recycled row does not fire the
        // old listener; the tag holds this row's position.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selected);
        holder.checkBox.setTag(index);
        holder.checkBox.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 4));
        return inflate;
    }
}
