// Stand-in for the Flutter engine (io.flutter), which no registry serves.
package io.flutter.embedding.engine.plugins.activity;

/** A plugin that wants the activity showing its engine. */
public interface ActivityAware {

    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
