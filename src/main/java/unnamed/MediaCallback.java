/*
 * Contract exposing an item list and a readiness flag, plus setters for listener, value, state and
 * volume.
 */
package unnamed;

import java.util.ArrayList;

public interface MediaCallback {
    ArrayList getItems();

    boolean isReady();

    void setListener(Callback4 callback4);

    void setValue(Object obj);

    void setState(BiometricPromptInfo biometricPromptInfo);

    void setVolume(float f, int i);
}
