/*
 * Decides which partial results of a progressive JPEG are worth decoding. processEncodedImage
 * hands each result to the decoder job. For intermediate JPEG results it then parses the scan data
 * and accepts only a scan past lastScan. getDecodeOptions reports the parsed scan number as the
 * decode quality; lastScan persists between calls and only grows.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ProgressiveJpegConsumer extends BaseConsumer {
    public final ScanConfig scanParams;
    public final ImeControllerBase jpegConfig;

    public ProgressiveJpegConsumer(
            ImageProducer producer,
            ResultCollector consumer,
            Request producerContext,
            ScanConfig progressiveJpegParser,
            ImeControllerBase progressiveJpegConfig,
            int maxBitmapSize) {
        super(producer, consumer, producerContext, maxBitmapSize);
        MaterialUtils.checkNotNullParameter(consumer, "consumer");
        MaterialUtils.checkNotNullParameter(progressiveJpegConfig, "progressiveJpegConfig");
        this.scanParams = progressiveJpegParser;
        this.jpegConfig = progressiveJpegConfig;
        this.lastScan = 0;
    }

    @Override
    public final int getScanCount(EncodedImage encodedImage) {
        MaterialUtils.checkNotNullParameter(encodedImage, "encodedImage");
        return scanParams.scanCount;
    }

    @Override
    public final DecodeOptions getDecodeOptions() {
        int desiredScanNo = scanParams.scanNumber;
        Object settings = jpegConfig.settings;
        // A negative scan number makes the quality not good enough, and full quality is never
        // claimed here.
        boolean goodEnough = desiredScanNo >= 0;
        DecodeOptions options = new DecodeOptions();
        options.quality = desiredScanNo;
        options.goodEnoughQuality = goodEnough;
        options.fullQuality = false;
        return options;
    }

    @Override
    public final synchronized boolean processEncodedImage(
            EncodedImage newResult, int status) {
        if (newResult == null) {
            return false;
        }
        // The job is updated before any filtering, so a result rejected below has still been
        // passed to the decoder.
        boolean ok = decoder.updateJob(newResult, status);
        // Only results that are not the last, or that carry flag 8, go through the scan checks.
        // Other results return the update result directly, as do flag-4 results, invalid images
        // and non-JPEG formats.
        boolean modified = ResultCollector.isNotLast(status) || ResultCollector.hasFlag(status, 8);
        if (!modified) {
            return ok;
        }
        if (ResultCollector.hasFlag(status, 4)
                || !EncodedImage.isValid(newResult)) {
            return ok;
        }

        newResult.parseMetadata();
        if (newResult.format != ImageFormat.JPEG) {
            return ok;
        }
        if (!scanParams.parse(newResult)) {
            return false;
        }
        int scan = scanParams.scanNumber;
        int lastScan = this.lastScan;

        if (scan <= lastScan) {
            return false;
        }

        Object settings = jpegConfig.settings;
        List bytesRange = Collections.EMPTY_LIST;

        // The next scan to decode is the first listed one after the last scan, else the following scan.
        int minScansPerScanResult;
        if (bytesRange != null && ! bytesRange.isEmpty()) {
            minScansPerScanResult = Integer.MAX_VALUE;
            for (int i = 0; i < bytesRange.size(); i++) {
                if (((Integer) bytesRange.get(i)).intValue() > lastScan) {
                    minScansPerScanResult = (Integer) bytesRange.get(i);
                    break;
                }
            }
        } else {
            // With the empty list taken above, this branch applies and any scan above lastScan
            // qualifies; for example, lastScan 2 gives a minimum of 3.
            minScansPerScanResult = lastScan + 1;
        }

        // A scan below the minimum is still accepted once the parser reports that the end of the
        // data was reached.
        if ((scan < minScansPerScanResult) && !scanParams.endReached) {
            return false;
        }

        // Recording the scan means later results need a higher scan number.
        this.lastScan = scan;
        return ok;
    }
}
