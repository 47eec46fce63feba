/*
 * Exposes the image picker native module: getModule builds an ImagePickerModule only for the name
 * "ImagePicker" and returns null for any other name, while module metadata comes from a
 * ModuleInfoProvider built with 0.
 */
package unnamed;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.imagepicker.ImagePickerModule;

public class ImagePickerPackage extends BaseModulePackage {


  public ImagePickerPackage() {
  }

  @Override
  public final NativeModule getModule(String name, ReactApplicationContext reactContext) {
    if (name.equals("ImagePicker")) {
      return new ImagePickerModule(reactContext);
    }
    return null;
  }

  @Override
  public final MapProvider getReactModuleInfoProvider() {
    return new ModuleInfoProvider(0);
  }

}
