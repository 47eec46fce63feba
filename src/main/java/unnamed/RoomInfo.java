/*
 * Immutable room settings. An empty or null name falls back to a fixed default name and a null
 * description becomes an empty string, so neither field is ever null.
 */
package unnamed;

import android.text.TextUtils;

public final class RoomInfo {
    public final String roomName;
    public final boolean isListener;
    public final boolean autoJoin;
    public final boolean isPrivate;
    public final String description;

    public RoomInfo(String name, boolean allowMic, boolean autoJoin, boolean isPrivate, String desc) {
        this.roomName = TextUtils.isEmpty(name) ? "\u8bed\u97f3\u623f\u95f4" : name;
        this.isListener = allowMic;
        this.autoJoin = autoJoin;
        this.isPrivate = isPrivate;
        this.description = desc != null ? desc : "";
    }
}
