/*
 * Builds a MediaCodec-based video decoder factory whose codec filter includes a fixed default
 * predicate in both constructors. A caller's predicate is combined with that default, so it can
 * narrow the set of allowed codecs but never widen it.
 */
package org.webrtc;

import android.media.MediaCodecInfo;

import unnamed.KeyAndDrmDispatcher;

public class JitsiPlatformVideoDecoderFactory extends MediaCodecVideoDecoderFactory {
  private static final Predicate<MediaCodecInfo> defaultAllowedPredicate =
      new KeyAndDrmDispatcher(18);

  public JitsiPlatformVideoDecoderFactory(EglBase.Context context) {
    super(context, defaultAllowedPredicate);
  }

  public JitsiPlatformVideoDecoderFactory(
      EglBase.Context context, Predicate<MediaCodecInfo> codecAllowedPredicate) {
    // A null predicate falls back to the default alone; otherwise a codec must pass the caller's
    // test and then the default.
    super(context, 
        codecAllowedPredicate == null
            ? defaultAllowedPredicate
            : codecAllowedPredicate.and(defaultAllowedPredicate));
  }

  /**
   * True only for codecs that MediaCodecUtils reports as software-only.
   */
  public static boolean isAllowedByDefault(MediaCodecInfo codecInfo) {
    return isSoftwareOnlyCodec(codecInfo);
  }

  private static boolean isSoftwareOnlyCodec(MediaCodecInfo codecInfo) {
    return MediaCodecUtils.isSoftwareOnly(codecInfo);
  }
}
