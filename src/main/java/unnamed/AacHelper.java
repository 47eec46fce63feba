/*
 * Provides tag-prefixed logging helpers, a writer that fills a reusable buffer with a seven-byte
 * header carrying a length, and a parser that reads a frame header bit by bit from a BitReader
 * into an AacFormat. Both log helpers prefix the tag with "TRuntime." and write only when that
 * prefixed tag is loggable at the requested level. The parser gets the total frame size from a
 * 16-bit or escaped 24-bit length field. It picks a sample count from SAMPLE_RATES using a rate
 * flag, a 4-bit index and a 10-bit counter.
 */
package unnamed;

import android.util.Log;

public abstract class AacHelper
{
    /**
     * Indexed by the 4-bit value read in parseAacHeader, and the entry read becomes the sample
     * count, not a rate; with the 44100 flag, index 13 is the only entry that is ever read.
     */
    public static final int[] SAMPLE_RATES = {2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};

    public static void logDebug(String tag, String format, Object arg)
    {
        String prefixedTag = "TRuntime.".concat(tag);

        // Levels 3 and 6 are Log.DEBUG and Log.ERROR, and the message is formatted only when the
        // tag is loggable, so a disabled tag never pays for String.format.
        if (Log.isLoggable(prefixedTag, 3))
        {
            Log.d(prefixedTag, String.format(format, arg));
        }
    }

    public static void logError(String tag, String message, Exception e)
    {
        String prefixedTag = "TRuntime.".concat(tag);

        if (Log.isLoggable(prefixedTag, 6))
        {
            Log.e(prefixedTag, message, e);
        }
    }

    public static void writeAdtsHeader(int frameLength, ByteBuffer2 buffer)
    {
        // reserve runs before data is read so the array holds at least seven bytes; the first four
        // bytes are fixed, and the last three hold frameLength big-endian, so only its low 24 bits
        // survive, e.g. 0x012345 gives 0x01, 0x23, 0x45.
        buffer.reserve(7);
        byte[] data = buffer.data;
        data[0] = (byte) -84;
        data[1] = (byte) 64;
        data[2] = (byte) -1;
        data[3] = (byte) -1;
        data[4] = (byte) (frameLength >> 16 & 255);
        data[5] = (byte) (frameLength >> 8 & 255);
        data[6] = (byte) (frameLength & 255);
    }

    public static AacFormat parseAacHeader(BitReader reader)
    {
        int syncWord = reader.readBits(16);
        int frameSize = reader.readBits(16);

        int headerSize = 4;
        // A 16-bit value of 65535 is an escape: the real size follows in 24 bits and the header
        // counts as 7 bytes instead of 4; e.g. 256 gives 260, and with syncWord 44097 two more
        // bytes give 262.
        if (frameSize == 65535)
        {
            frameSize = reader.readBits(24);
            headerSize = 7;
        }

        frameSize += headerSize;
        if (syncWord == 44097)
        {
            frameSize += 2;
        }

        int sampleCount = 0;
        // When this 2-bit field is 3, 2-bit groups are consumed for as long as the flag bit after
        // each is set; their values are discarded and only advance the reader.
        if (reader.readBits(2) == 3)
        {
            do
            {
                reader.readBits(2);
            } while (reader.readBit());
        }

        // Used only in the 48000 branch, where its remainder mod 5 can add one to the sample
        // count.
        int counter = reader.readBits(10);

        // The 3-bit read happens only when the preceding bit is set, and two bits are skipped only
        // when that value is nonzero; each read advances the stream, so this order fixes where the
        // rate bit is found.
        if (reader.readBit() && reader.readBits(3) > 0)
        {
            reader.skipBits(2);
        }

        int sampleRate = 44100;

        if (reader.readBit())
        {
            sampleRate = 48000;
        }

        int rateIndex = reader.readBits(4);

        int[] table = SAMPLE_RATES;

        // With the 44100 flag, only index 13 yields a count and every other index leaves 0; with
        // 48000, indices 0 to 13 are accepted and 14 or 15 leave 0, so the 14-entry table is never
        // overrun.
        if (sampleRate == 44100 && rateIndex == 13)
        {
            sampleCount = table[rateIndex];
        }
        else if (sampleRate == 48000 && rateIndex < 14)
        {
            sampleCount = table[rateIndex];
            // Worked example: index 8 reads 800, and counter 7 gives 7 % 5 = 2, where index 8
            // matches, so the count is 801; a remainder of 0 never adds.
            switch (counter % 5)
            {
                case 1:
                case 3:
                    if (rateIndex != 3 && rateIndex != 8)
                    {
                        break;
                    }
                    else
                    {
                        sampleCount++;
                        break;
                    }
                case 2:
                    if (rateIndex == 8 || rateIndex == 11)
                    {
                        sampleCount++;
                        break;
                    }

                    break;
                case 4:
                    if (rateIndex == 3 || rateIndex == 8 || rateIndex == 11)
                    {
                        sampleCount++;
                        break;
                    }

                    break;
            }
        }
        return new AacFormat(sampleRate, frameSize, sampleCount, 1);
    }
}
