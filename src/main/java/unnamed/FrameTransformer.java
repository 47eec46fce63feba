package unnamed;

public interface FrameTransformer {
    /**
     * Single abstract method, so a lambda can implement it.
     */
    FrameData transform(FrameData frameData);
}
