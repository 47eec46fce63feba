// Stands in for the IM SDK's settings class (net.x52im.mobileimsdk.android.conf.ConfigEntity), which no
// registry serves; the app uses only its keep-alive sensitivity setting, ConfigEntity.SenseMode.
// Each mode names the keep-alive interval; the app maps them to interval and timeout itself.
package net.x52im.mobileimsdk.android.conf;

public class ConfigEntity {
    public enum SenseMode {
        MODE_3S,
        MODE_5S,
        MODE_10S,
        MODE_15S,
        MODE_30S,
        MODE_60S,
        MODE_120S
    }
}
