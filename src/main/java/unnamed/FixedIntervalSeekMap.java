/*
 * Seek map over equal-size blocks: block i lies at startTimeUs + i × blockSize bytes and starts at
 * floor(i × frameRate × 1000000 / frameRateHz) µs. getSeekPoints inverts the time mapping and
 * returns the block at or before the target plus the next one.
 */
package unnamed;

import java.math.RoundingMode;

public final class FixedIntervalSeekMap implements SeekMap {

    public final LruTypefaceCache trackInfo;
    public final int frameRate;
    /**
     * Used as the byte position of block 0, not as a time.
     */
    public final long startTimeUs;
    public final long frameCount;
    public final long durationUs;

    public FixedIntervalSeekMap(LruTypefaceCache trackInfo, int frameRate, long startTimeUs, long endTimeUs) {
        this.trackInfo = trackInfo;
        this.frameRate = frameRate;
        this.startTimeUs = startTimeUs;
        // Truncated, so a trailing partial block is not counted.
        this.frameCount = (endTimeUs - startTimeUs) / trackInfo.blockSize;
        this.durationUs = this.frameToTimeUs(this.frameCount);
    }

    public final long frameToTimeUs(long frameIndex) {
        long frameIndexMicro = frameIndex * (long) this.frameRate;
        LruTypefaceCache trackInfo = this.trackInfo;
        // Floored time of a block's start: with frameRate 1152 and frameRateHz 44100, block 10
        // gives 11520 × 1000000 / 44100 = 261224 µs.
        return ArrayUtils.scaleLargeValue(frameIndexMicro, 1000000L, trackInfo.frameRateHz, RoundingMode.FLOOR);
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        LruTypefaceCache trackInfo = this.trackInfo;
        // 将微秒时间戳转换为帧索引
        long frameIndex = (timeUs * (long) trackInfo.frameRateHz) / (this.frameRate * 1000000L);
        // 将帧索引限制在有效范围内
        frameIndex = ArrayUtils.constrainValue(frameIndex, 0L, this.frameCount - 1);
        // 计算该帧在文件中的字节偏移量
        long byteOffset = this.startTimeUs + (frameIndex * trackInfo.blockSize);
        // 帧索引对应的起始时间戳
        long timeUsFrom = this.frameToTimeUs(frameIndex);
        // 第一个 SeekPoint（当前找到的帧）
        SeekPoint firstSeekPoint = new SeekPoint(timeUsFrom, byteOffset);
        if (timeUsFrom >= timeUs || frameIndex == this.frameCount - 1) {
            // 情况1：精确命中或已是最后一帧，只返回一个点
            return new SeekPoints(firstSeekPoint, firstSeekPoint);
        } else {
            // 情况2：找到了开始时间在目标时间之前的帧
            // 计算下一帧的字节偏移量和时间戳
            long nextByteOffset = this.startTimeUs + ((frameIndex + 1) * trackInfo.blockSize);
            long nextTimeUs = this.frameToTimeUs(frameIndex + 1);
            // 第二个 SeekPoint（下一帧）
            SeekPoint secondSeekPoint = new SeekPoint(nextTimeUs, nextByteOffset);
            // 返回两个点 [currentPoint, nextPoint]
            return new SeekPoints(firstSeekPoint, secondSeekPoint);
        }
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
}
