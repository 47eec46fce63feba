// Copy of React Native dev-support, CameraX, Media3, WebRTC (org.webrtc, flutter-webrtc), emoji2, material and mobile_scanner internals split out of TaskRunnable; left out of the build: they call those libraries through R8-renamed members and through renamed siblings that are not in the commit.
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;
import android.util.Log;

import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode$Out;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.ui.DefaultTimeBar;

import com.valsaza.webrtc.record.FrameCapturer;
import com.facebook.react.devsupport.DefaultDevLoadingViewImplementation;
import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.debug.DevMenuModule;
import com.facebook.react.modules.debug.DevSettingsModule;
import com.facebook.react.modules.devloading.DevLoadingModule;

import dev.steenbakker.mobile_scanner.DeviceOrientationListener;

import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.EglBase;
import org.webrtc.EglBase10Impl;
import org.webrtc.EglBase14Impl;
import org.webrtc.EglRenderer;

/**
 * The library kinds of TaskRunnable, moved here unchanged.
 */
public final class TaskRunnableLibraryKinds implements Runnable {
   /**
    * Selects the case in run. The PlayerMessage constructor always sets 22, and values with no
    * case, such as 20, 21 and 25, make run return without doing anything.
    */
   public final int taskType;
   public final Object target;

   // One analysis thread shared by every camera bind, so rebinding does not start a new thread.
   private static final ExecutorService ANALYSIS_EXECUTOR = Executors.newSingleThreadExecutor();

   /**
    * The player argument is not kept: only the message is stored, and run delivers it through case
    * 22.
    */
   public TaskRunnableLibraryKinds(androidx.media3.exoplayer.a player, PlayerMessage message) {
      this.taskType = 22;
      this.target = message;
   }

   /**
    * Builds the emoji metadata repository from a fetched font and reports it to the loader's
    * callback, or reports the failure there instead. It returns at once when no callback is set,
    * since nothing would receive the result. Every outcome after that check ends in cleanUp,
    * whether the repo or an error was delivered.
    */
   private void loadFontsAndBuild() {
      FontMetadataLoader loader = (FontMetadataLoader) this.target;
      synchronized (loader.lock) {
         if (loader.callback == null) {
            return;
         }
      }
      try {
         FontResult font = loader.retrieveFontInfo();
         int resultCode = font.resultCode;
         if (resultCode == 2) {
            synchronized (loader.lock) {}
         }
         // Any code other than 0 counts as a failed fetch; the exception thrown here is caught by
         // the outer handler below and reaches the callback's onFailed.
         if (resultCode != 0) {
            throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
         }
         EmojiMetadataRepo repo;
         try {
            int state = TraceGuard.state;
            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
            Context context = loader.context;
            FontResult[] fonts = {font};
            Typeface typeface = TypefaceFactory.impl.createFromFontInfo(context, fonts, 0);
            MappedByteBuffer buffer = FontFileUtil.mmap(loader.context, font.uri);
            // Both the mapped font file and the typeface are required; if either is null, the
            // error passes through the trace cleanup below and then goes to onFailed.
            if (buffer == null || typeface == null) {
               throw new RuntimeException("Unable to open file.");
            }
            try {
               Trace.beginSection("EmojiCompat.MetadataRepo.create");
               repo = new EmojiMetadataRepo(typeface, MetadataReader.read(buffer));
            } catch (Throwable e) {
               int innerState = TraceGuard.state;
               Trace.endSection();
               throw e;
            }
            Trace.endSection();
         } catch (Throwable e) {
            int outerState = TraceGuard.state;
            Trace.endSection();
            throw e;
         }
         // Closes the buildTypeface section on success; the create section was already closed just
         // above.
         Trace.endSection();
         // The callback is read again under the lock rather than reused from the first check; if
         // it is null by now, the repo is not delivered.
         synchronized (loader.lock) {
            MetadataLoadCallback callback = loader.callback;
            if (callback != null) {
               callback.onLoaded(repo);
            }
         }
         loader.cleanUp();
      } catch (Throwable e) {
         synchronized (loader.lock) {
            MetadataLoadCallback callback = loader.callback;
            if (callback != null) {
               callback.onFailed(e);
            }
         }
         loader.cleanUp();
      }
   }

   /**
    * General constructor: target must have the type that the case for taskType casts it to.
    */
   public TaskRunnableLibraryKinds(Object target, int taskType) {
      this.taskType = taskType;
      this.target = target;
   }

