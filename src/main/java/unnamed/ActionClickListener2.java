/*
 * Click handler whose behaviour depends on variant: 0 collects the controller's text, resets, and
 * submits that text; any other value collects text with true, discards it, and resets.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int variant;
    public final ViewController controller;

    public ActionClickListener2(ViewController viewController, int i) {
        this.variant = i;
        this.controller = viewController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                // The text is read before reset is called, so submit receives what was collected
                // ahead of the reset.
                ViewController viewController = this.controller;
                String collectText = viewController.collectText(false);
                viewController.reset();
                viewController.submit(collectText);
                return;
            default:
                ViewController viewController2 = this.controller;
                viewController2.collectText(true);
                viewController2.reset();
                return;
        }
    }
}
