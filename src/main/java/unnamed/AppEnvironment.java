/*
 * Holds the server root addresses as static fields that can be reassigned. It also holds a lazily
 * created singleton that carries mall session objects and a config map, a cached mall ServiceBase
 * that is rebuilt whenever serviceUrl changes, and the login state, which is read through a
 * Supplier that others install. route rewrites the scheme, host and port of a URL to the origin in
 * a system property, and keeps the path and query.
 */
package unnamed;

/**
 * 应用的运行环境：所连服务端的地址，以及商城等模块共用的会话数据（购物车等）.
 * <p>
 * 系统属性 app.server.origin（例如 http://127.0.0.1:18080）设置后，所有请求、上传和下载都改发到该服务器
 * （地址的路径部分不变），用于把应用指向本机的服务端.
 */
public final class AppEnvironment {
    /** 文件、头像等地址的根. */
    public static String baseUrl = "https://chat.example/app/";
    /** rest_post 所在的默认根地址. */
    public static String defaultUrl = "https://chat.example/app/";
    /** 当前所用的 rest_post 根地址. */
    public static String activeUrl = defaultUrl;
    /** 商城服务（MyController）的根地址. */
    public static String serviceUrl = "https://chat.example/mall/";

    private static AppEnvironment instance;
    private static ServiceBase defaultService;

    /** 商城的商品数据（由会话的创建者设置）. */
    public Object claimResult;
    /** 购物车（由会话的创建者设置）. */
    public Object observers;

    /** 商城的设置（如快捷结账的卖家账号、提交地址和返回地址），默认为空，由启动命令或测试填入. */
    private final java.util.HashMap configMap = new java.util.HashMap();

    /**
     * Synchronized, so threads calling it at the same time get one shared instance.
     */
    public static synchronized AppEnvironment getInstance() {
        if (instance == null) {
            instance = new AppEnvironment();
        }
        return instance;
    }

    /** 给出已登录用户的uid（未登录时为null）；由聊天客户端（ChatClient）在初始化时设置. */
    public static java.util.function.Supplier<String> loggedInUid;

    /** 是否有已登录的用户. */
    public boolean isLoggedIn() {
        // True exactly when the installed supplier returns a non-null uid. If no supplier is
        // installed, the user counts as logged out.
        return getUserUid() != null;
    }

    /** 已登录用户的uid，未登录时为null. */
    public String getUserUid() {
        // The field is read once into a local variable, so the null check and the get() act on the
        // same supplier even if another thread swaps the field in between.
        java.util.function.Supplier<String> uid = loggedInUid;
        return uid != null ? uid.get() : null;
    }

    public java.util.HashMap getConfigMap() {
        return configMap;
    }

    /**
     * 商城服务（serviceUrl 下的 MyController）.
     */
    public static synchronized ServiceBase defaultServiceBase() {
        // The String.equals check means that reassigning serviceUrl takes effect on the next call.
        // Until then, callers keep the same instance.
        if (defaultService == null || !defaultService.serviceRoot.equals(serviceUrl)) {
            defaultService = new ServiceBase(serviceUrl, "MyController");
        }
        return defaultService;
    }

    /**
     * 设置了系统属性 app.server.origin 时，把url的协议、主机和端口换成它；否则原样返回.
     * 例如 origin 为 http://127.0.0.1:18080 时，https://chat.example/app/BigFileUploader 成为
     * http://127.0.0.1:18080/app/BigFileUploader.
     */
    public static String route(String url) {
        String origin = System.getProperty("app.server.origin");
        // A missing or empty property turns route into a no-op. A null url is also passed straight
        // back.
        if (origin == null || origin.isEmpty() || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', schemeEnd + 3);
        String path = pathStart < 0 ? "/" : url.substring(pathStart);
        return (origin.endsWith("/") ? origin.substring(0, origin.length() - 1) : origin) + path;
    }
}
