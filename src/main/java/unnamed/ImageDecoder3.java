/*
 * Contract for a named image decoder that reports format support and whether it can decode a
 * source, then decodes that source into a CameraSessionResult.
 */
package unnamed;

import android.graphics.ColorSpace;

/**
 * Decodes image data.
 */
public interface ImageDecoder3 {

  String getName();

  boolean isSupported(FileFormat format);

  boolean canDecode(ImageSource dataReader, DecodeOptions callback, Flow loadErrorHandlingPolicy);

  CameraSessionResult decode(
          ImageSource dataReader,
          TargetSize size,
          DecodeOptions options,
          Flow callback,
          ColorSpace colorspace);
}
