/*
 * Click handler for video controls: kind 0 does nothing beyond reading a static field, while any
 * other kind calls MaterialUtils.throwUninitializedProperty for the player property.
 */
package unnamed;

import android.view.View;

import com.giphy.sdk.ui.views.GPHVideoControls;

public final class VideoControlsClickListener implements View.OnClickListener {
    public final int kind;
    public final GPHVideoControls controls;

    public VideoControlsClickListener(GPHVideoControls controls, int kind) {
        this.kind = kind;
        this.controls = controls;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                int ignored = GPHVideoControls.d;
                break;
            }
            default: {
                int ignored = GPHVideoControls.d;
                MaterialUtils.throwUninitializedProperty("player");
                throw null;
            }
        }
    }
}
