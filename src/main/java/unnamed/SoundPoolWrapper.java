/*
 * Holds a SoundPool with two insertion-ordered maps, soundIds and streamIds. Each map is wrapped
 * by Collections.synchronizedMap, so single calls lock on the map, but iterating one still needs a
 * synchronized block on that map.
 */
package unnamed;

import android.media.SoundPool;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SoundPoolWrapper {
    public final Map soundIds;
    public final Map streamIds;
    public final SoundPool soundPool;

    public SoundPoolWrapper(SoundPool soundPool) {
        this.soundPool = soundPool;
        Map synchronizedMap = Collections.synchronizedMap(new LinkedHashMap());
        MaterialUtils.checkNotNullWithSuffix(synchronizedMap, "synchronizedMap(...)");
        this.soundIds = synchronizedMap;
        Map synchronizedMap2 = Collections.synchronizedMap(new LinkedHashMap());
        MaterialUtils.checkNotNullWithSuffix(synchronizedMap2, "synchronizedMap(...)");
        this.streamIds = synchronizedMap2;
    }
}
