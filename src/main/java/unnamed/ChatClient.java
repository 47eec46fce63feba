/*
 * Owns one chat session's collaborators and links them to the process-wide ImLinkState. The
 * constructor sets the static server address and calls initialize(). initialize() builds the
 * listeners, and the first time any client runs it, it also registers the connectivity receiver
 * and starts the shared singletons. It then sets heartbeat timings and creates caches, a 20-thread
 * executor and the HTTP environment. release() drops session state and clears initialized, so a
 * later initialize() rebuilds everything. The static token helpers read the logged-in user through
 * the application singleton rather than through this instance.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.cache.ChatMessageCache;
import com.selsatec.chat.cache.FaceDataCache;
import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;
import com.selsatec.chat.network.http.bigfile.BigFileDownloadManager;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.x52im.mobileimsdk.android.conf.ConfigEntity;

public final class ChatClient {
    public static final int DEFAULT_VALUE = 0;
    public final MyApplication application;
    public ChatConnectionEventListener serverConfig = null;
    public VideoChatMessageListener messageSender = null;
    public MultiDispatcher eventBus = null;
    public UserEntity currentUser = null;
    public ChatMessageCache userCache = null;
    public GroupChatMessageCache chatHistory = null;
    public AlarmsProvider notificationHelper = null;
    public ComponentHolder heartbeatManager = null;
    public GroupChatHelper sessionManager = null;
    public FaceDataCache groupCache = null;
    public ValueHolder2 fileTransferManager = null;
    public TaskScheduler threadManager = null;
    public NetworkSettings networkManager = null;
    public ObjectWrapper cacheStore = null;
    public AppEnvironment httpClient = null;
    public String pendingUid = null;
    public String pendingToken = null;
    public VideoActivityNew videoActivity = null;
    public BigFileDownloadManager bigFileDownloadManager = null;
    // The uid of the guest chat on screen (null when none); the photo list's "reload on return" flag.
    public String currentChatUid = null;
    public boolean pendingRefresh = false;
    public Object lock = null;
    public boolean destroyed = false;
    public boolean initialized;

    /**
     * Host and port are static fields, so they apply to every client in the process; initialize()
     * runs last, leaving initialized true once construction returns.
     */
    public ChatClient(MyApplication application) {
        this.application = application;
        ImServerAddress.host = "chat.example";
        ImServerAddress.port = 9903;
        // Created here rather than in initialize(), so a release() followed by initialize() keeps
        // the same download manager.
        bigFileDownloadManager = new BigFileDownloadManager(application);
        initialize();
    }

    // Describes the token's state without revealing its value
    public static String describeToken() {
        // For example null gives "state=null, length=0", "  " gives empty, "n/a" gives legacy_na,
        // and "abc123" gives "state=too_short, length=6"; length counts the untrimmed token.
        String token = getCurrentToken();
        String state;
        if (token == null) {
            state = "null";
        } else if (token.trim().isEmpty()) {
            state = "empty";
        } else if ("N/A".equalsIgnoreCase(token.trim())) {
            state = "legacy_na";
        } else if (token.length() < 10) {
            state = "too_short";
        } else {
            state = "present";
        }
        return "state=" + state + ", length=" + (token != null ? token.length() : 0);
    }

    /**
     * Reads the token of the user held by MyApplication.sInstance's IM manager, not of any
     * particular ChatClient; a missing user, or any exception on the way (which is logged), yields
     * null.
     */
    public static String getCurrentToken() {
        try {
            UserEntity user = MyApplication.sInstance.imManager.currentUser;
            if (user != null) {
                return user.getToken();
            }
        } catch (Exception e) {
            Log.w("jy2", e);
        }
        return null;
    }

    public final void initialize() {
        // Makes repeat calls no-ops until release() clears the flag, since the constructor already
        // calls initialize().
        if (initialized) {
            return;
        }

        ChatConnectionEventListener config = new ChatConnectionEventListener();
        config.application = application;
        serverConfig = config;

        VideoChatMessageListener sender = new VideoChatMessageListener();
        sender.chatObserver = null;
        sender.groupObserver = null;
        sender.audioCallObserver = null;
        sender.videoCallOutObserver = null;
        sender.callManager = null;
        sender.eventHandler = null;
        sender.videoHandler = null;
        sender.observer = null;
        sender.videoCallInObserver = null;
        // The handler is given the Looper of whichever thread calls initialize();
        // Looper.myLooper() is null on a thread that has none.
        sender.messageHandler = new TypedMessageHandler(sender, Looper.myLooper(), 4);
        sender.app = application;
        messageSender = sender;

        MultiDispatcher dispatcher = new MultiDispatcher(28);
        dispatcher.target = application;
        eventBus = dispatcher;

        ImLinkState coreContext = ImLinkState.getInstance();
        // This block runs once per shared ImLinkState. The flag is set only after the receiver
        // is registered and the singletons are started.
        if (!coreContext.registered) {
            coreContext.context = application;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            ((Context) coreContext.context).registerReceiver(
                    (ConnectivityReceiver) coreContext.receiver,
                    filter
            );
            CameraSession.init();
            HeartbeatScheduler.getInstance();
            ImMessageRouter.getInstance();
            MeetingHelper.getInstance();
            TimeoutHandler.start();
            coreContext.registered = true;
        }

        // These three assignments run on every initialize(), outside the one-time block, so the
        // shared link state always points at the listeners of the client that initialized most
        // recently.
        ImLinkState.getInstance().connectionCallback = serverConfig;
        ImLinkState.getInstance().videoChatListener = messageSender;
        ImLinkState.getInstance().messageDispatcher = eventBus;

        // With MODE_5S the interval stays 5000 ms and the timeout becomes 8000 ms. A zero value
        // leaves the matching HeartbeatScheduler field untouched.
        ConfigEntity.SenseMode mode = ConfigEntity.SenseMode.MODE_5S;
        int intervalMs = 5000;
        int timeoutMs = 0;
        switch (mode) {
            case MODE_3S:
                intervalMs = 3000;
                timeoutMs = 5000;
                break;
            case MODE_5S:
                timeoutMs = 8000;
                break;
            case MODE_10S:
                intervalMs = 10000;
                timeoutMs = 14000;
                break;
            case MODE_15S:
                intervalMs = 15000;
                timeoutMs = 20000;
                break;
            case MODE_30S:
                intervalMs = 30000;
                timeoutMs = 35000;
                break;
            case MODE_60S:
                intervalMs = 60000;
                timeoutMs = 65000;
                break;
            case MODE_120S:
                intervalMs = 120000;
                timeoutMs = 125000;
                break;
            // An unknown mode zeroes the interval, so neither HeartbeatScheduler field is written.
            default:
                intervalMs = 0;
                break;
        }
        if (intervalMs > 0) {
            HeartbeatScheduler.interval = intervalMs;
        }
        if (timeoutMs > 0) {
            HeartbeatScheduler.timeout = timeoutMs;
        }
        ImLinkState.ready = false;
        net.x52im.mobileimsdk.android.core.b.e = 61440;

        heartbeatManager = new ComponentHolder(application);

        GroupChatHelper helper = new GroupChatHelper(25, false);
        helper.target = new ObservableList();
        sessionManager = helper;

        userCache = new ChatMessageCache();
        chatHistory = new GroupChatMessageCache();
        notificationHelper = new AlarmsProvider(application);
        fileTransferManager = new ValueHolder2(16);

        // release() keeps threadManager, so on a re-initialize the previous pool is shut down here
        // before a fresh one replaces it; shutdown() lets queued tasks finish but accepts no new
        // ones.
        if (threadManager != null && threadManager.executor != null) {
            ((ExecutorService) threadManager.executor).shutdown();
        }
        TaskScheduler scheduler = new TaskScheduler();
        scheduler.type = null;
        scheduler.config = TaskScheduler.createHttpClient(false);
        scheduler.executor = Executors.newFixedThreadPool(20);
        scheduler.futures = new HashMap<>();
        scheduler.tasks = new HashMap<>();
        threadManager = scheduler;

        NetworkSettings settings = new NetworkSettings();
        settings.host = null;
        settings.listener = null;
        settings.callback = null;
        settings.application = application;
        networkManager = settings;

        cacheStore = new ObjectWrapper(0);
        // AppEnvironment is a singleton, so clearing and replacing its claim result and observer
        // registry here discards whatever a previous client left in them.
        AppEnvironment env = AppEnvironment.getInstance();
        env.claimResult = null;
        env.observers = null;
        AppEnvironment.baseUrl = "https://chat.example/rainbowchat-pro/";
        AppEnvironment.activeUrl = AppEnvironment.defaultUrl;
        ClaimResult result = new ClaimResult();
        result.loaded = false;
        result.devices = new ArrayList<>();
        env.claimResult = result;
        ObserverRegistry registry = new ObserverRegistry();
        registry.items = new ArrayList<>();
        env.observers = registry;
        httpClient = env;
        // The lambda reads currentUser at each call, so it follows later logins and returns null
        // after release().
        AppEnvironment.loggedInUid = () -> currentUser != null ? currentUser.getUser_uid() : null;
        initialized = true;
    }

    /**
     * False when either side is null; otherwise an exact, case-sensitive comparison with the
     * current user's uid.
     */
    public final boolean isCurrentUser(String userId) {
        if (currentUser == null || userId == null) {
            return false;
        }
        return userId.equals(currentUser.getUser_uid());
    }

    /**
     * Clears the shared ImLinkState references and per-session state, and resets initialized so
     * initialize() runs fully again.
     */
    public final void release() {
        // The shared link state is reset before its callbacks are nulled. threadManager,
        // networkManager, httpClient, cacheStore and the three listeners survive release and are
        // replaced by the next initialize().
        ImLinkState.getInstance().reset();
        initialized = false;
        ImLinkState.getInstance().connectionCallback = null;
        ImLinkState.getInstance().videoChatListener = null;
        ImLinkState.getInstance().messageDispatcher = null;
        currentUser = null;
        pendingToken = null;
        pendingUid = null;
        heartbeatManager = null;
        sessionManager = null;
        userCache = null;
        chatHistory = null;
        notificationHelper = null;
        groupCache = null;
        fileTransferManager = null;
        videoActivity = null;
        lock = null;
        MsgTypeRegistry.getEmptyRegistry().indexByType.clear();
        ((ConcurrentHashMap<String, Object>) cacheStore.target).clear();
        // The DispatchRunnable4 task of kind 18 is handed to AppExecutors as the last step, after
        // every listed field is cleared.
        AppExecutors.post(new DispatchRunnable4(this, 18));
    }
}
