/*
 * String helpers for readable debug text. One escapes a byte sequence in quoted-literal style; the
 * other lists map entries after a class's simple name.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf;

import java.util.Iterator;
import java.util.Map;

public abstract class TextFormatUtil {
    /**
     * Walks bytes.zza(i) for each i below bytes.zzd(), sizing the builder to that count because
     * each byte yields at least one char.
     */
    public static String escapeBytes(zzdf bytes) {
        StringBuilder sb = new StringBuilder(bytes.zzd());
        for (int i = 0; i < bytes.zzd(); i++) {
            byte zza = bytes.zza(i);
            // Double quote (34), apostrophe (39) and backslash (92) get a backslash prefix, and
            // codes 7 to 13 get their letter escapes.
            if (zza != 34) {
                if (zza != 39) {
                    if (zza != 92) {
                        switch (zza) {
                            case 7:
                                sb.append("\\a");
                                break;
                            case 8:
                                sb.append("\\b");
                                break;
                            case 9:
                                sb.append("\\t");
                                break;
                            case 10:
                                sb.append("\\n");
                                break;
                            case 11:
                                sb.append("\\v");
                                break;
                            case 12:
                                sb.append("\\f");
                                break;
                            case 13:
                                sb.append("\\r");
                                break;
                            default:
                                // Other bytes outside printable ASCII 32 to 126 become three octal
                                // digits. Bytes are signed, and the masks keep only the low eight
                                // bits, so -1 gives \377 and 0 gives \000.
                                if (zza < 32 || zza > 126) {
                                    sb.append('\\');
                                    sb.append((char) (((zza >>> 6) & 3) + 48));
                                    sb.append((char) (((zza >>> 3) & 7) + 48));
                                    sb.append((char) ((zza & 7) + 48));
                                    break;
                                } else {
                                    sb.append((char) zza);
                                    break;
                                }
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    public static String mapToString(Class cls, Iterator iterator, int size) {
        String simpleName = cls.getSimpleName();
        // An empty map yields just the name and brackets, such as Foo[].
        if (size == 0) {
            return simpleName.concat("[]");
        }
        // size picks the empty case and estimates the capacity at 20 chars per entry; it must be 0
        // exactly when the iterator has no entries.
        StringBuilder sb = new StringBuilder(size * 20 + (simpleName.length() + 2));
        sb.append(simpleName);
        sb.append('[');
        // Each item must be a Map.Entry; entries a=1 and b=2 under Foo give Foo[a: 1, b: 2].
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            sb.append(entry.getKey());
            sb.append(": ");
            sb.append(entry.getValue());
            sb.append(", ");
        }
        // Drop the trailing separator.
        sb.setLength(sb.length() - 2);
        return sb.append(']').toString();
    }
}
