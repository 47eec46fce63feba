/*
 * Decodes tagged values from a ByteBuffer2 into Java objects. readValue switches on a one-byte
 * type tag and recurses for nested objects, maps and lists; readMap reads a counted run of
 * key-value pairs; readString reads a length-prefixed string. Values that decode to null are never
 * stored, so a tag with no case adds no entry to its container.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class ObjectDecoder extends PlayerCommands {
    public long[] durations;
    public long timestamp;
    public long[] timestamps;

    public ObjectDecoder(Object obj, int timestamp) {
        super(obj, timestamp);
    }

    public static Serializable readValue(int type, ByteBuffer2 helper) {
        switch (type) {
            case 0: {
                // The 8 bytes hold the raw bit pattern of a double.
                double value = Double.longBitsToDouble(helper.readLong());
                return value;
            }
            case 1: {
                int result = helper.readUnsignedByte();
                // Only byte 1 gives true; 0, 2 or any other byte gives false.
                return result == 1;
            }
            case 2: {

                return readString(helper);
            }
            case 3: {
                // Entries until the end-of-object marker
                HashMap map = new HashMap();
                while (true) {
                    // Each key is read before its tag, so the end tag 9 also follows a key.
                    String key = readString(helper);
                    int valueType = helper.readUnsignedByte();
                    if (valueType == 9) {
                        break;
                    }
                    Serializable serializedValue2 = readValue(valueType, helper);
                    if (serializedValue2 != null) {
                        map.put(key, serializedValue2);

                    }
                }

                return map;
            }
            case 8: {
                return readMap(helper);
            }

            case 10: {
                // The list gets the same pre-allocation cap as readMap; the loop still runs count
                // times.
                int count = helper.readUnsignedIntToInt();
                ArrayList list = new ArrayList(initialCapacity(count, helper));
                for (int i = 0; i < count; i++) {
                    Serializable serializedValue = ObjectDecoder.readValue(helper.readUnsignedByte(), helper);
                    if (serializedValue != null) {
                        list.add(serializedValue);
                    }
                }

                return list;
            }
            case 11: {
                // The double is truncated to whole milliseconds, and the two bytes after it are
                // skipped unread.
                Date date = new Date(((long)Double.longBitsToDouble(helper.readLong())));
                helper.skipBytes(2);
                return date;
            }
        }

        return null;
    }

    public static HashMap readMap(ByteBuffer2 message) {
        int count = message.readUnsignedIntToInt();
        // The count is read first, and each entry is a key string followed by a tagged value.
        HashMap map = new HashMap(initialCapacity(count, message));

        for (int i = 0; i < count; i++) {
            String key = readString(message);

            Serializable serializedValue = ObjectDecoder.readValue(message.readUnsignedByte(), message);
            if (serializedValue != null) {
                map.put(key, serializedValue);
            }


        }

        return map;
    }


    /**
     * Caps the pre-allocation at the bytes left: a count of 2,000,000 with 40 bytes left reserves
     * 40 slots, and a negative count or position past the end gives 0.
     */
    private static int initialCapacity(int count, ByteBuffer2 helper) {
        int remaining = Math.max(0, helper.data.length - helper.position);
        return Math.max(0, Math.min(count, remaining));
    }

    public static String readString(ByteBuffer2 helper) {
        // The length is an unsigned 16-bit prefix, so at most 65535 bytes, decoded with the
        // platform default charset.
        int size = helper.readUnsignedShort();
        int start = helper.position;
        // Position moves past the string first; the String is then built from the saved start.
        helper.skipBytes(size);
        return new String(helper.data, start, size);
    }

}
