/*
 * Decodes a File, Bitmap or Drawable source into a resource, with the accepted kind fixed by type:
 * 0 for File, 1 for Bitmap, and any other value for Drawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public final class MultiTypeResourceDecoder implements SourceDecoder {

	public final int type;

	public MultiTypeResourceDecoder(int type) {
		this.type = type;
	}

	@Override
	public final boolean handles(Object source, DecodeOptions options) {
		// The casts only check the source's kind: a mismatch throws ClassCastException, null
		// passes, and any source that survives is accepted.
		if (type == 0) {
			File file = (File) source;
		} else if (type == 1) {
			Bitmap file = (Bitmap) source;
		} else {
			Drawable file = (Drawable) source;
		}
		return true;
	}

	@Override
	public final RecyclablePool decode(Object source, int width, int height, DecodeOptions options) {
		if (type == 0) {
			File file = (File) source;
			return new FileOrBitmapResource(file);
		} else if (type == 1) {
			Bitmap file = (Bitmap) source;
			return new FileOrBitmapResource(file, 3);
		} else {
			Drawable file = (Drawable) source;
			// Only the Drawable branch checks for null, returning null instead of a resource.
			return file != null ? new DrawableWrapperResource(file, 1) : null;
		}
	}

}
