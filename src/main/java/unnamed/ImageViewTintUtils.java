/*
 * Sets and reads an ImageView's image tint list and tint mode by calling the matching ImageView
 * method directly.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

// Static accessors for the image tint of an ImageView.
public abstract class ImageViewTintUtils {
  /**
   * These ImageView methods exist from API level 21 onward.
   */
  public static void setTint(ImageView iv, ColorStateList x) {
    iv.setImageTintList(x);
  }

  public static void setTintMode(ImageView iv, PorterDuff.Mode x) {
    iv.setImageTintMode(x);
  }

  public static ColorStateList getTint(ImageView iv) {
    return iv.getImageTintList();
  }

  public static PorterDuff.Mode getTintMode(ImageView iv) {
    return iv.getImageTintMode();
  }
}
