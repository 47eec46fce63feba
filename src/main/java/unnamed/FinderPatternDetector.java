/*
 * Holds a growing search rectangle over a bit matrix and finds four corner points around the
 * pattern it encloses. The constructors seed a small square, and findCorners pushes each side
 * outward until all four borders come up empty, then walks diagonal lines to find each corner. The
 * same fields are also reused by decodeFrameHeader, which parses a 32-bit audio frame header and
 * overwrites them with the decoded values. So the meaning of every field depends on which of these
 * paths last ran.
 */
package unnamed;

import com.google.zxing.NotFoundException;

public final class FinderPatternDetector {
    public int bottom;
    public int height;
    public Object image;
    public int left;
    public int right;
    public int top;
    public int width;

    /**
     * Starts with a 10-pixel square at the matrix centre. For a 100 by 80 matrix that gives left
     * 45, right 55, top 35 and bottom 45.
     */
    public FinderPatternDetector(k40 bitMatrix) throws NotFoundException {
        this(bitMatrix, 10, bitMatrix.a / 2, bitMatrix.b / 2);
    }

    public FinderPatternDetector(k40 bitMatrix, int initSize, int x, int y) throws NotFoundException {
        this.image = bitMatrix;
        this.height = bitMatrix.b;
        int imageWidth = bitMatrix.a;
        this.width = imageWidth;
        int halfSize = initSize / 2;
        this.left = x - halfSize;
        this.right = x + halfSize;
        this.top = y - halfSize;
        int bottomEdge = halfSize + y;
        this.bottom = bottomEdge;
        // Throws when the seed square does not fit wholly inside the matrix.
        if (this.top < 0 || this.left < 0 || bottomEdge >= this.height || this.right >= imageWidth) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    public FinderPatternDetector() {
    }

    /**
     * Both ends are inclusive. With horizontal true, fixed is the row and the x coordinate varies;
     * otherwise fixed is the column and the y coordinate varies.
     */
    public boolean hasBlackAlongLine(int start, int end, int fixed, boolean horizontal) {
        k40 bitMatrix = (k40) this.image;
        if (horizontal) {
            for (int i = start; i <= end; i++) {
                if (bitMatrix.b(i, fixed)) {
                    return true;
                }
            }
            return false;
        }
        for (int i = start; i <= end; i++) {
            if (bitMatrix.b(fixed, i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rejects the word unless its top eleven bits are all set and the version, layer, bitrate
     * index and sample rate index fields are not reserved. On success it stores the version in
     * height, an entry of ForwardHelper.MIME_TYPES in image and the sample rate in left. It also
     * stores the samples per frame in top, the bitrate in bottom, the frame size in width and the
     * channel count in right.
     */
    public boolean decodeFrameHeader(int header) {
        if ((header & (-2097152)) != -2097152) {
            return false;
        }
        int version = (header >>> 19) & 3;
        if (version == 1) {
            return false;
        }
        int layer = (header >>> 17) & 3;
        if (layer == 0) {
            return false;
        }
        int bitrateIndex = (header >>> 12) & 15;
        if (bitrateIndex == 0 || bitrateIndex == 15) {
            return false;
        }
        int sampleRateIndex = (header >>> 10) & 3;
        if (sampleRateIndex == 3) {
            return false;
        }
        this.height = version;
        this.image = ForwardHelper.MIME_TYPES[3 - layer];
        this.left = ForwardHelper.SAMPLE_RATES[sampleRateIndex];
        // Version 2 halves the table sample rate and version 0 quarters it, so a table value of
        // 44100 becomes 22050 or 11025.
        if (this.height == 2) {
            this.left /= 2;
        } else if (this.height == 0) {
            this.left /= 4;
        }
        int padding = (header >>> 9) & 1;
        // Layer 3 gives 384 samples and layer 2 gives 1152. Layer 1 gives 1152 only for version 3
        // and 576 for the other versions.
        if (layer != 1) {
            if (layer != 2) {
                if (layer != 3) {
                    throw new IllegalArgumentException();
                }
                this.top = 384;
            } else {
                this.top = 1152;
            }
        } else if (this.height != 3) {
            this.top = 576;
        } else {
            this.top = 1152;
        }
        // The bitrate tables start at index 1, hence the -1. For layer 3 the size is counted in
        // four-byte units. With bottom 128000, left 44100 and padding 0 on the version 3 path, the
        // result is 128000 * 144 / 44100 = 417.
        if (layer == 3) {
            this.bottom = this.height == 3 ? ForwardHelper.BITRATES_V1_L1[bitrateIndex - 1] : ForwardHelper.BITRATES_V2_L1[bitrateIndex - 1];
            this.width = (((this.bottom * 12) / this.left) + padding) * 4;
        } else {
            if (this.height == 3) {
                this.bottom = layer == 2 ? ForwardHelper.BITRATES_V1_L2[bitrateIndex - 1] : ForwardHelper.BITRATES_V1_L3[bitrateIndex - 1];
                this.width = ((this.bottom * 144) / this.left) + padding;
            } else {
                this.bottom = ForwardHelper.BITRATES_V2[bitrateIndex - 1];
                this.width = ((this.bottom * (layer == 1 ? 72 : 144)) / this.left) + padding;
            }
        }
        // A channel mode field of 3 means one channel; every other value gives two.
        this.right = ((header >> 6) & 3) != 3 ? 2 : 1;
        return true;
    }

    /**
     * Each pass moves every side outward while its border line touches set pixels. A side that has
     * never touched one keeps moving until it does, so a blank region is crossed. Passes repeat
     * until a whole pass sees no set pixel on any border. Reaching the matrix edge, or never
     * touching any set pixel, throws NotFoundException.
     */
    public FloatPoint[] findCorners() throws NotFoundException {
        int height = this.height;
        int width = this.width;
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;
        boolean sizeExceeded = false;
        boolean blackFoundOnBorder = true;
        boolean blackEverFoundOnBorder = false;
        boolean blackFoundOnRight = false;
        boolean blackFoundOnBottom = false;
        boolean blackFoundOnLeft = false;
        boolean blackFoundOnTop = false;
        // grow the rectangle outward until all four borders are white
        while (blackFoundOnBorder) {
            blackFoundOnBorder = false;
            boolean rightNotWhite = true;
            while ((rightNotWhite || !blackFoundOnRight) && right < width) {
                rightNotWhite = hasBlackAlongLine(top, bottom, right, false);
                if (rightNotWhite) {
                    right++;
                    blackFoundOnRight = true;
                    blackFoundOnBorder = true;
                } else if (!blackFoundOnRight) {
                    right++;
                }
            }
            if (right >= width) {
                sizeExceeded = true;
                break;
            }
            boolean bottomNotWhite = true;
            while ((bottomNotWhite || !blackFoundOnBottom) && bottom < height) {
                bottomNotWhite = hasBlackAlongLine(left, right, bottom, true);
                if (bottomNotWhite) {
                    bottom++;
                    blackFoundOnBottom = true;
                    blackFoundOnBorder = true;
                } else if (!blackFoundOnBottom) {
                    bottom++;
                }
            }
            if (bottom >= height) {
                sizeExceeded = true;
                break;
            }
            boolean leftNotWhite = true;
            while ((leftNotWhite || !blackFoundOnLeft) && left >= 0) {
                leftNotWhite = hasBlackAlongLine(top, bottom, left, false);
                if (leftNotWhite) {
                    left--;
                    blackFoundOnLeft = true;
                    blackFoundOnBorder = true;
                } else if (!blackFoundOnLeft) {
                    left--;
                }
            }
            if (left < 0) {
                sizeExceeded = true;
                break;
            }
            boolean topNotWhite = true;
            while ((topNotWhite || !blackFoundOnTop) && top >= 0) {
                topNotWhite = hasBlackAlongLine(left, right, top, true);
                if (topNotWhite) {
                    top--;
                    blackFoundOnBorder = true;
                    blackFoundOnTop = true;
                } else if (!blackFoundOnTop) {
                    top--;
                }
            }
            if (top < 0) {
                sizeExceeded = true;
                break;
            }
            if (blackFoundOnBorder) {
                blackEverFoundOnBorder = true;
            }
        }
        if (sizeExceeded || !blackEverFoundOnBorder) {
            throw NotFoundException.getNotFoundInstance();
        }
        // Each corner is searched along ever-longer diagonals that cut off that corner of the
        // rectangle. At i = 1 the line is about one pixel long and tests only the point next to
        // the corner. The search gives up once i reaches the rectangle width.
        int maxSize = right - left;
        FloatPoint bottomLeft = null;
        for (int i = 1; bottomLeft == null && i < maxSize; i++) {
            bottomLeft = findBlackPointOnLine(left, bottom - i, left + i, bottom);
        }
        if (bottomLeft == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        FloatPoint topLeft = null;
        for (int i = 1; topLeft == null && i < maxSize; i++) {
            topLeft = findBlackPointOnLine(left, top + i, left + i, top);
        }
        if (topLeft == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        FloatPoint topRight = null;
        for (int i = 1; topRight == null && i < maxSize; i++) {
            topRight = findBlackPointOnLine(right, top + i, right - i, top);
        }
        if (topRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        FloatPoint bottomRight = null;
        for (int i = 1; bottomRight == null && i < maxSize; i++) {
            bottomRight = findBlackPointOnLine(right, bottom - i, right - i, bottom);
        }
        if (bottomRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        float yi = bottomRight.x;
        float yj = bottomRight.y;
        float zi = bottomLeft.x;
        float zj = bottomLeft.y;
        float xi = topRight.x;
        float xj = topRight.y;
        float ti = topLeft.x;
        float tj = topLeft.y;
        // Each found point is shifted by one pixel on both axes. The direction of the shift
        // depends on whether the bottom-right point lies in the left half of the matrix. The
        // result order is top-left, bottom-left, top-right, bottom-right.
        if (yi < width / 2.0f) {
            return new FloatPoint[]{new FloatPoint(ti - 1.0f, tj + 1.0f), new FloatPoint(zi + 1.0f, zj + 1.0f), new FloatPoint(xi - 1.0f, xj - 1.0f), new FloatPoint(yi + 1.0f, yj - 1.0f)};
        }
        return new FloatPoint[]{new FloatPoint(ti + 1.0f, tj + 1.0f), new FloatPoint(zi + 1.0f, zj - 1.0f), new FloatPoint(xi - 1.0f, xj + 1.0f), new FloatPoint(yi - 1.0f, yj - 1.0f)};
    }

    /**
     * Samples the line at as many points as its rounded length, starting at a and stopping one
     * step short of b. It returns the first point where the matrix bit is set, or null. When the
     * rounded length is 0 the loop never runs, so the zero-length step division does no harm and
     * null is returned.
     */
    public FloatPoint findBlackPointOnLine(float aX, float aY, float bX, float bY) {
        int dist = MathHelper.round(MathHelper.distance(aX, aY, bX, bY));
        float steps = dist;
        float xStep = (bX - aX) / steps;
        float yStep = (bY - aY) / steps;
        for (int i = 0; i < dist; i++) {
            float step = i;
            int x = MathHelper.round((step * xStep) + aX);
            int y = MathHelper.round((step * yStep) + aY);
            if (((k40) this.image).b(x, y)) {
                return new FloatPoint(x, y);
            }
        }
        return null;
    }
}
