/*
 * Encodes and decodes a date as a big-endian 8-byte IEEE 754 double followed by 2 more bytes.
 * readValue and writeValue mirror each other, so a value that is written reads back as the same
 * double, while the extra 2 bytes carry no data in either direction.
 */
package unnamed;

import com.pedro.rtmp.amf.v0.AmfType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class AmfDate extends AmfValue {

    public double value;

    @Override
    public final int getTypeMarker() {
        return 11;
    }

    @Override
    public final AmfType getAmfType() {
        return AmfType.DATE;
    }

    @Override
    public final void readValue(InputStream inputStream) throws IOException {
        byte[] values = new byte[8];
        StreamUtils.readFully(inputStream, values);
        // ByteBuffer.wrap uses big-endian order, so the first byte read becomes the most
        // significant byte of the double's bits.
        ByteBuffer buffer = ByteBuffer.wrap(values);
        this.value = Double.longBitsToDouble(buffer.getLong());

        // the trailing 2 bytes are read and ignored
        byte[] timezone = new byte[2];
        StreamUtils.readFully(inputStream, timezone);
    }

    @Override
    public final void writeValue(ByteArrayOutputStream outputStream) throws IOException {
        // doubleToRawLongBits keeps the exact bit pattern, NaN payloads included, which matches
        // the longBitsToDouble call on the read side.
        byte[] bytes = ByteBuffer.allocate(8).putLong(Double.doubleToRawLongBits(value)).array();
        outputStream.write(bytes);
        // the trailing 2 bytes are written as zeros
        byte[] timezone = new byte[2];
        outputStream.write(timezone);
    }

    @Override
    public final String toString() {
        return "AmfUnsupported";
    }
}
