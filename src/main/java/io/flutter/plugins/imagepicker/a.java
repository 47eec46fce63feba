/*
 * Path-ready listener whose constructor int picks the target: 0 sends the path to
 * ImagePickerDelegate.e, and any other value sends it to ImagePickerDelegate.g, both with the
 * stored delegate.
 */
package io.flutter.plugins.imagepicker;

public final class a implements ImagePickerDelegate.OnPathReadyListener {
    public final int a;
    public final ImagePickerDelegate b;

    public a(ImagePickerDelegate imagePickerDelegate, int i) {
        this.a = i;
        this.b = imagePickerDelegate;
    }

    @Override // io.flutter.plugins.imagepicker.ImagePickerDelegate.OnPathReadyListener
    public final void onPathReady(String path) {
        switch (this.a) {
            case 0:
                ImagePickerDelegate.e(this.b, path);
                return;
            default:
                ImagePickerDelegate.g(this.b, path);
                return;
        }
    }
}
