/*
 * Video encoder factory that only hands its EGL context to EglVideoEncoderFactory.
 */
package org.jitsi.meet.sdk;

import org.webrtc.EglBase;

import unnamed.EglVideoEncoderFactory;

public class JitsiVideoEncoderFactory extends EglVideoEncoderFactory {
  public JitsiVideoEncoderFactory(EglBase.Context context) {
    super(context);
  }
}
