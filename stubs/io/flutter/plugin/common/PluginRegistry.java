// Stand-in for the Flutter engine (io.flutter), which no registry serves.
package io.flutter.plugin.common;

import android.content.Intent;

/** Listener types that plugins hand to their activity binding. */
public interface PluginRegistry {

    /** Gets the results of the activities the plugin started; true when it took the result. */
    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
