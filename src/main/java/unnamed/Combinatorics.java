/*
 * Integer combinatorics helpers. countCodes ranks a sequence of widths by counting, with
 * binomials, the width splits that come before it. Each width is limited by n, and strict mode
 * drops further splits.
 */
package unnamed;

public abstract class Combinatorics {
    /**
     * Multiplies n down to the larger of k and n-k and divides by 1, 2, … up to the smaller, so
     * C(5,2) gives 5/1=5, then 20/2=10. Each division is exact, and results hold only while
     * products fit in an int.
     */
    public static int binomial(int n, int k) {
        int nMinusK = n - k;
        if (nMinusK > k) {
            int larger = nMinusK;
            nMinusK = k;
            k = larger;
        }
        int result = 1;
        int denom = 1;
        while (n > k) {
            result *= n--;
            if (denom <= nMinusK) {
                result /= denom++;
            }
        }
        while (denom <= nMinusK) {
            result /= denom++;
        }
        return result;
    }

    /**
     * Tests bit 15 (mask 0x8000).
     */
    public static boolean hasHighBit(int code) {
        return (code & 32768) != 0;
    }

    public static int countCodes(int[] codeLengths, int n, boolean strict) {
        int total = 0;
        for (int len : codeLengths) {
            total += len;
        }
        int result = 0;
        int used = 0;
        int remainingBits = codeLengths.length;
        // For each width before the last, every smaller width v adds the splits of the remaining
        // total among the remaining elements.
        for (int i = 0; i < remainingBits - 1; i++) {
            int bit = 1 << i;
            used |= bit;
            int v;
            for (v = 1; v < codeLengths[i]; v++) {
                int firstChoices = total - v;
                int restBits = remainingBits - i - 2;
                int ways = binomial(firstChoices - 1, restBits);
                // Bits of earlier width-1 elements stay set in used, so this applies only when v
                // is at least 2 and no earlier element had width 1.
                if (strict && used == 0 && firstChoices - (remainingBits - i - 1) >= remainingBits - i - 1) {
                    ways -= binomial(firstChoices - (remainingBits - i), restBits);
                }
                if (remainingBits - i - 1 > 1) {
                    int subtract = 0;
                    // Removes splits where one remaining element would exceed n, counted once per
                    // remaining element.
                    for (int next = firstChoices - restBits; next > n; next--) {
                        subtract += binomial(firstChoices - next - 1, remainingBits - i - 3);
                    }
                    ways -= (remainingBits - i - 1) * subtract;
                } else if (firstChoices > n) {
                    ways--;
                }
                result += ways;
                used &= ~(1 << i);
            }
            total -= v;
        }
        return result;
    }
}
