/*
 * Captures 8 kHz mono 16-bit audio with AudioRecord and encodes it to an AMR-NB file through
 * MediaCodec. start2 opens the microphone, encoder and output file, writes the file header and
 * starts an EnhancedRecorderLoop thread, which calls readPcm, queueEncoderInput and drainEncoder.
 * stop clears running and halts capture so a blocked read returns, then joins that thread,
 * releases everything and rethrows any error the thread stored. running, peakLevel and error are
 * volatile because the loop thread and the calling thread both use them.
 */
package com.selsatec.android;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.audiofx.NoiseSuppressor;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import unnamed.MiscUtils2;

/**
 * 使用 AudioRecord 采集 PCM，并通过 MediaCodec 编码为 AMR-NB 文件的增强录音器。
 */
public final class EnhancedVoiceRecorder {
    public final String outputPath;
    public  AudioRecord audioRecord;
    public  MediaCodec encoder;
    public  BufferedOutputStream outputStream;
    public  Thread recordThread;
    public  NoiseSuppressor noiseSuppressor;
    public volatile boolean running = false;
    public volatile int peakLevel = 0;
    public volatile IOException error;

    public EnhancedVoiceRecorder(String outputPath) {
        this.outputPath = outputPath;
    }

    public final void  start2() throws IOException {
        if (running) {
            throw new IOException("Enhanced recorder is already running.");
        } else {
            try {
                // 16 and 2 are AudioFormat.CHANNEL_IN_MONO and ENCODING_PCM_16BIT; a zero or
                // negative result is an error code, meaning the device rejects this configuration.
                int minBufferSize = AudioRecord.getMinBufferSize(8000, 16, 2);
                if (minBufferSize <= 0) {
                    throw new IOException("AudioRecord min buffer is invalid: " + minBufferSize);
                } else {
                    // At least 6400 bytes, which is 20 frames of 160 samples × 2 bytes (400 ms),
                    // so the loop thread has slack between reads.
                    int bufferSize = Math.max(minBufferSize, 160 * 2 * 20);
                    // Source 1 is MediaRecorder.AudioSource.MIC; a state other than 1
                    // (STATE_INITIALIZED) means the device refused these parameters.
                    audioRecord = new AudioRecord(1, 8000, 16, 2, bufferSize);
                    if (audioRecord.getState() != 1) {
                        throw new IOException("AudioRecord init failed.");
                    }
                    int audioSessionId = audioRecord.getAudioSessionId();
                    // 原生 APM 不可用时启用系统降噪
                    if (!WebRtcApmVoiceProcessor.nativeAvailable && NoiseSuppressor.isAvailable()) {
                        noiseSuppressor = NoiseSuppressor.create(audioSessionId);
                        if (noiseSuppressor != null) {
                            noiseSuppressor.setEnabled(true);
                        }
                    }

                    encoder = createAmrEncoder();
                    outputStream = new BufferedOutputStream(new FileOutputStream(outputPath));
                    // The AMR storage-format magic header; the encoder emits bare frames with no
                    // container, so this prefix must come before the first frame.
                    outputStream.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
                    encoder.start();
                    audioRecord.startRecording();
                    // 3 is RECORDSTATE_RECORDING. running is set before the thread starts so the
                    // loop's first check does not see false and end at once.
                    if (audioRecord.getRecordingState() != 3) {
                        throw new IOException("AudioRecord did not enter recording state.");
                    } else {
                        running = true;
                        recordThread = new Thread(new EnhancedRecorderLoop(this), "SendVoiceEnhancedRecorder");
                        recordThread.start();
                    }
                }
            } catch (IOException e) {
                releaseResources();
                throw e;
            } catch (RuntimeException e) {
                releaseResources();
                throw new IOException("Enhanced recorder start failed.", e);
            }
        }
    }

    /**
     * Also works without a prior start: null thread and resources are skipped and outputPath is
     * returned.
     */
    public final String stop() {
        try {
            running = false;
            try {
                // Stopping AudioRecord unblocks a read in progress, so readPcm returns short and
                // the loop sees running as false.
                if (audioRecord != null && audioRecord.getRecordingState() == 3) {
                    audioRecord.stop();
                }
            } catch (RuntimeException ignored) {
            }

            if (recordThread != null) {
                try {
                    recordThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IOException("Interrupted while stopping enhanced recorder.", e);
                } finally {
                    recordThread = null;
                }
            }

            // error is read after join, so every value the loop thread set is visible;
            // releaseResources must follow the join because the loop uses the encoder and stream
            // until it exits.
            IOException exception = error;
            releaseResources();
            if (exception != null) {
                throw exception;
            } else {
                return outputPath;
            }
        } catch (Throwable t) {
            // 录音异常以未声明的受检异常原样抛出
            throw sneakyThrow(t);
        }
    }

    /**
     * Each resource is nulled after release, so a second call, from a failed start and then from
     * stop, does not release anything twice.
     */
    public final void releaseResources() {
        try {
            if (audioRecord != null && audioRecord.getRecordingState() == 3) {
                audioRecord.stop();
            }
        } catch (RuntimeException ignored) {
        }

        if (noiseSuppressor != null) {
            noiseSuppressor.release();
            noiseSuppressor = null;
        }

        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }

