package unnamed;

import com.selsatec.chat.MyApplication;

/**
 * The chat client's network settings holder; ChatClient builds it with everything but the
 * application unset.
 */
public final class NetworkSettings {
    public String host;
    public Object listener;
    public Object callback;
    public MyApplication application;
}
