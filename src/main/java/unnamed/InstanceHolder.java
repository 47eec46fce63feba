package unnamed;

import com.selvanor.chat.im.dto.MsgType;

/**
 * An instance of the message type constants (kind 10): MsgTypeRegistry reads the constants' values
 * off it by reflection.
 */
public final class InstanceHolder implements MsgType {
    public final int kind;

    public InstanceHolder(int kind) {
        this.kind = kind;
    }
}
