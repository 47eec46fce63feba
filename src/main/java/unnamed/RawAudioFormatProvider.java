/*
 * Describes raw 16-bit PCM audio: it reports audio/raw as the MIME type, opens a path as a
 * FileDataSource, and builds a MediaFormat from the sample rate and channel count.
 */
package unnamed;

import android.media.MediaFormat;

import java.io.IOException;

public final class RawAudioFormatProvider extends AudioFormatProvider {

    @Override
    public final String getMimeType() {
        return "audio/raw";
    }

    @Override
    public final TrackMuxer createSource(String mediaPath) throws IOException {
        return new FileDataSource(mediaPath);
    }

    @Override
    public final MediaFormat createMediaFormat(AudioFormatInfo formatInfo) {
        int channels = formatInfo.channelCount;
        // 16-bit PCM: two bytes per sample per channel
        int frameSize = channels * 16 / 8;

        MediaFormat mediaFormat = new MediaFormat();
        mediaFormat.setString("mime", "audio/raw");
        mediaFormat.setInteger("sample-rate", formatInfo.sampleRate);
        mediaFormat.setInteger("channel-count", channels);
        // Example: 2 channels give 2 * 16 / 8 = 4 bytes per frame, and mono gives 2.
        mediaFormat.setInteger("x-frame-size-in-bytes", frameSize);

        return mediaFormat;
    }

    @Override
    public final boolean isRawPcm() {
        return true;
    }
}
