/*
 * Copies a collection into arrays by following its iterator, not just its reported size, and
 * writes a string map as a JSON object. Both array methods use the same loop. It fills slots while
 * the iterator has elements and grows the array by about half when more elements arrive than the
 * size promised. When fewer arrive, it trims the array or marks the end with null.
 */
package unnamed

import java.util.Arrays
import java.util.HashMap

object CollectionArrays {
    /**
     * Shared zero-length result for empty collections; it has no slots, so handing it to every
     * caller is harmless.
     */
    @JvmField
    val EMPTY: Array<Any?> = arrayOfNulls<Any?>(0)

    /**
     * Fills tArr when the collection fits, else allocates a new array of tArr's component type.
     * For example, three elements into a five-slot tArr return tArr with slot 3 set to null, while
     * three into a two-slot tArr return a new three-slot array.
     */
    @JvmStatic
    fun toTypedArray(collection: Collection<*>, tArr: Array<Any?>): Array<Any?> {
        val size = collection.size
        var i = 0
        if (size == 0) {
            if (tArr.size > 0) {
                tArr[0] = null
                return tArr
            }
        } else {
            val it = collection.iterator()
            if (it.hasNext()) {
                var r1: Array<Any?> = if (size <= tArr.size) {
                    tArr
                } else {
                    java.lang.reflect.Array.newInstance(tArr.javaClass.componentType, size) as Array<Any?>
                }
                while (true) {
                    val j = i + 1
                    r1[i] = it.next()
                    if (j >= r1.size) {
                        if (!it.hasNext()) {
                            return r1
                        }
                        // Grow by roughly half, capped just below the maximum array size
                        var uIntSize = j * 3 + 1 ushr 1
                        val mvMaxArraySize = 2147483645
                        // If j*3+1 overflows, the shifted size can drop to j or below; the size is
                        // then capped, and only an array already at the cap fails. Normally j = 4
                        // grows to 13 >>> 1 = 6.
                        if (uIntSize <= j) {
                            if (j >= mvMaxArraySize) {
                                throw OutOfMemoryError()
                            }
                            uIntSize = mvMaxArraySize
                        }
                        r1 = Arrays.copyOf(r1, uIntSize)
                    } else if (!it.hasNext()) {
                        // The iterator ended early: tArr keeps its length and gets a null after
                        // the last element, while an array allocated here is trimmed to the j
                        // elements read.
                        if (r1 === tArr) {
                            tArr[j] = null
                            return tArr
                        }
                        return Arrays.copyOf(r1, j)
                    }
                    i = j
                }
            }
            if (tArr.size > 0) {
                tArr[0] = null
            }
        }
        return tArr
    }

    /**
     * Same loop as toTypedArray but into a new Object array sized from collection.size; an empty
     * collection, or one whose iterator yields nothing, returns EMPTY.
     */
    @JvmStatic
    fun toObjectArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size != 0) {
            val source = collection.iterator()
            if (source.hasNext()) {
                var rv: Array<Any?> = arrayOfNulls<Any?>(size)
                var i = 0
                while (true) {
                    val i2 = i + 1
                    rv[i] = source.next()
                    if (i2 >= rv.size) {
                        if (!source.hasNext()) {
                            return rv
                        }

                        var uIntSize = (i2 * 3) + 1 ushr 1
                        val mvMaxArraySize = 2147483645
                        if (uIntSize <= i2) {
                            if (i2 >= mvMaxArraySize) {
                                throw OutOfMemoryError()
                            }
                            uIntSize = mvMaxArraySize
                        }

                        rv = rv.copyOf(uIntSize)
                    } else if (!source.hasNext()) {
                        val result = rv.copyOf(i2)
                        return result
                    }
                    i = i2
                }
            }
        }
        return EMPTY
    }

    /**
     * Writes data as one JSON object in HashMap iteration order, with every value as an escaped
     * string except null, which becomes the bare null literal; an empty map gives {}.
     */
    @JvmStatic
    fun appendMapAsJson(sb: StringBuilder, data: HashMap<String, String?>) {
        sb.append("{")
        var first = true
        for (key in data.keys) {
            if (!first) {
                sb.append(",")
            }
            val value = data[key]
            BuilderUtils.appendAll(sb, "\"", escapeJson(key), "\":")
            if (value == null) {
                sb.append("null")
            } else {
                BuilderUtils.appendAll(sb, "\"", escapeJson(value), "\"")
            }
            first = false
        }
        sb.append("}")
    }

    private fun escapeJson(s: String): String {
        val out = StringBuilder(s.length + 8)
        for (c in s) {
            when (c) {
                '"' -> out.append("\\\"")
                '\\' -> out.append("\\\\")
                '\n' -> out.append("\\n")
                '\r' -> out.append("\\r")
                '\t' -> out.append("\\t")
                else -> if (c < ' ') out.append(String.format("\\u%04x", c.code)) else out.append(c)
            }
        }
        return out.toString()
    }
}
