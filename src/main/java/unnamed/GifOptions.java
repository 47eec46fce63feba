package unnamed;

import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide option keys for GIF decoding. The defaults are the DEFAULT decode format and animation
 * left on (DisableAnimation false).
 */
public abstract class GifOptions {
  public static final ug4 a =
      ug4.a(DecodeFormat.DEFAULT, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");

  public static final ug4 b =
      ug4.a(
          Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}