        if (encoder != null) {
            try {
                encoder.stop();
            } catch (RuntimeException ignored) {
            }

            encoder.release();
            encoder = null;
        }

        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException ignored) {
            }

            outputStream = null;
        }

        running = false;
    }

    /**
     * Keeps reading until pcm is full, running turns false, or read returns 0 or a negative error
     * code; the result is the number of samples filled, equal to pcm.length for a complete frame.
     */
    public final int readPcm(short[] pcm) {
        int offset = 0;

        while(running && offset < pcm.length) {
            int read = audioRecord.read(pcm, offset, pcm.length - offset);
            if (read > 0) {
                offset += read;
            } else {
                if (running) {
                    MiscUtils2.logWarning(read, "AudioRecord read returned: ", "b");
                }
                break;
            }
        }

        return offset;
    }

    /**
     * Writes all pending encoded frames to outputStream. With endOfStream false it polls without
     * waiting and returns on the first INFO_TRY_AGAIN_LATER (-1). With true it waits 10 ms per try
     * and continues until a buffer carries the end-of-stream flag (4), throwing after more than 50
     * empty tries in total.
     */
    public final void drainEncoder(boolean endOfStream, MediaCodec.BufferInfo info) throws IOException {
        int emptyCount = 0;

        while(true) {
            int index = encoder.dequeueOutputBuffer(
                    info,
                    endOfStream ? 10000L : 0L
            );

            if (index >= 0) {
                // Flag 2 marks codec-config data, which is not an audio frame and so is not
                // written to the file.
                if (info.size > 0 && (info.flags & 2) == 0) {
                    ByteBuffer encoded = encoder.getOutputBuffer(index);
                    if (encoded == null) {
                        throw new IOException("AMR encoder output buffer is null.");
                    }

                    // Position and limit restrict the copy to this frame's bytes inside the shared
                    // codec buffer.
                    byte[] data = new byte[info.size];
                    ((Buffer) encoded).position(info.offset);
                    ((Buffer) encoded).limit(info.offset + info.size);
                    encoded.get(data);
                    outputStream.write(data);
                }

                boolean endReached = (info.flags & 4) != 0;
                // Every dequeued buffer must be handed back to the codec, including empty and
                // config ones, or the encoder runs out of output slots.
                encoder.releaseOutputBuffer(index, false);
                if (!endReached) {
                    continue;
                }
                break;
            }

            // -2 is INFO_OUTPUT_FORMAT_CHANGED, which carries no data, so the loop just polls
            // again; other negative codes except -1 also loop.
            if (index == -2) {
                continue;
            }

            if (index != -1) {
                continue;
            }

            if (!endOfStream) {
                break;
            }

            ++emptyCount;
            if (emptyCount > 50) {
                throw new IOException("Timed out while draining AMR encoder.");
            }
        }

    }

    /**
     * Blocks until the encoder accepts one buffer. Each 10 ms wait that finds no free input slot
     * drains the output first, because a codec whose output is full may not free input slots.
     */
    public final void queueEncoderInput(short[] pcm, long presentationSamples, boolean endOfStream, MediaCodec.BufferInfo info) throws IOException {
        while(true) {
            int index = encoder.dequeueInputBuffer(10000L);
            if (index >= 0) {
                ByteBuffer input = encoder.getInputBuffer(index);
                if (input == null) {
                    throw new IOException("AMR encoder input buffer is null.");
                }

                ((Buffer) input).clear();
                // An end-of-stream call queues zero bytes with flag 4 so the encoder flushes its
                // remaining frames.
                int byteSize = 0;
                if (!endOfStream && pcm != null) {
                    // 16 位 PCM 以小端字节序写入
                    for (short sample : pcm) {
                        input.put((byte)(sample & 255));
                        input.put((byte)(sample >> 8 & 255));
                    }

                    // Fixed at 320 because every frame passed in holds 160 samples, which matches
                    // KEY_MAX_INPUT_SIZE.
                    byteSize = 320;
                }

                // Converts samples to microseconds: 480 × 1,000,000 / 8000 = 60000. Multiplying
                // before dividing keeps integer precision.
                long presentationTimeMicroseconds = presentationSamples * (long) 1000000 / (long) 8000;
                encoder.queueInputBuffer(index, 0, byteSize, presentationTimeMicroseconds, endOfStream ? 4 : 0);
                return;
            }

            drainEncoder(false, info);
        }
    }

    /**
     * 创建AMR编码器
     */
    public static MediaCodec createAmrEncoder() throws IOException {
        // 编码器
        MediaCodec codec = MediaCodec.createEncoderByType("audio/3gpp");
        // 编码器格式
        MediaFormat format = MediaFormat.createAudioFormat(
                "audio/3gpp",       // AMR-NB 音频格式
                8000,       // 采样率8kHz
                1);  // 单声道

        // AMR-NB 常用码率
        format.setInteger(MediaFormat.KEY_BIT_RATE, 12200);
        // One 20 ms frame (160 samples × 2 bytes) per input buffer; flag 1 in configure is
        // CONFIGURE_FLAG_ENCODE.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 160 * 2);
        codec.configure(format, null, null, 1);
        return codec;
    }

    /**
     * Rethrows any Throwable unchanged, checked ones included, by casting to an inferred unchecked
     * type; the RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
