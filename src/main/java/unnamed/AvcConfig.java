/*
 * Parses an AVC decoder configuration record into an immutable set of video format fields. parse
 * reads the NAL length size, copies every sequence and picture parameter set into
 * initializationData with a four-byte start code in front, then takes dimensions, bit depths,
 * colour values, reorder depth, pixel ratio and a codecs string from the first sequence parameter
 * set. The constructor only stores values, and parse does all checks and defaults.
 */
package unnamed;

import androidx.media3.common.ParserException;

import java.util.ArrayList;

public final class AvcConfig {

    /**
     * Parameter set NAL units as byte arrays, sequence sets first and picture sets after, each
     * starting with the start code.
     */
    public final ArrayList initializationData;
    /**
     * Size in bytes of each NAL unit length prefix: 1, 2 or 4, since parse rejects 3.
     */
    public final int nalUnitLengthFieldLength;
    public final int width;
    public final int height;
    public final int bitdepthLuma;
    public final int bitdepthChroma;
    public final int colorSpace;
    public final int colorRange;
    public final int colorTransfer;
    public final int maxNumReorderFrames;
    public final float pixelWidthHeightRatio;
    public final String codecs;

    public AvcConfig(ArrayList initializationData, int nalUnitLengthFieldLength, int width, int height,
            int bitdepthLuma, int bitdepthChroma, int colorSpace, int colorRange, int colorTransfer,
            int maxNumReorderFrames, float pixelWidthHeightRatio, String codecs) {
        this.initializationData = initializationData;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.bitdepthLuma = bitdepthLuma;
        this.bitdepthChroma = bitdepthChroma;
        this.colorSpace = colorSpace;
        this.colorRange = colorRange;
        this.colorTransfer = colorTransfer;
        this.maxNumReorderFrames = maxNumReorderFrames;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        this.codecs = codecs;
    }

    /**
     * Reads from the buffer's current position and advances it past the record; array index errors
     * from a short buffer come out as ParserException.
     */
    public static AvcConfig parse(ByteBuffer2 data) throws ParserException {
        try {
            // The four leading bytes are skipped and not kept.
            data.skipBytes(4);
            // Only the low two bits count, plus one: a byte of 0xFF gives 3 + 1 = 4.
            int nalUnitLengthFieldLength = (data.readUnsignedByte() & 3) + 1;
            // A three-byte length throws IllegalStateException, which the catch below does not
            // wrap.
            if (nalUnitLengthFieldLength == 3) {
                throw new IllegalStateException();
            }
            ArrayList initializationData = new ArrayList<>();
            // The low five bits give a count from 0 to 31.
            int numSequenceParameterSets = data.readUnsignedByte() & 0x1f;
            for (int j = 0; j < numSequenceParameterSets; j++) {
                int length = data.readUnsignedShort();
                int offset = data.position;
                data.skipBytes(length);
                // Each copy is the set's length plus four bytes of start code, so a 20-byte set
                // becomes a 24-byte array.
                byte[] nalUnit = new byte[length + 4];
                System.arraycopy(NalUnits.START_CODE, 0, nalUnit, 0, 4);
                System.arraycopy(data.data, offset, nalUnit, 4, length);
                initializationData.add(nalUnit);
            }
            // This count uses the whole byte, 0 to 255.
            int numPictureParameterSets = data.readUnsignedByte();
            for (int j = 0; j < numPictureParameterSets; j++) {
                int length = data.readUnsignedShort();
                int offset = data.position;
                data.skipBytes(length);
                byte[] nalUnit = new byte[length + 4];
                System.arraycopy(NalUnits.START_CODE, 0, nalUnit, 0, 4);
                System.arraycopy(data.data, offset, nalUnit, 4, length);
                initializationData.add(nalUnit);
            }
            String codecs;
            int width;
            int height;
            int bitdepthLuma;
            int bitdepthChroma;
            int colorSpace;
            int colorRange;
            int colorTransfer;
            int maxNumReorderFrames;
            float pixelWidthHeightRatio;
            // Only the first sequence parameter set feeds the format fields; any others are kept
            // just as initialization data.
            if (numSequenceParameterSets > 0) {
                byte[] sps = (byte[]) initializationData.get(0);
                SpsData spsData = SpsParser.parseSps(nalUnitLengthFieldLength, sps.length,
                        (byte[]) initializationData.get(0));
                width = spsData.width;
                height = spsData.height;
                // Depths are stored minus eight, so a stored 0 gives 8 and a stored 2 gives 10.
                bitdepthLuma = spsData.bitDepthLumaMinus8 + 8;
                bitdepthChroma = spsData.bitDepthChromaMinus8 + 8;
                colorSpace = spsData.colorSpace;
                colorRange = spsData.colorRange;
                colorTransfer = spsData.colorTransfer;
                maxNumReorderFrames = spsData.maxNumReorderFrames;
                pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
                // Three bytes as two-digit uppercase hex: profile 100, flags 0 and level 40 give
                // avc1.640028.
                codecs = String.format("avc1.%02X%02X%02X", spsData.profileIdc,
                        spsData.constraintsFlagsAndReservedZero2Bits, spsData.levelIdc);
            } else {
                // Without a sequence parameter set the fields fall back to -1, a null codecs
                // string, 16 reorder frames and a 1.0 pixel ratio.
                codecs = null;
                width = -1;
                height = -1;
                bitdepthLuma = -1;
                bitdepthChroma = -1;
                colorSpace = -1;
                colorRange = -1;
                colorTransfer = -1;
                maxNumReorderFrames = 16;
                pixelWidthHeightRatio = 1.0f;
            }
            return new AvcConfig(initializationData, nalUnitLengthFieldLength, width, height, bitdepthLuma,
                    bitdepthChroma, colorSpace, colorRange, colorTransfer, maxNumReorderFrames,
                    pixelWidthHeightRatio, codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw ParserException.createForMalformedContainer("Error parsing AVC config", e);
        }
    }
}
