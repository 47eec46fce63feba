/*
 * Creates an image transcoder for an image format, optionally allowing resizing.
 */
package unnamed;

public interface ImageTranscoderFactory {
    ImageDecoder3 createImageTranscoder(FileFormat imageFormat, boolean isResizingEnabled);
}
