/*
 * Handles clicks on a CropImage activity, choosing behaviour by the action given at construction.
 * Action 0 sets result code 0, which Activity defines as RESULT_CANCELED, and finishes; any other
 * action starts cropping, finishing the activity if that throws.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.selsatec.android.widget.cropimage.CropImage;

public final class CropImageClickListener
  implements View.OnClickListener
{
  public final CropImage cropImage;
  public final int action;

  public CropImageClickListener(CropImage cropImage, int action)
  {
    this.action = action;
    this.cropImage = cropImage;
  }

  @Override
  public final void onClick(View v)
  {
    switch (this.action) {
    case 0:
      Activity cropImage = this.cropImage;
      cropImage.setResult(0);
      cropImage.finish();
      break;
    default:
      CropImage cropImageInstance = this.cropImage;

      try {
        CropImage.startCrop(cropImageInstance);
      } catch (Exception e) {
        cropImageInstance.finish();
      }
    }
  }
}
