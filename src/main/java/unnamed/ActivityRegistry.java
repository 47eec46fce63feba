package unnamed;

import android.app.Activity;

import java.util.Vector;

/**
 * The app's live activities in the order they were created, the newest last, so the app can find
 * the top screen and close them all.
 */
public final class ActivityRegistry {
    private static ActivityRegistry instance;

    public static Vector activities;

    public static synchronized ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new Vector();
        }
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }
}
