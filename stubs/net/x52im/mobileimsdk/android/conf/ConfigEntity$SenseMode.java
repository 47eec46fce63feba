// Stands in for the IM SDK's keep-alive sensitivity setting (net.x52im.mobileimsdk.android.conf,
// ConfigEntity.SenseMode, named by the app's files as ConfigEntity$SenseMode), which no registry serves.
// Each mode names the keep-alive interval; the app maps them to interval and timeout itself.
package net.x52im.mobileimsdk.android.conf;

public enum ConfigEntity$SenseMode {
    MODE_3S,
    MODE_5S,
    MODE_10S,
    MODE_15S,
    MODE_30S,
    MODE_60S,
    MODE_120S
}
