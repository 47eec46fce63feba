package unnamed;

import java.util.List;

/** Wrapper for a {@link CueTimeline} which is offset by a given duration. */
public final class OffsetTimeline extends ReleasableBuffer implements CueTimeline {

  public CueTimeline upstream;

  public long offsetUs;

  @Override
public final int getIndexForTime(long timeUs) {
  return upstream.getIndexForTime(timeUs - offsetUs);
}

  @Override
public final List getCuesAtTime(long timeUs) {
  return upstream.getCuesAtTime(timeUs - offsetUs);
}

  @Override
public final long getTimeUs(int index) {
  return upstream.getTimeUs(index) + offsetUs;
}

  @Override
public final int getCount() {
  return upstream.getCount();
}

  @Override
public final void release() {
  super.release();
  upstream = null;
}

public final int kind;
public Object owner;

public OffsetTimeline() {
  super();
  kind = 0;
}

public OffsetTimeline(OutputBufferOwner owner) {
  super();
  kind = 1;
  this.owner = owner;
}

// kind 0 returns the buffer to the decoder's free list; otherwise the owner releases it
@Override
public final void recycle() {
  switch (kind) {
    case 0: {
      BufferDecoder em = (BufferDecoder) ((MultiDispatchAdapter) owner).target;
      release();
      em.freeBuffers.add(this);
      break;
    }
    default: {
      ((OutputBufferOwner) owner).releaseOutputBuffer(this);
      break;
    }
  }
}
}
