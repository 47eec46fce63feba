/*
 * Parses one RTMP chunk header from a stream. The basic header gives the chunk type and chunk
 * stream id, and the message header fields that follow depend on that type. TYPE_1 to TYPE_3 omit
 * fields, and the missing values come from the most recent earlier header with the same chunk
 * stream id in the supplied history. The returned header is not appended to that history here. The
 * two stream helpers copy an input stream to an output, or into a byte array, in 8192-byte reads.
 */
package unnamed;

import com.pedro.rtmp.rtmp.chunk.ChunkType;
import com.pedro.rtmp.rtmp.message.MessageType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public abstract class RtmpChunkReader {
    public static final long copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] bArr = new byte[8192];
        long j = 0;
        // Reads until read returns a negative count. A read of 0 bytes just loops again, and the
        // total copied is returned as a long.
        for (int read = inputStream.read(bArr); read >= 0; read = inputStream.read(bArr)) {
            outputStream.write(bArr, 0, read);
            j += read;
        }
        return j;
    }

    public static final byte[] readBytes(InputStream inputStream) throws IOException {
        // The initial capacity is at least 8192, even when available() reports less.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
        copyStream(inputStream, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        KotlinIntrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
        return byteArray;
    }

    public static ChunkHeader readChunkHeader(InputStream inputStream, AppEnvironment appEnvironment, int i) throws IOException {
        Object obj2;
        ChunkHeader chunkHeader;
        MessageType messageType = null;
        int length;
        int streamId;
        KotlinIntrinsics.checkNotNullParameter(appEnvironment, "commandSessionHistory");
        byte read = (byte) inputStream.read();
        // The top two bits select the chunk type and the low six bits the stream id. For example,
        // the byte 0x43 gives type mark 1 and stream id 3. An end-of-stream -1 becomes 0xFF after
        // the cast, giving mark 3 and stream id 63.
        int i3 = (read & 255) >>> 6;
        Iterator it = ChunkType.getEntries().iterator();
        while (true) {
            if (!it.hasNext()) {
                obj2 = null;
                break;
            }
            obj2 = it.next();
            if (((ChunkType) obj2).getMark() == i3) {
                break;
            }
        }
        ChunkType chunkType = (ChunkType) obj2;
        if (chunkType == null) {
            throw new IOException(MiscUtils2.concatStringInt(i3, "Unknown chunk type value: "));
        }
        int chunkStreamId = (byte) (read & 63);
        if (chunkStreamId > 63) {
            throw new IOException(MiscUtils2.concatStringInt(chunkStreamId, "Unknown chunk stream id value: "));
        }
        // Ids 0 and 1 are escapes. 0 reads one more byte, for ids 64 to 319. 1 reads two bytes,
        // for ids up to 65599; for example, bytes 0x10 then 0x01 give 0x0110 + 64 = 336.
        if (chunkStreamId == 0) {
            chunkStreamId = inputStream.read() + 64;
        } else if (chunkStreamId == 1) {
            // low byte first, then high byte
            chunkStreamId = (inputStream.read() | (inputStream.read() & 255) << 8) + 64;
        }
        VariantHolder variantHolder = new VariantHolder(chunkType, chunkStreamId);
        // The history is scanned newest first, so the latest header for this chunk stream id wins;
        // if there is none, chunkHeader stays null.
        Iterator it2 = ((Iterable) Collections2.reversed((Iterable) (List) appEnvironment.headers)).iterator();
        while (true) {
            if (!it2.hasNext()) {
                chunkHeader = null;
                break;
            }
            chunkHeader = (ChunkHeader) it2.next();
            if (chunkHeader.variant.count == chunkStreamId) {
                break;
            }
        }
        switch ((ChunkType) variantHolder.value) {
            case TYPE_0: {
                i = RtmpByteReader.readUInt24(inputStream);
                length = RtmpByteReader.readUInt24(inputStream);
                int read4 = inputStream.read();
                Iterator it3 = MessageType.getEntries().iterator();
                while (it3.hasNext()) {
                    Object obj4 = it3.next();
                    if (((MessageType) obj4).getMark() == read4) {
                        messageType = (MessageType) obj4;
                        break;
                    }
                }
                if (messageType == null) {
                    throw new IOException(MiscUtils2.concatStringInt(read4, "Unknown rtmp message type: "));
                }
                // TYPE_0 carries every field itself and uses no history; its message stream id is
                // readInt32's result with the bytes swapped.
                streamId = Integer.reverseBytes(RtmpByteReader.readInt32(inputStream));
                // 0xFFFFFF marks an extended 32-bit timestamp
                if (i >= 16777215) {
                    i = RtmpByteReader.readInt32(inputStream);
                }
                break;
            }
            case TYPE_1: {
                // TYPE_1 omits only the message stream id. It inherits it from the matching
                // history header, or uses 0 without one. The timestamp is stored as read, not
                // added to the earlier one.
                streamId = chunkHeader != null ? chunkHeader.streamId : 0;
                i = RtmpByteReader.readUInt24(inputStream);
                length = RtmpByteReader.readUInt24(inputStream);
                int read5 = inputStream.read();
                Iterator it4 = MessageType.getEntries().iterator();
                while (it4.hasNext()) {
                    Object obj4 = it4.next();
                    if (((MessageType) obj4).getMark() == read5) {
                        messageType = (MessageType) obj4;
                        break;
                    }
                }
                if (messageType == null) {
                    throw new IOException(MiscUtils2.concatStringInt(read5, "Unknown rtmp message type: "));
                }
                if (i >= 16777215) {
                    i = RtmpByteReader.readInt32(inputStream);
                }
                break;
            }
            case TYPE_2:
                // TYPE_2 carries only a timestamp. Length and message type come from history, and
                // without history they stay 0 and null.
                length = 0;
                if (chunkHeader != null) {
                    length = chunkHeader.length;
                    messageType = chunkHeader.messageType;
                    streamId = chunkHeader.streamId;
                } else {
                    streamId = 0;
                }
                i = RtmpByteReader.readUInt24(inputStream);
                if (i >= 16777215) {
                    i = RtmpByteReader.readInt32(inputStream);
                }
                break;
            case TYPE_3:
                // TYPE_3 carries no fields. With no matching history, the timestamp stays the
                // caller's i argument and the stream id is 0. A timestamp of 0xFFFFFF or more,
                // copied or passed in, triggers another 4-byte read.
                length = 0;
                if (chunkHeader != null) {
                    i = chunkHeader.timestamp;
                    length = chunkHeader.length;
                    messageType = chunkHeader.messageType;
                    streamId = chunkHeader.streamId;
                } else {
                    streamId = 0;
                }
                if (i >= 16777215) {
                    i = RtmpByteReader.readInt32(inputStream);
                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        ChunkHeader result = new ChunkHeader();
        result.variant = variantHolder;
        result.timestamp = i;
        result.length = length;
        result.messageType = messageType;
        result.streamId = streamId;
        return result;
    }
}
