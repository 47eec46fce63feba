/*
 * Holds a window's bounds and its insets as one value: equality and the hash compare both fields,
 * so two instances built from equal parts count as equal and can share a map key.
 */
package unnamed

class WindowMetrics(val bounds: WindowBounds, val windowInsetsCompat: WindowInsetsCompat) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WindowMetrics
        if (bounds != other.bounds) return false
        if (windowInsetsCompat != other.windowInsetsCompat) return false
        return true
    }

    override fun hashCode(): Int {
        var result = bounds.hashCode()
        // Standard 31-multiplier combination, which keeps the hash consistent with equals.
        result = 31 * result + windowInsetsCompat.hashCode()
        return result
    }

    override fun toString(): String =
        "WindowMetrics( bounds=$bounds, windowInsetsCompat=$windowInsetsCompat)"
}
