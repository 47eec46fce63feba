/*
 * Plain holder for a consumer, position and texture-coordinate arrays, a FloatBuffer, and an
 * offset and count.
 */
package unnamed;

import java.nio.FloatBuffer;

public abstract class GeometryData {
    public EntryConsumer consumer;
    public int offset;

    public int count;
    public float[] texCoords;
    public float[] positions;
    public FloatBuffer buffer;
}
