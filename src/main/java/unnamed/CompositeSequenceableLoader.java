/*
 * Wraps one SequenceableLoader and forwards every buffering query and loading command to it
 * unchanged. It also holds an immutable copy of a list of loaders, which none of these methods
 * read.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;
import androidx.media3.exoplayer.LoadingInfo;
import androidx.media3.exoplayer.source.SequenceableLoader;

public final class CompositeSequenceableLoader implements SequenceableLoader {

  public final SequenceableLoader delegate;
  public final ImmutableList loaders;

  public CompositeSequenceableLoader(SequenceableLoader sequenceableLoader, List list) {
    this.delegate = sequenceableLoader;
    // copyOf takes a snapshot of the list, so later changes to the caller's list are not seen
    // here.
    this.loaders = ImmutableList.copyOf(list);
  }

  @Override
  public final long getBufferedPositionUs() {
    return this.delegate.getBufferedPositionUs();
  }

  @Override
  public final boolean isLoading() {
    return this.delegate.isLoading();
  }

  @Override
  public final boolean continueLoading(LoadingInfo loadingInfo) {
    return this.delegate.continueLoading(loadingInfo);
  }

  @Override
  public final long getNextLoadPositionUs() {
    return this.delegate.getNextLoadPositionUs();
  }

  @Override
  public final void reevaluateBuffer(long positionUs) {
    this.delegate.reevaluateBuffer(positionUs);
  }
}
