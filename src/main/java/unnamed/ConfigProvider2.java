/*
 * Single-method interface through which implementers hand out their CameraSettings.
 */
package unnamed;

public interface ConfigProvider2 {
    CameraSettings getConfig();
}
