/*
 * Holds two-dimensional coordinates in direct, native-order float buffers, together with a render
 * target and a width and height.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class GlQuad {
  public final float[] coords = new float[8];
  public final FloatBuffer coordBuffer;
  public GlRenderTarget target;
  public final int width;
  public final int height;

  public static final FloatBuffer quadBuffer;

  static {
    // The 32 bytes hold 8 floats, four x,y corners spanning -1 to 1 on both axes; the position is
    // reset to 0 so reads start at the first corner.
    ByteBuffer directBuffer = ByteBuffer.allocateDirect(32);
    directBuffer.order(ByteOrder.nativeOrder());

    FloatBuffer floatBuffer = directBuffer.asFloatBuffer();
    float[] coords = new float[] {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    floatBuffer.put(coords);
    ((Buffer) floatBuffer).position(0);

    quadBuffer = floatBuffer;
  }

  public GlQuad(GlRenderTarget target, int width, int height) {
    ByteBuffer directBuffer = ByteBuffer.allocateDirect(32);
    directBuffer.order(ByteOrder.nativeOrder());

    FloatBuffer floatBuffer = directBuffer.asFloatBuffer();

    // coordBuffer is filled from coords only here, so later writes to coords do not reach it
    // unless they are put into it again.
    floatBuffer.put(coords);
    ((Buffer) floatBuffer).position(0);

    coordBuffer = floatBuffer;

    this.target = target;
    this.width = width;
    this.height = height;
  }
}
