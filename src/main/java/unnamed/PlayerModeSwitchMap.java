/*
 * Maps PlayerMode ordinals to switch case numbers, MEDIA_PLAYER to 1 and LOW_LATENCY to 2; each
 * constant has its own try so one absent constant cannot stop the table, and unmapped ordinals
 * stay 0.
 */
package unnamed;

import xyz.lanreria.audioplayers.PlayerMode;

public abstract class PlayerModeSwitchMap {
    public static final int[] $SwitchMap$xyz$luan$audioplayers$PlayerMode;

    static {
        int[] switchMap = new int[PlayerMode.values().length];
        try {
            switchMap[PlayerMode.MEDIA_PLAYER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            // constant missing at runtime
        }
        try {
            switchMap[PlayerMode.LOW_LATENCY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            // constant missing at runtime
        }
        $SwitchMap$xyz$luan$audioplayers$PlayerMode = switchMap;
    }
}
