// Copy of library internals (Media3 DASH manifest loading, Play services sign-in button and connection callbacks, AppCompat menu presenter, OkHttp cookie jar, netty bootstrap, Tink protobuf writer, CameraX config, Glide engine factory, WebRTC audio track, Material chip group, AndroidX futures, plus main-screen navigation callbacks that MainPageListener/HomeFragment now answer) split out of MultiDispatcher; left out of the build: their library siblings are missing or differ from the served libraries, and no app path constructs these kinds.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.ParserException;
import androidx.media3.exoplayer.dash.DashManifestStaleException;

import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.main.MainActivity;
import com.selsatec.chat.logic.main.MainActivity_nomall;
import com.selsatec.chat.logic.sns_friend.FindFriendResultActivity2;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zax;
import com.google.android.gms.dynamic.RemoteCreator;
import com.google.crypto.tink.shaded.protobuf.ByteString;

import java.io.IOException;
import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Provider;

import kotlin.Pair;
import kotlin.collections.EmptyList;

import life.dp.app.R;

import org.webrtc.AudioTrack;

// 多态自动分发器
public final class MultiDispatcherLibraryKinds implements MenuCallback, ConnectionFailedCallback, ChipGroupHolder, LoadCallback, ObjectFactory, Closeable2, TrackInfo, CompleterAttacher, ValueSource, NavigationBarHelper, ConversationStore, Bindable, FullscreenControlListener {
    /**
     * Shared instance with kind 0 and no target at first; createSignInButton uses it, and
     * getSignInButtonCreator stores the resolved creator proxy in its target, so later calls reuse
     * that proxy.
     */
    public static final MultiDispatcherLibraryKinds DEFAULT_INSTANCE = new MultiDispatcherLibraryKinds(0);
    /**
     * Chooses the behaviour for the methods that switch on it: 21 picks the chat-fragment path in
     * runDeferredUiAction and setHostVisible, and 4 picks the bootstrap description in toString.
     * Other methods ignore it and cast target directly.
     */
    public int kind;
    /**
     * The object each method works on. Its type must match the method called, for example a
     * DashSource for the load callbacks and a CookieHandler for loadAll and saveAll, because every
     * access is an unchecked cast.
     */
    public Object target;

    /**
     * Leaves target null, so target must be set before any method that casts it is called.
     */
    public MultiDispatcherLibraryKinds(int kind) {
        this.kind = kind;
    }

    /**
     * Writes one attribute per pair through writer, all under the same name. Strings are quoted
     * and numbers are not, so ("id", "a") gives id="a" and ("width", 3) gives width=3. Any other
     * value type throws IllegalArgumentException, and a null value fails when getClass is called
     * on it. Pairs written before the failing one stay written.
     */
    public static void writeAttributes(AttributeWriter writer, String name, List list) {
        for (Pair pair : (List<Pair>) list) {
            String key = (String) pair.component1();
            Object value = pair.component2();
            String attribute;
            if (value instanceof String) {
                attribute = key + "=\"" + value + '\"';
            } else {
                if (!(value instanceof Number)) {
                    throw new IllegalArgumentException(LogUtils.withClassName(value.getClass(), "Unsupported value type: "));
                }
                attribute = key + '=' + value;
            }
            writer.write(name, attribute);
        }
    }

    /**
     * Builds the view through the remote sign-in button creator. The context is wrapped for the
     * remote call, the config carries size and color, and the returned object is unwrapped to a
     * View. Any exception is rethrown as RemoteCreatorException naming the size and color,
     * including a failure to resolve the creator.
     */
    public static View createSignInButton(Context context, int size, int color) throws RemoteCreator.RemoteCreatorException {
        MultiDispatcherLibraryKinds dispatcher = DEFAULT_INSTANCE;
        try {
            zax buttonConfig = new zax(1, size, color, null);
            RemoteObjectWrapper contextWrapper = new RemoteObjectWrapper(context);
            return (View) RemoteObjectWrapper.unwrap(((RemoteServiceProxy2) dispatcher.getSignInButtonCreator(context)).requestService(contextWrapper, buttonConfig));
        } catch (Exception e) {
            throw new RemoteCreator.RemoteCreatorException(StringBuilderHelper.join(size, color, "Could not get button with size ", " and color "), e);
        }
    }

