/*
 * Combines several media loaders into one SequenceableLoader by wrapping each one with its list of
 * track types. Queries fan out to every wrapped delegate. The buffered position is the earliest
 * among loaders that have not ended, and the next load position prefers loaders that carry track
 * type 1, 2 or 4. getNextLoadPositionUs also records that preferred position in lastSeekPositionUs
 * and returns it once only other loaders still have data, so its result depends on earlier calls.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;
import com.google.common.base.Preconditions;
import androidx.media3.exoplayer.LoadingInfo;
import androidx.media3.exoplayer.source.SequenceableLoader;

public final class MergedSampleStream implements SequenceableLoader {
   /**
    * Starts at -9223372036854775807, which serves as the "nothing recorded" sentinel; it differs
    * from Long.MIN_VALUE, which loaders return once they have ended.
    */
   public long lastSeekPositionUs;
   public final ImmutableList loaders;

   public MergedSampleStream(List loaderList, List trackTypesList) {
      ImmutableList.Builder builder = ImmutableList.builder();
      int loaderCount = loaderList.size();
      int trackTypesCount = trackTypesList.size();
      // Each loader needs its own track-type list, so the two lists must be the same length, or
      // Guava throws IllegalArgumentException.
      Preconditions.checkArgument(loaderCount == trackTypesCount);

      for (int i = 0; i < loaderList.size(); ++i) {
         builder.add(new CompositeSequenceableLoader((SequenceableLoader) loaderList.get(i), (List) trackTypesList.get(i)));
      }

      this.loaders = builder.build();
      this.lastSeekPositionUs = -9223372036854775807L;
   }

   @Override
   public final boolean continueLoading(LoadingInfo loadingInfo) {
      boolean madeProgress = false;
      boolean madeProgressThisIteration;
      // Repeats until a full pass makes no progress, because loading one loader can move the
      // combined next load position and bring other loaders into range.
      do {
         long bufferedPositionUs = this.getNextLoadPositionUs();
         if (bufferedPositionUs == Long.MIN_VALUE) {
            return madeProgress;
         }

         madeProgressThisIteration = false;
         ImmutableList loaders = this.loaders;

         for (int i = 0; i < loaders.size(); ++i) {
            long loaderPositionUs = ((CompositeSequenceableLoader) loaders.get(i)).delegate.getNextLoadPositionUs();
            // A loader whose next position is at or before playback is loaded even when it is not
            // the earliest, so it does not lag behind playback. For example, with loaders at 1000
            // and 3000 µs and playback at 2000, only the first is loaded; with playback at 3000,
            // both are.
            boolean isBehind = loaderPositionUs != Long.MIN_VALUE && loaderPositionUs <= loadingInfo.playbackPositionUs;

            if (loaderPositionUs == bufferedPositionUs || isBehind) {
               madeProgressThisIteration |= ((CompositeSequenceableLoader) loaders.get(i)).delegate.continueLoading(loadingInfo);
            }
         }

         madeProgress |= madeProgressThisIteration;
      } while (madeProgressThisIteration);

      return madeProgress;
   }

   @Override
   public final long getBufferedPositionUs() {
      long bufferedPositionUs = Long.MAX_VALUE;

      for (int i = 0; i < this.loaders.size(); ++i) {
         long loaderPositionUs = ((CompositeSequenceableLoader) this.loaders.get(i)).delegate.getBufferedPositionUs();
         if (loaderPositionUs != Long.MIN_VALUE) {
            bufferedPositionUs = Math.min(bufferedPositionUs, loaderPositionUs);
         }
      }

      // When no loader has data left, including when the list is empty, the result is
      // Long.MIN_VALUE, meaning everything has ended.
      if (bufferedPositionUs == Long.MAX_VALUE) {
         bufferedPositionUs = Long.MIN_VALUE;
      }

      return bufferedPositionUs;
   }

   @Override
   public final long getNextLoadPositionUs() {
      long avOrImagePositionUs = Long.MAX_VALUE;
      long anyPositionUs = Long.MAX_VALUE;

      for (int i = 0; i < this.loaders.size(); ++i) {
         CompositeSequenceableLoader loader = (CompositeSequenceableLoader) this.loaders.get(i);
         long nextLoadPositionUs = loader.delegate.getNextLoadPositionUs();
         ImmutableList trackTypes = loader.loaders;
         if ((trackTypes.contains(1) || trackTypes.contains(2) || trackTypes.contains(4)) && nextLoadPositionUs != Long.MIN_VALUE) {
            avOrImagePositionUs = Math.min(avOrImagePositionUs, nextLoadPositionUs);
         }

         if (nextLoadPositionUs != Long.MIN_VALUE) {
            anyPositionUs = Math.min(anyPositionUs, nextLoadPositionUs);
         }
      }

      // Example: a loader with track type 2 at 5000 and a loader of another type at 3000 give
      // 5000, and 5000 is recorded. Once the first loader reaches Long.MIN_VALUE, the recorded
      // 5000 is returned rather than 3000.
      if (avOrImagePositionUs != Long.MAX_VALUE) {
         this.lastSeekPositionUs = avOrImagePositionUs;
         return avOrImagePositionUs;
      } else if (anyPositionUs != Long.MAX_VALUE) {
         long lastSeekPositionUs = this.lastSeekPositionUs;
         if (lastSeekPositionUs != -9223372036854775807L) {
            return lastSeekPositionUs;
         } else {
            return anyPositionUs;
         }
      } else {
         return Long.MIN_VALUE;
      }
   }

   @Override
   public final boolean isLoading() {
      int i = 0;

      while (true) {
         if (i >= this.loaders.size()) {
            return false;
         }

         if (((CompositeSequenceableLoader) this.loaders.get(i)).delegate.isLoading()) {
            return true;
         }

         ++i;
      }
   }

   @Override
   public final void reevaluateBuffer(long positionUs) {
      // Reevaluation goes through each wrapper, while the other calls go straight to its delegate.
      for (int i = 0; i < this.loaders.size(); ++i) {
         ((CompositeSequenceableLoader) this.loaders.get(i)).reevaluateBuffer(positionUs);
      }

   }
}
