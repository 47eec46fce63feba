// Copies of library internals (members and kinds that no app path reaches) split out of BackgroundTask2; its app
// part is unnamed/app/BackgroundTask2.java. Left out of the build: they need their libraries' internals (see the README).
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import com.calendarevents.RNCalendarEvents;
import com.dropbox.core.android.AuthActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.modules.dialog.DialogModule;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketAddress;
import java.util.List;
import java.util.concurrent.CancellationException;

// Runs one of several deferred actions, selected by kind, on the captured objects.
public final class BackgroundTask2LibraryKinds implements Runnable
{
	/**
	 * kind picks the branch that run takes. first, second and third hold that branch's objects and
	 * are cast to the types it expects, so a mismatch throws ClassCastException only when run
	 * executes.
	 */
	public final int kind;
	public Object first;
	public Object second;
	public Object third;

	/**
	 * The argument order is first, kind, second, third, not kind first.
	 */
	public BackgroundTask2LibraryKinds(final Object first, final int kind,
	final Object second, final Object third)
	{
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	public void run()
	{
		switch (this.kind) 
		{
			// Kind 0: the ChannelHelper in first connects to the address in second and reports
			// through the promise in third.
			case 0:
			((ChannelHelper)this.first).connect((SocketAddress)this.second,	(ChannelPromise)this.third);return;

			// Kind 1: starts the intent in first when IntentResolver finds a handler for it, and
			// otherwise hands the URL in second to AuthActivity.a. If the launch finds no
			// activity, it logs, finishes the activity and returns before the URL is stored.
			case 1:
			final Intent intent2 = (Intent)this.first;
			final String url2 = (String)this.second;
			final AuthActivity authActivity = (AuthActivity)this.third;
			Log.d("com.dropbox.core.android.AuthActivity", "running startActivity in handler");
			try {
				if (IntentResolver.resolve(authActivity, intent2) != null) {
					authActivity.startActivity(intent2);
				}
				else {
					AuthActivity.a(authActivity, url2);
				}
			}
			catch (ActivityNotFoundException ex2) {
				Log.e("com.dropbox.core.android.AuthActivity", "Could not launch intent. User may have restricted profile", ex2);
				authActivity.finish();
				return;
			}
			authActivity.i = url2;
			AuthActivity.c(null, null, null, null, null);
			return;

			// Kind 2: like kind 0, except that it also completes the promise with
			// ConnectStatus.INSTANCE as soon as connect returns.
			case 2:
			final SocketAddress address = (SocketAddress)this.second;
			final SocketHandle socketHandle = (SocketHandle)this.first;
			final ChannelPromise promise2 = (ChannelPromise)this.third;
			socketHandle.connect(address, promise2);
			promise2.complete(ConnectStatus.INSTANCE);
			return;
			
			// Kind 3: assertOnUiThread throws off the UI thread. Any dialog already shown is
			// dismissed first, and the new fragment gets a button listener only when a callback
			// was passed.
			case 3:
			final DialogHolder dialogHolder = (DialogHolder)this.first;
			final Bundle arguments = (Bundle)this.second;
			final Callback callback = (Callback)this.third;
			final androidx.fragment.app.x fragmentManager2 = dialogHolder.fragmentManager;
			final DialogModule dialogModule = dialogHolder.dialogModule;
			UiThreadUtil.assertOnUiThread();
			dialogHolder.dismissExisting();
			DialogButtonListener dialogButtonListener;
			if (callback != null) {
				dialogButtonListener = new DialogButtonListener(dialogModule, callback);
			}
			else {
				dialogButtonListener = null;
			}
			final DialogFragmentWrapper dialogFragmentWrapper = new DialogFragmentWrapper(dialogButtonListener, arguments);
			// When both checks pass, it applies the optional "cancelable" argument and shows the
			// fragment under a fixed tag. Otherwise the fragment waits in pendingFragment and is
			// not shown.
			if (DialogModule.a(dialogModule) && !fragmentManager2.Q()) {
				if (arguments.containsKey("cancelable")) {
					final boolean boolean1 = arguments.getBoolean("cancelable");
					dialogFragmentWrapper.g = boolean1;
					if (dialogFragmentWrapper.l != null) {
						dialogFragmentWrapper.l.setCancelable(boolean1);
					}
				}
				dialogFragmentWrapper.p(fragmentManager2, "com.facebook.catalyst.react.dialog.DialogModule");
				return;
			}
			dialogHolder.pendingFragment = dialogFragmentWrapper;
			return;

			// Kind 4: releases a decoder's resources. The codec in second and the extractor in
			// third may each be null and are then skipped.
			case 4:
			final com.tencent.qgame.animplayer.c decoder = (com.tencent.qgame.animplayer.c)this.first;
			final AnimationListener2 listener = decoder.a_3;
			if (listener != null) {
				listener.onReleaseStart();
			}

			// Any throwable from the release steps goes, with its message, to
			// MaterialUtils.checkArgumentNotNull, so the steps after the catch still run.
			try {
				final MediaCodec mediaCodec = (MediaCodec)this.second;
				if (mediaCodec != null) {
					mediaCodec.stop();
					mediaCodec.release();
				}
				final MediaExtractor mediaExtractor = (MediaExtractor)this.third;
				if (mediaExtractor != null) {
					mediaExtractor.release();
				}
				final SurfaceTexture surfaceTexture = decoder.n;
				if (surfaceTexture != null) {
					surfaceTexture.release();
				}
				decoder.n = null;
				final FrameState frameState = decoder.g();
				frameState.startTime =  0L;
				frameState.lastTime =  0L;
				for (final MotionController controller : (List<MotionController>)decoder.j.n.e) {
					controller.start();
				}
				final AnimationListener2 currentListener = decoder.a_3;
				if (currentListener != null) {
					currentListener.onReleaseEnd();
				}
				final Surface surface = decoder.m;
				if (surface != null) {
					surface.release();
				}
				decoder.m = null;
			}
			catch (Throwable ex3) {
				MaterialUtils.checkArgumentNotNull("release e=" + ex3, "msg");
			}
			// Runs whether the release failed or not. The follow-up ReleaseRunnable is posted only
			// when decoder.p is true and the handler is not null.
			decoder.g = false;
			decoder.a();
			if (decoder.p) {
				final Handler handler = decoder.b.b;
				if (handler != null) {
					handler.post(new ReleaseRunnable(decoder, 0));
				}
			}
			return;

			// Kind 5: records responseTime right after the connection opens, then passes the
			// stream to onResponse with length -1. An IOException goes to onFailure, and a null
			// connection triggers neither callback. The finally block closes the stream and
			// disconnects even when onResponse throws.
			case 5:
			final FetchTask fetchTask = (FetchTask)this.first;
			final LocaleResult localeResult = (LocaleResult)this.second;
			final HttpFetcher httpFetcher = (HttpFetcher)this.third;
			InputStream inputStream = null;
			HttpURLConnection connection = null;
			try {
				connection = httpFetcher.openConnection(((RequestConfig)fetchTask.context).request.uri, 5);
				fetchTask.responseTime = httpFetcher.clock.now();
				if (connection != null) {
					inputStream = connection.getInputStream();
					localeResult.onResponse(inputStream, -1);
				}
			}
			catch (IOException ex) {
				localeResult.onFailure(ex);
			}
			finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					}
					catch (IOException ignored) {
					}
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
			return;
			
			// Kind 6: resolves the promise with the returned long as a decimal string, so 7
			// becomes "7". Any throwable is logged and rejects the promise with code "save
			// calendar error".
			case 6:
			final Promise promise = (Promise)this.second;
			try {
				promise.resolve(Long.valueOf(RNCalendarEvents.a((RNCalendarEvents)this.third, (ReadableMap)this.first)).toString());
				return;
			}
			catch (Throwable t11) {
				Log.e("RNCalendarEvents save calendar error", t11.getMessage(), t11);
				promise.reject("save calendar error", t11.getMessage(), t11);
				return;
			}
			
			// Kind 7: a loader call that throws is dispatched as null, so the listener gets the
			// same value as for a null result. The DispatchRunnable, kind 19, is posted to the
			// Handler in third.
			case 7:
			Object call;
			try {
				call = ((Loader)this.first).call();
			}
			catch (Exception ex4) {
				call= null;
			}
		    final ListenerDispatcher listenerDispatcher = (ListenerDispatcher)this.second;
		    final DispatchRunnable dispatchRunnable = new DispatchRunnable(19, listenerDispatcher,call);
		    ((Handler)this.third).post(dispatchRunnable);
		    return;
			
			// Other kinds: runs the callback in second on the task in third, then completes the
			// dispatcher's target with null. The IllegalStateException thrown inside the try lands
			// in the Exception catch and goes to setError. The one thrown while handling a
			// cancellation escapes run.
			default:
			final CallbackDispatcher callbackDispatcher = (CallbackDispatcher)this.first;
			final CompletableTask completableTask = (CompletableTask)callbackDispatcher.target;
			try {
				((ResultCallback4)this.second).onResult((CompletableTask)this.third);
				if (!completableTask.trySetResult(null)) {
					throw new IllegalStateException("Cannot set the result of a completed task.");
				}
			}
			catch (CancellationException ex5) {
				if (!completableTask.trySetCancelled()) {
					throw new IllegalStateException("Cannot cancel a completed task.");
				}
			}
			catch (Exception ex6) {
				callbackDispatcher.setError(ex6);
			}
		}
	}
}
