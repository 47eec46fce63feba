/*
 * Runs on the recorder's worker thread, taking 160-sample frames (20 ms at 8 kHz) from
 * EnhancedVoiceRecorder.readPcm and storing each frame's peak in peakLevel. Each frame then goes
 * through the WebRTC APM processor, or through the software enhancer when that returns false,
 * before it is queued to the AMR encoder and the encoded output is drained to the file. When
 * running turns false the loop queues an end-of-stream buffer, drains the encoder to completion
 * and flushes the stream. An IOException or RuntimeException is stored in recorder.error for
 * stop() to rethrow, and the APM handle is released on every exit from the loop.
 */
package com.selsatec.android;

import android.media.MediaCodec;

import java.io.BufferedOutputStream;
import java.io.IOException;

import unnamed.SoftwareVoiceEnhancer;

/** 增强录音循环 */
public final class EnhancedRecorderLoop implements Runnable {
    public final EnhancedVoiceRecorder recorder;

    public EnhancedRecorderLoop(EnhancedVoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void  run() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // WebRTC APM 处理器
        WebRtcApmVoiceProcessor apmProcessor = WebRtcApmVoiceProcessor.create();
        // 软件增强处理器，APM 不可用或处理失败时使用
        SoftwareVoiceEnhancer softwareEnhancer = new SoftwareVoiceEnhancer();
        // The enhancer keeps state across frames, so it is set up once here and not per frame.
        softwareEnhancer.prevInput = (float)0;
        softwareEnhancer.prevOutput = (float)0;
        softwareEnhancer.noiseFloor = (float)360;
        softwareEnhancer.gain = (float)1;
        short[] pcm = new short[160];
        // Holds a running sample count, not microseconds: it grows by 160 per frame and
        // queueEncoderInput converts it, so the fourth frame starts at 480 samples = 60000 µs.
        long presentationTimeMicroseconds = 0L;
        try {
            while(true) {
                // 录音循环
                if (!recorder.running) {
                    recorder.queueEncoderInput(null, presentationTimeMicroseconds, true, info);
                    break;
                }

                int sampleCount = recorder.readPcm(pcm);
                // A short read comes either from stop() halting AudioRecord or from a read error;
                // the else branch tells them apart by checking running again.
                if (sampleCount >= 160) {
                    int peak = 0;

                    for(int index = 0; index < pcm.length; ++index) {
                        int value = Math.abs(pcm[index]);
                        if (value > peak) {
                            peak = value;
                        }
                    }

                    recorder.peakLevel = peak;
                    if (!apmProcessor.process(pcm)) {
                        softwareEnhancer.process(pcm);
                    }

                    recorder.queueEncoderInput(pcm, presentationTimeMicroseconds, false, info);
                    presentationTimeMicroseconds += (long) 160;
                    // 取出已编码的数据
                    recorder.drainEncoder(false, info);
                } else {
                    if (!recorder.running) {
                        recorder.queueEncoderInput(null, presentationTimeMicroseconds, true, info);
                        break;
                    }
                    // A short read while still running is a real failure; the IOException catch
                    // below records it and ends the loop.
                    throw new IOException("Audio read failed: " + sampleCount);
                }
            }

            // 结束后排空编码器
            recorder.drainEncoder(true, info);
            BufferedOutputStream outputStream = recorder.outputStream;
            if (outputStream != null) {
                outputStream.flush();
            }

        } catch (IOException e) {
            recorder.error = e;
        } catch (RuntimeException e) {
            recorder.error = new IOException("Enhanced recorder loop failed.", e);
        } finally {
            apmProcessor.release();
        }
    }
}
