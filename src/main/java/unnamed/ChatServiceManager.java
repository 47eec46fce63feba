/*
 * Hands out the chat networking service and caches one ServiceBase per base address in the
 * inherited services map. getInstance() refreshes the shared failure message from localized
 * strings on every call and lazily creates a single type-1 manager. getService() uses type to pick
 * both the cache key and the kind of service: type 0 uses the configured controller address, and
 * any other type uses a fixed REST address.
 */
package unnamed;

import com.selsatec.chat.MyApplication;

import java.util.HashMap;

public final class ChatServiceManager extends PlayerCommands {

    public final int type; // 0 = controller service, otherwise REST service

    public ChatServiceManager(int type) {
        super(4);
        this.type = type;
    }

    public static ChatServiceManager legacyInstance;
    public static ChatServiceManager instance;

    public static ChatServiceManager getInstance() {
        // Runs before the null check, so the message is translated again even when the instance
        // already exists.
        PlayerCommands.failureMessage = LocaleStrings.translate(MyApplication.sInstance, "network_request_failed_server");
        if (instance == null) {
            instance = new ChatServiceManager(1);
        }
        return instance;
    }

    public final ServiceBase getService() {
        switch (this.type) {
            case 0: {
                if (services == null) {
                    services = new HashMap();
                }
                HashMap map = (HashMap) services;
                ServiceBase serviceBase = (ServiceBase) map.get(AppEnvironment.serviceUrl);
                if (serviceBase == null) {
                    // The service is stored under the same address it was built with, so later
                    // lookups hit the cache.
                    String str = AppEnvironment.serviceUrl;
                    ServiceBase serviceBase2 = new ServiceBase(str, "MyController");
                    if (services == null) {
                        services = new HashMap();
                    }
                    ((HashMap) services).put(str, serviceBase2);
                    return serviceBase2;
                }
                return serviceBase;
            }
            default: {
                if (services == null) {
                    services = new HashMap();
                }
                HashMap map2 = (HashMap) services;
                ServiceBase serviceBase3 = (ServiceBase) map2.get("https://chat.example/api/");
                if (serviceBase3 == null) {
                    RestService restService = new RestService("https://chat.example/api/", "rest_post");
                    // A newly created REST service starts disabled; a cached one keeps whatever
                    // enabled state it has been given since.
                    restService.enabled = false;
                    if (services == null) {
                        services = new HashMap();
                    }
                    ((HashMap) services).put("https://chat.example/api/", restService);
                    return restService;
                }
                return serviceBase3;
            }
        }
    }

}