   @Override
   public final void run() {
      switch (this.taskType) {
         // Binds a preview and a frame analysis use case for the scan controller. The preview
         // draws into the controller's preview view, and each analyzed frame goes to a
         // TypedCallback on the shared single analysis thread. Any error, including a failed
         // provider future, is only logged.
         case 0: {
            CameraScanController controller = (CameraScanController) this.target;
            try {
               UseCaseBuilder previewBuilder = new UseCaseBuilder(2);
               androidx.camera.core.c preview = previewBuilder.build();
               LinkedHashSet set = new LinkedHashSet<>();
               // The selector is built from an empty set of filters.
               CameraFilterSelector selector = new CameraFilterSelector(set);
               preview.H(controller.previewView.getSurfaceProvider());
               MutableOptions options = new UseCaseBuilder(0).mutableConfig;
               options.insertOption(AnalysisConfig.STRATEGY_OPTION, 0);
               AnalysisConfig config = new AnalysisConfig(ImmutableOptions.from(options));
               ConfigValidator.validate(config);
               FrameAnalysis analysis = new FrameAnalysis(config);
               analysis.setAnalyzer(ANALYSIS_EXECUTOR, new TypedCallback(controller, 20));
               // When a camera is already bound, all use cases are unbound first, so the new
               // preview and analysis replace the old binding instead of being added to it.
               if (controller.camera != null) {
                  ((CameraProviderHolder) controller.cameraProviderFuture.get()).repository.unbindAll();
               }
               controller.camera = ((CameraProviderHolder) controller.cameraProviderFuture.get())
                     .bindToLifecycle(controller.lifecycleOwner, selector, preview, analysis);
            } catch (Exception e) {
               Log.e(LogTags.tag(), Log.getStackTraceString(e));
            }
            return;
         }
         case 1:
            DefaultDevLoadingViewImplementation.c((DefaultDevLoadingViewImplementation) this.target);
            return;
         // The done flag makes repeated runs harmless: the listener is detached and the removal is
         // dropped from its owner's pending collection only on the first run.
         case 2: {
            PendingRemoval removal = (PendingRemoval) this.target;
            if (!removal.done) {
               RemovalTarget listener = removal.listener;
               if (listener != null) {
                  listener.detach(removal.key);
               }
               removal.owner.pending.remove(removal);
               removal.done = true;
            }
            return;
         }
         case 3:
            ((DataRequest) this.target).release(null);
            return;
         case 4:
            ((CloseableTask) this.target).close();
            return;
         // The requested flag is set before update is called, so update already sees the request
         // when it runs.
         case 5: {
            StateUpdater updater = (StateUpdater) this.target;
            updater.requested = true;
            updater.update();
            return;
         }
         case 6: {
            DefaultTimeBar timeBar = (DefaultTimeBar) this.target;
            int unusedConstant = DefaultTimeBar.P;
            timeBar.d(false);
            return;
         }
         case 7:
            DevLoadingModule.b((DevLoadingModule) this.target);
            return;
         case 8:
            DevMenuModule.a((DevMenuModule) this.target);
            return;
         case 9:
            DevSettingsModule.b((DevSettingsModule) this.target);
            return;
         case 10:
            DeviceEventManagerModule.a((HardwareBackHandler) this.target);
            return;
         case 11:
            DeviceOrientationListener.b((DeviceOrientationListener) this.target);
            return;
         case 12:
            DoubleTapReloadRecognizer.a((DoubleTapReloadRecognizer) this.target);
            return;
         // Mirrors whether the dropdown popup is showing into the end icon's checked state and
         // keeps the same value in popupShowing.
         case 13: {
            DropdownIconDelegate delegate = (DropdownIconDelegate) this.target;
            boolean popupShowing = delegate.autoCompleteView.isPopupShowing();
            delegate.setEndIconChecked(popupShowing);
            delegate.popupShowing = popupShowing;
            return;
         }
         case 14: {
            DirtyTracker tracker = (DirtyTracker) this.target;
            tracker.dirty = true;
            tracker.refresh();
            return;
         }
         // Releases every edge in the output map; a null map is skipped.
         case 15: {
            AbstractMap outputs = (DualSurfaceProcessorNode$Out) ((ProcessorNodeHolder) this.target).output;
            if (outputs != null) {
               for (MapKey edge : (Collection<MapKey>) outputs.values()) {
                  edge.release();
               }
            }
            return;
         }
         case 16:
            EglBase10Impl.EglConnection.b((EglBase10Impl.EglConnection) this.target);
            return;
         case 17:
            EglBase14Impl.EglConnection.a((EglBase14Impl.EglConnection) this.target);
            return;
         case 18:
            EglRenderer.f((EglRenderer) this.target);
            return;
         case 19:
            ((EglBase.EglConnection) this.target).release();
            return;
         // Delivers the message's type and payload to its target on this thread.
         // markAsProcessed(true) sits in a finally block, so the message is marked processed even
         // when the handler throws. An ExoPlaybackException is then logged and rethrown unchecked,
         // since run cannot throw checked exceptions.
         case 22: {
            PlayerMessage message = (PlayerMessage) this.target;
            try {
               synchronized (message) {}
               try {
                  message.target.handleMessage(message.type, message.payload);
               } finally {
                  message.markAsProcessed(true);
               }
               return;
            } catch (ExoPlaybackException e) {
               MediaLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
               throw new RuntimeException(e);
            }
         }
         // Measures the view at its current width and height and then lays it out again at its
         // current left, top, right and bottom.
         case 23: {
            View view = (ForcedLayoutView) this.target;
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), 1073741824),
                  View.MeasureSpec.makeMeasureSpec(view.getHeight(), 1073741824));
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            return;
         }
         case 24: {
            NoArgFunction code = (NoArgFunction) this.target;
            code.invoke();
            return;
         }
         case 26:
            ((PendingUpdate) this.target).apply();
            return;
         // Runs the emoji font load on whatever thread runs this task; loadFontsAndBuild reports
         // both results and failures to the loader's callback.
         case 27:
            loadFontsAndBuild();
            return;
         case 28:
            FrameCapturer.a((FrameCapturer) this.target);
            return;
         // Unknown task types are ignored rather than reported.
         default:
            return;
      }
   }
}
