/*
 * Represents an RTMP user control message sent on the protocol control chunk stream with a type 0
 * chunk header. readBody parses a type mark, a 32-bit data value and, for SET_BUFFER_LENGTH only,
 * a second 32-bit buffer length, counting bytes read in bodySize; writeBody emits the same layout.
 * A buffer length of -1 marks its absence.
 */
package unnamed;

import com.pedro.rtmp.rtmp.chunk.ChunkStreamId;
import com.pedro.rtmp.rtmp.chunk.ChunkType;
import com.pedro.rtmp.rtmp.message.MessageType;
import com.pedro.rtmp.rtmp.message.control.Type;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

public final class UserControlMessage extends RtmpChunkMessage {
    public Type type;
    public UserControlEvent event;
    public int bodySize;

    public UserControlMessage(Type type, UserControlEvent event) {
        super(new VariantHolder(ChunkType.TYPE_0, ChunkStreamId.PROTOCOL_CONTROL.getMark()));
        MaterialUtils.checkNotNullParameter(type, "type");
        MaterialUtils.checkNotNullParameter(event, "event");
        this.type = type;
        this.event = event;
        // Six bytes covers the 2-byte type mark plus the 4-byte data, the layout without a buffer
        // length.
        this.bodySize = 6;
    }

    @Override // unnamed.RtmpChunkMessage
    public final int getBodySize() {
        return this.bodySize;
    }

    @Override // unnamed.RtmpChunkMessage
    public final MessageType getMessageType() {
        return MessageType.USER_CONTROL;
    }

    @Override // unnamed.RtmpChunkMessage
    public final void readBody(InputStream inputStream) throws IOException {
        // Reset so the count reflects only the bytes this read consumes: 6, or 10 for
        // SET_BUFFER_LENGTH.
        this.bodySize = 0;
        int mark = RtmpStreamIo.readUInt16(inputStream);
        // Look up the control type whose mark matches the one read
        Iterator iterator = Type.getEntries().iterator();
        Object candidate;
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (((Type) candidate).getMark() != mark);
        Type type = (Type) candidate;
        // An unmatched mark aborts parsing with an IOException naming the mark.
        if (type == null) {
            throw new IOException(MiscUtils2.concatStringInt(mark, "unknown user control type: "));
        }
        this.type = type;
        this.bodySize += 2;
        int data = RtmpStreamIo.readUInt32(inputStream);
        this.bodySize += 4;
        UserControlEvent event;
        if (this.type == Type.SET_BUFFER_LENGTH) {
            event = new UserControlEvent(data, RtmpStreamIo.readUInt32(inputStream));
            this.bodySize += 4;
        } else {
            event = new UserControlEvent(data, -1);
        }
        this.event = event;
    }

    @Override // unnamed.RtmpChunkMessage
    public final byte[] writeBody() throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int mark = this.type.getMark();
        // The mark is written big-endian in two bytes, e.g. 3 gives 0x00 then 0x03.
        output.write(mark >>> 8);
        output.write((byte)mark);
        RtmpStreamIo.writeUInt32(output, this.event.data);
        // -1 is the no-length sentinel, so only events read as SET_BUFFER_LENGTH, or built with a
        // length, add the extra 4 bytes.
        if (this.event.bufferLength != -1) {
            RtmpStreamIo.writeUInt32(output, this.event.bufferLength);
        }
        byte[] bytes = output.toByteArray();
        MaterialUtils.checkNotNullWithSuffix(bytes, "toByteArray(...)");
        return bytes;
    }

    @Override
    public final String toString() {
        return MiscUtils2.appendIntAndString(new StringBuilder("UserControl(type=").append(this.type).append(", event=").append(this.event).append(", bodySize="), this.bodySize, ")");
    }
}
