/*
 * Per-instance count and distance arrays, plus static helpers that adjust counts and test four
 * counts against a ratio band.
 */
package unnamed;

public abstract class FinderPatternCounter extends LinearBarcodeReader
{
    public final int[]   stateCounts = new int[4];
    public final int[] rawCounts = new int[8];
    public final float[] minDistances = new float[4];
    public final float[] maxDistances = new float[4];
    public final int[] lowerStates=new int[rawCounts.length / 2];
    public final int[] upperStates =new int[rawCounts.length / 2];
    /**
     * Decrements the count whose error is smallest, with ties going to the lowest index; errors
     * must be at least counts.length long.
     */
    public static void decrementMinIndex(int[] counts, float[] errors) {
        int minIndex = 0;
        float minValue = errors[0];

        for(int index = 1; index < counts.length; ++index) {
            float value = errors[index];
            if (value < minValue) {
                minValue = value;
                minIndex = index;
            }
        }

        --counts[minIndex];
    }

    /**
     * Mirror of decrementMinIndex: increments the count with the largest error, and the first
     * index wins ties.
     */
    public static void incrementMaxIndex(int[] counts, float[] errors) {
        int maxIndex = 0;
        float maxValue = errors[0];

        for(int index = 1; index < counts.length; ++index) {
            float value = errors[index];
            if (value > maxValue) {
                maxValue = value;
                maxIndex = index;
            }
        }

        ++counts[maxIndex];
    }

    /**
     * Needs the first two counts to make up between about 0.79 and 0.89 of the four-count total,
     * and the largest count to be under ten times the smallest. {4,4,1,1} gives 8/10 = 0.8 and 4 <
     * 10, so true; {3,3,1,1} gives 0.75, so false; all zeros give NaN, which fails both bounds.
     */
    public static boolean isFinderPatternRatio(int[] counts) {
        int firstTwo = counts[0] + counts[1];
        float ratio =
                (float) firstTwo / (counts[2] + firstTwo + counts[3]);
        if (ratio >= 0.7916667F && ratio <= 0.89285713F) {
            int minCount = Integer.MAX_VALUE;
            int maxCount = Integer.MIN_VALUE;

            for (int count : counts) {
                if (count > maxCount) {
                    maxCount = count;
                }

                if (count < minCount) {
                    minCount = count;
                }
            }

            return maxCount < 10 * minCount;
        } else {
            return false;
        }
    }
}
