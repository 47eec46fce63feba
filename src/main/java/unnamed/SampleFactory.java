package unnamed;

import java.nio.ByteBuffer;

/**
 * Creates {@link ImageSource}s from a buffer or for a given time.
 */
public interface SampleFactory {

	/**
	 * Creates an {@link ImageSource} from the given {@code byteBuffer}.
	 */
	ImageSource createFromBuffer(ByteBuffer byteBuffer, SampleOptions options);

	/**
	 * Creates an {@link ImageSource} for the given time.
	 */
	ImageSource createFromTime(long timeUs, int millis, SampleOptions options);

}