    /**
     * Hands the adapter's completer to the ChainedFuture held in target. A second attach fails the
     * state check because the completer is already set. The returned string only labels the
     * future.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ChainedFuture future = (ChainedFuture) this.target;
        Preconditions.checkState("The result can only set once!", future.completer == null);
        future.completer = completer;
        return "FutureChain[" + future + "]";
    }

    /**
     * Asks the load error policy for a retry delay based on the error and its count. The no-value
     * sentinel gives DONT_RETRY, and any other delay, say 2000 ms, becomes a retry action carrying
     * that delay. The error goes to the event dispatcher, flagged as canceled when the action is
     * not a supported type, and the action is returned to the loader.
     */
    @Override
    public FrameHeader onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        ParsingTask task = (ParsingTask) loadable;
        DashSource source = (DashSource) this.target;
        Object idSource = LoadInfo.ID_SOURCE;
        long taskId = task.taskId;
        Uri uri = task.dataSource.lastUri;
        LoadInfo loadInfo = new LoadInfo(loadDurationMs);
        int type = task.type;
        VariantHolder errorInfo = new VariantHolder(error, errorCount, 17);
        long retryDelayMs = source.loadErrorPolicy.getRetryDelayMsFor(errorInfo);
        FrameHeader action = retryDelayMs == -9223372036854775807L ? LoadDefaults.DONT_RETRY : new FrameHeader(0, retryDelayMs, false);
        boolean wasCanceled = !action.isSupportedType();
        source.eventDispatcher.loadError(loadInfo, type, error, wasCanceled);
        return action;
    }

    /**
     * For kind 21 the chat fragment hides its bottom navigation. Otherwise a refresh is posted
     * only when the meeting holder's activity is a MainActivity, so a null or different activity
     * leaves nothing to do.
     */
    @Override
    public void runDeferredUiAction() {
        switch (this.kind) {
            case 21:
                ((ChatFragmentHolder) this.target).hideBottomNavigation();
                break;
            default:
                MeetingHolder holder = (MeetingHolder) this.target;
                if (holder.getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) holder.getActivity();
                    mainActivity.getClass();
                    // Posting through runOnUiThread lets this callback be invoked from any thread;
                    // the runnable is built with argument 2.
                    mainActivity.runOnUiThread(new MainRefreshRunnable(mainActivity, 2));
                }
                break;
        }
    }

    /**
     * Target must be the service client. One branch of the result check calls back into the client
     * and returns. The other forwards the result to the connection-failed listener kept on the
     * client if one is set, and drops it otherwise.
     */
    @Override
    public void handleConnectionFailure(ConnectionResult connectionResult) {
        com.google.android.gms.common.internal.a client = (GmsServiceClient) this.target;
        if (connectionResult.f()) {
            client.f(null, client.w);
            return;
        }
        ImeControllerBase failedListener = client.o;
        if (failedListener != null) {
            ((ConnectionFailedListener) failedListener.listener).onConnectionFailed(connectionResult);
        }
    }

    /**
     * Builds a new Glide engine object from the config and the second field of the ApiClientInfo
     * in target; each call creates a fresh instance.
     */
    @Override
    public Object create() {
        ApiClientInfo apiClientInfo = (ApiClientInfo) this.target;
        return new com.bumptech.glide.load.engine.b((GlideEngineConfig) apiClientInfo.config, (LoadDefaults) apiClientInfo.binarizer);
    }

    /**
     * Kind 21 routes the flag to the chat fragment's bottom navigation; every other kind treats
     * target as a meeting holder and sets the visibility of its controls.
     */
    @Override
    public void setHostVisible(boolean visible) {
        switch (this.kind) {
            case 21:
                ((ChatFragmentHolder) this.target).setBottomNavigationVisible(visible);
                break;
            default:
                ((MeetingHolder) this.target).setControlsVisible(visible);
                break;
        }
    }

    /**
     * For a submenu, its parent's root menu is closed first, with false. The callback stored on
     * the presenter then gets the same call if one is set.
     */
    @Override
    public void setItemChecked(MenuBuilder menuBuilder, boolean closeAll) {
        if (menuBuilder instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menuBuilder).parentMenu.getRootMenu().close(false);
        }
        androidx.appcompat.widget.b presenter = (androidx.appcompat.widget.b) this.target;
        MenuCallback menuCallback = presenter.e;
        if (menuCallback != null) {
            menuCallback.setItemChecked(menuBuilder, closeAll);
        }
    }

    /**
     * Maps the five bottom-navigation ids to view pager indexes 0 to 4, in the order home,
     * discover, cloud, alarms, my, with false as the second argument. Selecting discover, for
     * example, passes index 1. An unknown id is logged and nothing else happens.
     */
    @Override
    public void onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        MainActivity_nomall mainActivity_nomall = (MainActivity_nomall) this.target;
        Log.i("AAAAA", "\u3010111-1\u3011bottomNavigationView.setOnItemSelectedListener中，选中的item.getItemId()=" + itemId + ", bottomNavigationView.getSelectedItemId()?" + mainActivity_nomall.bottomNavigationView.getSelectedItemId());
        int selectedId = menuItem.getItemId();
        if (selectedId == R.id.main_bottom_nav_home) {
            mainActivity_nomall.viewPager.v(0, false);
            return;
        }
        if (selectedId == R.id.main_bottom_nav_discover) {
            mainActivity_nomall.viewPager.v(1, false);
            return;
        }
        if (selectedId == R.id.main_bottom_nav_cloud) {
            mainActivity_nomall.viewPager.v(2, false);
        } else if (selectedId == R.id.main_bottom_nav_alarms) {
            mainActivity_nomall.viewPager.v(3, false);
        } else if (selectedId == R.id.main_bottom_nav_my) {
            mainActivity_nomall.viewPager.v(4, false);
        }
    }

    /**
     * Attaches the sink straight to the WebRTC audio track in target, so the track must be
     * non-null here, unlike in id().
     */
    @Override
    public void bindData(EventSinkHolder sink) {
        ((AudioTrack) this.target).addSink(sink);
    }

    /**
     * Returns the track's id, or an empty string when the track or its id is null, so callers
     * never get null.
     */
    @Override
    public String id() {
        AudioTrack audioTrack = (AudioTrack) this.target;
        if (audioTrack != null) {
            String trackId = audioTrack.id();
            if (trackId != null) {
                return trackId;
            }
        }
        return "";
    }

    /**
     * Hands a canceled manifest load and its duration to the DASH source; the released flag and
     * the elapsed time are not passed on.
     */
    @Override
    public void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        ParsingTask task = (ParsingTask) loadable;
        ((DashSource) this.target).onManifestLoadCanceled(task, loadDurationMs);
    }

    /**
     * Forwards to the meeting holder's static visibility helper whatever the kind.
     */
    @Override
    public void setFragmentVisibility(boolean visible) {
        MeetingHolder.applyVisibility((MeetingHolder) this.target, visible);
    }

    /**
     * Accepts or rejects a freshly loaded DASH manifest, then settles the server clock before
     * processing it. It reports completion and drops old periods that start before the new first
     * period. Dynamic manifests are checked for sync and staleness; an accepted result is stored
     * and the manifest URI updated. Finally it either processes the manifest or starts a UTC
     * timing lookup chosen by the manifest's scheme.
     */
    @Override
    public void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
        ParsingTask task = (ParsingTask) loadable;
        DashSource source = (DashSource) this.target;
        Object idSource = LoadInfo.ID_SOURCE;
        long taskId = task.taskId;
        Uri uri = task.dataSource.lastUri;
        LoadInfo loadInfo = new LoadInfo(loadDurationMs);
        source.loadErrorPolicy.getClass();
        source.eventDispatcher.loadCompleted(loadInfo, task.type);
        DashManifestInfo newManifest = (DashManifestInfo) task.result;
        DashManifestInfo oldManifest = source.manifest;
        // Counts old periods that now lie before the new first period. With old periods starting
        // at 0, 10000 and 20000 ms and a new first period at 10000 ms, one period is removed.
        int oldPeriodCount = oldManifest == null ? 0 : oldManifest.periods.size();
        long newPeriodStartMs = newManifest.getPeriod(0).startMs;
        int removedPeriodCount = 0;
        while (removedPeriodCount < oldPeriodCount && source.manifest.getPeriod(removedPeriodCount).startMs < newPeriodStartMs) {
            removedPeriodCount++;
        }
        if (newManifest.dynamic) {
            boolean accepted = false;
            // The old periods that remain must fit in the new manifest. With 3 old periods and 1
            // removed, the new manifest needs at least 2 periods, or it is logged as out of sync
            // and rejected.
            if (oldPeriodCount - removedPeriodCount <= newManifest.periods.size()) {
                long expiredPublishTimeUs = source.expiredManifestPublishTimeUs;
                // publishTimeMs is multiplied by 1000 to compare in microseconds with the expired
                // publish time. An unset expired time accepts any manifest, and acceptance resets
                // the stale reload count.
                if (expiredPublishTimeUs == -9223372036854775807L || newManifest.publishTimeMs * 1000L > expiredPublishTimeUs) {
                    source.staleManifestReloadAttempt = 0;
                    accepted = true;
                } else {
                    Logger3.warn("DashMediaSource", "Loaded stale dynamic manifest: " + newManifest.publishTimeMs + ", " + source.expiredManifestPublishTimeUs);
                }
            } else {
                Logger3.warn("DashMediaSource", "Loaded out of sync manifest");
            }
            if (!accepted) {
                // the attempt counter advances on every rejected manifest
                if (source.staleManifestReloadAttempt++ < source.loadErrorPolicy.getMinimumLoadableRetryCount(task.type)) {
                    // The delay grows one second per attempt and stops at five. After the
                    // increment, the first retry waits 0 ms, the second 1000 ms, and the sixth and
                    // later 5000 ms.
                    long delayMs = Math.min((source.staleManifestReloadAttempt - 1) * 1000, 5000);
                    source.handler.postDelayed(source.refreshManifestRunnable, delayMs);
                    return;
                }
                source.manifestFatalError = new DashManifestStaleException();
                return;
            }
        }
        // Static manifests reach this point directly, without the sync and staleness checks.
        source.manifest = newManifest;
        // A pending reload survives only for dynamic manifests; a static manifest clears it.
        source.manifestLoadPending = newManifest.dynamic & source.manifestLoadPending;
        // The load start is derived back from its end: elapsedRealtimeMs 5000 and loadDurationMs
        // 300 give a start of 4700.
        source.manifestLoadStartTimestampMs = elapsedRealtimeMs - loadDurationMs;
        source.manifestLoadEndTimestampMs = elapsedRealtimeMs;
        // Period ids keep counting across reloads. Dropping one old period moves firstPeriodId up
        // by one, so the periods that remain keep their ids.
        source.firstPeriodId += removedPeriodCount;
        // The URI is read and written under the lock. It changes only if this load was for the
        // current URI, compared by reference, so a URI replaced in the meantime is kept. A
        // location in the manifest wins; otherwise the data source's last URI is used.
        synchronized (source.manifestUriLock) {
            if (task.dataSpec.uri == source.manifestUri) {
                Uri location = source.manifest.location;
                if (location == null) {
                    location = task.dataSource.lastUri;
                }
                source.manifestUri = location;
            }
        }
        // Static manifests, and sources whose clock offset is already known, are processed at
        // once; a dynamic manifest without an offset needs a server time first.
        if (!source.manifest.dynamic || source.elapsedRealtimeOffsetMs != -9223372036854775807L) {
            source.processManifest(true);
            return;
        }
        UtcTimingElement utcTiming = source.manifest.utcTiming;
        // A manifest with no timing element falls back to NTP.
        if (utcTiming == null) {
            source.loadNtpTimeOffset();
            return;
        }
        String scheme = utcTiming.schemeIdUri;
        // The 2014 and 2012 forms of each scheme are treated alike. The direct scheme carries the
        // time in its value, so the offset is that time minus the load end. A parse failure is
        // reported as a timing error.
        if (ArrayUtils.areEqual(scheme, "urn:mpeg:dash:utc:direct:2014") || ArrayUtils.areEqual(scheme, "urn:mpeg:dash:utc:direct:2012")) {
            try {
                source.elapsedRealtimeOffsetMs = ArrayUtils.parseXsDateTime(utcTiming.value) - source.manifestLoadEndTimestampMs;
                source.processManifest(true);
                return;
            } catch (ParserException e) {
                source.onUtcTimestampResolutionError(e);
                return;
            }
        }
        if (ArrayUtils.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2014") || ArrayUtils.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2012")) {
            // Both HTTP schemes start a separate load of the value URI, with type 5 and a parser
            // for that format. A TaskHolder of kind 13 receives the result, and the load start is
            // reported with unset times.
            ParsingTask timingTask = new ParsingTask(source.dataSource, Uri.parse(utcTiming.value), 5, new Iso8601Parser());
            source.loader.startLoading(timingTask, new TaskHolder(source, 13), 1);
            source.eventDispatcher.loadStarted(new LoadInfo(timingTask.dataSpec), timingTask.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
            return;
        }
        if (ArrayUtils.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2014") || ArrayUtils.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")) {
            ParsingTask timingTask = new ParsingTask(source.dataSource, Uri.parse(utcTiming.value), 5, new FeatureGroupAdapter());
            source.loader.startLoading(timingTask, new TaskHolder(source, 13), 1);
            source.eventDispatcher.loadStarted(new LoadInfo(timingTask.dataSpec), timingTask.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
            return;
        }
        if (ArrayUtils.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2014") || ArrayUtils.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2012")) {
            source.loadNtpTimeOffset();
        } else {
            // Any other scheme ends in a timing error instead of processing the manifest.
            source.onUtcTimestampResolutionError(new IOException("Unsupported UTC timing scheme"));
        }
    }

    /**
     * Returns null for a null binder. A local object that already implements the interface is
     * returned as is; otherwise a new proxy wraps the binder.
     */
    public RemoteServiceProxy2 asSignInButtonCreator(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ISignInButtonCreator");
        return localInterface instanceof RemoteServiceProxy2 ? (RemoteServiceProxy2) localInterface : new RemoteServiceProxy2(iBinder, "com.google.android.gms.common.internal.ISignInButtonCreator", 0);
    }

    /**
     * Reads the package name from the Context supplied by the provider in target; a null name
     * throws NullPointerException, as a non-nullable provides method must.
     */
    @Override
    public Object get() {
        String packageName = ((Context) ((Provider) this.target).get()).getPackageName();
        if (packageName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return packageName;
    }

    /**
     * Resolves the creator lazily and caches it in target, so only the first call loads anything.
     * It opens a package context for the Play services package, loads the creator class through
     * that context's class loader, instantiates it and adapts it as a binder. Each failure becomes
     * a RemoteCreatorException with its own message.
     */
    public Object getSignInButtonCreator(Context context) throws RemoteCreator.RemoteCreatorException {
        if (((RemoteServiceProxy2) this.target) == null) {
            Preconditions2.checkNotNull(context);
            int versionCode = PlayServicesCodes.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            Context remoteContext = null;
            try {
                remoteContext = context.createPackageContext("com.google.android.gms", 3);
            } catch (PackageManager.NameNotFoundException e) {
                // a missing package leaves the remote context null, which is reported below
            }
            if (remoteContext == null) {
                throw new RemoteCreator.RemoteCreatorException("Could not get remote context.");
            }
            try {
                this.target = asSignInButtonCreator((IBinder) remoteContext.getClassLoader().loadClass("com.google.android.gms.common.ui.SignInButtonCreatorImpl").newInstance());
            } catch (ClassNotFoundException e) {
                throw new RemoteCreator.RemoteCreatorException("Could not load creator class.", e);
            } catch (InstantiationException e) {
                throw new RemoteCreator.RemoteCreatorException("Could not instantiate creator.", e);
            } catch (IllegalAccessException e) {
                throw new RemoteCreator.RemoteCreatorException("Could not access creator.", e);
            }
        }
        return (RemoteServiceProxy2) this.target;
    }

    /**
     * Reads the cookies for the URL from the platform CookieHandler and parses every Cookie and
     * Cookie2 header value into Cookie objects. Header names match ignoring case, and other
     * headers are skipped. With no matching header the shared empty list is returned; otherwise an
     * unmodifiable list is returned.
     */
    @Override
    public List loadAll(HttpUrl httpUrl) {
        Map<String, List<String>> map;
        MaterialUtils.checkNotNullParameter(httpUrl, "url");
        List cookies = null;
        Object redactedUrl = null;
        try {
            // An IOException is logged with a shortened URL and yields an empty list, so a failed
            // lookup does not reach the caller as an exception.
            map = ((CookieHandler) this.target).get(httpUrl.uri(), kotlin.collections.a.b());
        } catch (IOException e) {
            HttpPlatform platform = HttpPlatform.INSTANCE;
            HttpPlatform platform2 = HttpPlatform.INSTANCE;
            StringBuilder sb = new StringBuilder("Loading cookies failed for ");
            VoiceRecorder urlBuilder = null;
            try {
                VoiceRecorder candidate = new VoiceRecorder();
                // Resolving "/..." against the URL replaces its path in the logged text.
                candidate.parse(httpUrl, "/...");
                urlBuilder = candidate;
            } catch (IllegalArgumentException unused) {
            }
            if (urlBuilder != null) {
                redactedUrl = urlBuilder.build();
            }
            MaterialUtils.checkNotNull(redactedUrl);
            sb.append(redactedUrl);
            String message = sb.toString();
            platform2.getClass();
            HttpPlatform.log(5, message, e);
            return EmptyList.INSTANCE;
        }
        MaterialUtils.checkNotNullWithSuffix(map, "cookieHeaders");
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            String key = entry.getKey();
            List<String> value = entry.getValue();
            if ("Cookie".equalsIgnoreCase(key) || "Cookie2".equalsIgnoreCase(key)) {
                MaterialUtils.checkNotNullWithSuffix(value, "value");
                if (!((Collection) value).isEmpty()) {
                    for (String header : value) {
                        if (cookies == null) {
                            cookies = new ArrayList();
                        }
                        MaterialUtils.checkNotNullWithSuffix(header, "header");
                        ArrayList<Object> parsedCookies = new ArrayList<>();
                        int length = header.length();
                        int pos = 0;
                        // Splits the header at each ';' or ',' into name=value pairs. For a="1";
                        // $Path=/; b the result is cookie a with value 1 and cookie b with an
                        // empty value, because names starting with $ are skipped.
                        while (pos < length) {
                            int pairEnd = Arrays2.delimiterOffset(pos, length, header, ";,");
                            int equalsSign = Arrays2.charOffset(header, '=', pos, pairEnd);
                            String name = Arrays2.trimSubstring(pos, equalsSign, header);
                            if (!Strings.startsWith(name, "$", false)) {
                                // A pair without '=' gets an empty value, and a value wrapped in
                                // double quotes loses both quotes.
                                String cookieValue = equalsSign < pairEnd ? Arrays2.trimSubstring(equalsSign + 1, pairEnd, header) : "";
                                if (Strings.startsWith(cookieValue, "\"", false) && cookieValue.endsWith("\"")) {
                                    cookieValue = cookieValue.substring(1, cookieValue.length() - 1);
                                    MaterialUtils.checkNotNullWithSuffix(cookieValue, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                                }
                                // Both checks throw IllegalArgumentException for a name or value
                                // that still has surrounding whitespace. For example, a quoted
                                // value " x " loses its quotes but keeps its spaces, so it is
                                // rejected.
                                if (!MaterialUtils.objectsEqual(ReadUtil.trim(name).toString(), name)) {
                                    throw new IllegalArgumentException("name is not trimmed");
                                }
                                if (!MaterialUtils.objectsEqual(ReadUtil.trim(cookieValue).toString(), cookieValue)) {
                                    throw new IllegalArgumentException("value is not trimmed");
                                }
                                // Each cookie is bound to the request's canonical host, with path
                                // "/", a fixed expiry constant and every boolean flag false. A
                                // host with no canonical form throws IllegalArgumentException.
                                String domain = httpUrl.host;
                                MaterialUtils.checkNotNullParameter(domain, "domain");
                                String canonicalHost = HostUtils.toCanonicalHost(domain);
                                if (canonicalHost == null) {
                                    throw new IllegalArgumentException("unexpected domain: ".concat(domain));
                                }
                                parsedCookies.add(new Cookie(name, cookieValue, 253402300799999L, canonicalHost, "/", false, false, false, false));
                            }
                            pos = pairEnd + 1;
                        }
                        cookies.addAll(parsedCookies);
                    }
                }
            }
        }
        if (cookies != null) {
            List<Cookie> unmodifiableCookies = Collections.unmodifiableList(cookies);
            MaterialUtils.checkNotNullWithSuffix(unmodifiableCookies, "Collections.unmodifiableList(cookies)");
            return unmodifiableCookies;
        }
        return EmptyList.INSTANCE;
    }

    /**
     * Turns each cookie into its header string and hands them all to the CookieHandler under one
     * Set-Cookie entry for the URL. An IOException is logged with a shortened URL and otherwise
     * ignored.
     */
    @Override
    public void saveAll(HttpUrl httpUrl, List list) {
        MaterialUtils.checkNotNullParameter(httpUrl, "url");
        ArrayList headerValues = new ArrayList();
        for (Cookie cookie : (List<Cookie>) list) {
            MaterialUtils.checkNotNullParameter(cookie, "cookie");
            headerValues.add(cookie.toHeaderString(true));
        }
        Map headers = kotlin.collections.a.f(new Pair("Set-Cookie", headerValues));
        try {
            ((CookieHandler) this.target).put(httpUrl.uri(), headers);
        } catch (IOException e) {
            HttpPlatform platform = HttpPlatform.INSTANCE;
            HttpPlatform platform2 = HttpPlatform.INSTANCE;
            StringBuilder sb = new StringBuilder("Saving cookies failed for ");
            VoiceRecorder urlBuilder = null;
            try {
                VoiceRecorder candidate = new VoiceRecorder();
                candidate.parse(httpUrl, "/...");
                urlBuilder = candidate;
            } catch (IllegalArgumentException unused) {
            }
            HttpUrl redactedUrl = urlBuilder != null ? urlBuilder.build() : null;
            MaterialUtils.checkNotNull(redactedUrl);
            sb.append(redactedUrl);
            String message = sb.toString();
            platform2.getClass();
            HttpPlatform.log(5, message, e);
        }
    }

    /**
     * Builds a one-line description of the bootstrap in target. It lists only the parts that are
     * set, in the order group, channel factory, options, attrs, handler.
     */
    public String describeOptions() {
        StringBuilder sb = new StringBuilder();
        sb.append(ClassNames.simpleName(this));
        sb.append('(');
        LoopGroup group = ((ChannelBootstrap) this.target).group;
        if (group != null) {
            sb.append("group: ");
            sb.append(ClassNames.simpleName(group));
            sb.append(", ");
        }
        ChannelCreator channelFactory = ((ChannelBootstrap) this.target).channelFactory;
        if (channelFactory != null) {
            sb.append("channelFactory: ");
            sb.append(channelFactory);
            sb.append(", ");
        }
        ((ChannelBootstrap) this.target).getClass();
        BootstrapBase bootstrap = (ChannelBootstrap) this.target;
        Map options;
        // Options are copied under the options map's own lock, so a concurrent change cannot alter
        // the snapshot; an empty map becomes the shared empty map.
        synchronized (bootstrap.options) {
            Map currentOptions = bootstrap.options;
            if (currentOptions.isEmpty()) {
                options = Collections.EMPTY_MAP;
            } else {
                options = Collections.unmodifiableMap(new HashMap<>(currentOptions));
            }
        }
        if (!options.isEmpty()) {
            sb.append("options: ");
            sb.append(options);
            sb.append(", ");
        }
        // Attrs are copied the same way but without taking a lock.
        Map currentAttrs = ((ChannelBootstrap) this.target).attrs;
        Map attrs;
        if (currentAttrs.isEmpty()) {
            attrs = Collections.EMPTY_MAP;
        } else {
            attrs = Collections.unmodifiableMap(new HashMap<>(currentAttrs));
        }
        if (!attrs.isEmpty()) {
            sb.append("attrs: ");
            sb.append(attrs);
            sb.append(", ");
        }
        PipelineHandler handler = ((ChannelBootstrap) this.target).handler;
        if (handler != null) {
            sb.append("handler: ");
            sb.append(handler);
            sb.append(", ");
        }
        // With nothing listed the text ends in "(" and just gets ")". Otherwise the trailing ", "
        // is trimmed, so "Bootstrap(group: X, " becomes "Bootstrap(group: X)".
        if (sb.charAt(sb.length() - 1) == '(') {
            sb.append(')');
        } else {
            // replace the trailing ", " with the closing parenthesis
            sb.setCharAt(sb.length() - 2, ')');
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * For kind 4 the bootstrap description is reopened by removing its last character. The
     * resolver is appended when one exists, then the text is closed again. Other kinds use
     * Object's default text.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 4:
                StringBuilder sb = new StringBuilder(describeOptions());
                sb.setLength(sb.length() - 1);
                ChannelBootstrap channelBootstrap = (ChannelBootstrap) this.target;
                channelBootstrap.getClass();
                RegistryOwner resolver = RegistryOwner.INSTANCE;
                if (resolver != null) {
                    sb.append(", resolver: ");
                    sb.append(resolver);
                }
                channelBootstrap.getClass();
                return sb.append(')').toString();
            default:
                return super.toString();
        }
    }

    /**
     * Writes a bytes field as protobuf wire type 2. The field and type come first, then the byte
     * count, then the bytes, so a reader knows the length before the data.
     */
    public void writeBytes(int fieldNumber, ByteString value) {
        com.google.crypto.tink.shaded.protobuf.j output = (com.google.crypto.tink.shaded.protobuf.j) this.target;
        output.p(fieldNumber, 2);
        output.r(value.size());
        value.writeTo(output);
    }

    /**
     * A group is bracketed by wire types 3 and 4 under the same field number. The schema writes
     * the body through the writer the output refers back to, which is this object when it was
     * built by the output constructor.
     */
    public void writeGroup(int fieldNumber, Object value, MessageSchema schema) {
        com.google.crypto.tink.shaded.protobuf.j output = (com.google.crypto.tink.shaded.protobuf.j) this.target;
        ProtoMessage message = (ProtoMessage) value;
        output.p(fieldNumber, 3);
        schema.writeTo(message, output.a);
        output.p(fieldNumber, 4);
    }

    /**
     * A nested message is written as wire type 2, with a size worked out from the schema before
     * the body. The schema then writes the body through this writer, so nested fields pass through
     * these same methods.
     */
    public void writeMessage(int fieldNumber, Object value, MessageSchema schema) {
        com.google.crypto.tink.shaded.protobuf.a message = (com.google.crypto.tink.shaded.protobuf.a) value;
        com.google.crypto.tink.shaded.protobuf.j output = (com.google.crypto.tink.shaded.protobuf.j) this.target;
        output.p(fieldNumber, 2);
        output.r(message.c(schema));
        schema.writeTo(message, this);
    }

    /**
     * Wraps the result of ConfigFactory.copyOf on the config in target in a new OptionsBuilder.
     */
    public OptionsBuilder buildOptions() {
        return new OptionsBuilder(ConfigFactory.copyOf((MutableConfig) this.target));
    }

    /**
     * Refuses selection of the presenter's own menu. Any other menu must be a SubMenuBuilder; its
     * item id is stored on the presenter before the stored callback decides. With no callback the
     * answer is false.
     */
    @Override
    public boolean canSelectItem(MenuBuilder menuBuilder) {
        androidx.appcompat.widget.b presenter = (androidx.appcompat.widget.b) this.target;
        if (menuBuilder == presenter.c) {
            return false;
        }
        presenter.y = ((SubMenuBuilder) menuBuilder).item.itemId;
        MenuCallback menuCallback = presenter.e;
        return menuCallback != null && menuCallback.canSelectItem(menuBuilder);
    }

    /**
     * Treats target as the chat fragment holder whatever the kind, logs the call and hides its
     * bottom navigation.
     */
    @Override
    public void hideBottomNavigation() {
        ChatFragmentHolder holder = (ChatFragmentHolder) this.target;
        Log.d("", "setBottomNavigationVisible 被调用，visible=false");
        holder.hideBottomNavigation();
    }

    /**
     * General constructor; kind must suit the type of target for the methods that will be called
     * on it.
     */
    public MultiDispatcherLibraryKinds(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 5 over component props; a null props fails the parameter check.
     */
    public MultiDispatcherLibraryKinds(ComponentProps props) {
        this.kind = 5;
        MaterialUtils.checkNotNullParameter(props, "props");
        this.target = props;
    }

    /**
     * Kind 8 over a protobuf output. The output is made to refer back to this writer, which
     * writeGroup then passes to the schema.
     */
    public MultiDispatcherLibraryKinds(com.google.crypto.tink.shaded.protobuf.j output) {
        this.kind = 8;
        ProtoChecks.checkNotNull(output, "output");
        this.target = output;
        output.a = this;
    }

    /**
     * Kind 23, serving the cookie methods over a CookieHandler that must not be null.
     */
    public MultiDispatcherLibraryKinds(CookieHandler cookieHandler) {
        this.kind = 23;
        MaterialUtils.checkNotNullParameter(cookieHandler, "cookieHandler");
        this.target = cookieHandler;
    }

    /**
     * Starts from a new mutable config from MutableConfig.create().
     */
    public MultiDispatcherLibraryKinds() {
        this(MutableConfig.create());
    }

    /**
     * Kind 6 claims the config for the capture target class. A different target class already set
     * throws IllegalArgumentException. A missing name becomes the class's canonical name plus "-"
     * and a random UUID, and an existing name is kept.
     */
    public MultiDispatcherLibraryKinds(MutableConfig mutableConfig) {
        this.kind = 6;
        this.target = mutableConfig;
        ConfigOption targetClassOption = CaptureConfigOptions.TARGET_CLASS;
        Class targetClass = (Class) mutableConfig.retrieveOption(targetClassOption, null);
        if (targetClass != null && !targetClass.equals(androidx.camera.core.b.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + targetClass);
        }
        mutableConfig.insertOption(targetClassOption, androidx.camera.core.b.class);
        ConfigOption targetNameOption = CaptureConfigOptions.TARGET_NAME;
        if (mutableConfig.retrieveOption(targetNameOption, null) == null) {
            mutableConfig.insertOption(targetNameOption, androidx.camera.core.b.class.getCanonicalName() + "-" + UUID.randomUUID());
        }
    }
}
