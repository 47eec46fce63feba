/*
 * Base holder for a bootstrap's options map, an extras map and three shared references (state,
 * config, cache). The copy constructor takes those references from a ChannelBootstrap and copies
 * both maps, locking the source options map just as setOption2 locks this one, because the
 * LinkedHashMap has no synchronization of its own while extras is a ConcurrentHashMap.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class OptionsHolder implements Cloneable {
    public static final Map.Entry[] EMPTY_ENTRIES = new Map.Entry[0];
    public static final Map.Entry[] EMPTY_ENTRY_ARRAY = new Map.Entry[0];
    public final ConcurrentHashMap extras;
    public volatile CacheStore cache;
    public volatile GroupChatHelper config;
    public volatile BootstrapState state;
    public final LinkedHashMap options;

    public OptionsHolder() {
        this.options = new LinkedHashMap();
        this.extras = new ConcurrentHashMap();
    }

    /**
     * Writing under the map's own lock keeps setters and copying consistent; re-putting an
     * existing key replaces the value but keeps its original insertion position.
     */
    public final void setOption2(OptionKey optionKey, Object object) {
        ArgChecks.requireNonNull(optionKey, "option");
        synchronized (this.options) {
            this.options.put(optionKey, object);
        }
    }

    @Override
    public final String toString() {
        // Casts this to ChannelBootstrap, so it only works for instances of that subclass.
        return ClassNameUtils.getClassName(this) + '(' + ((ChannelBootstrap) this).handlerAdapter + ')';
    }

    public OptionsHolder(ChannelBootstrap bootstrap) {
        this.options = new LinkedHashMap();
        this.extras = new ConcurrentHashMap();
        this.state = bootstrap.state;
        this.config = bootstrap.config;
        this.cache = bootstrap.cache;
        synchronized (bootstrap.options) {
            this.options.putAll(bootstrap.options);
        }
        // extras is copied without a lock, relying on ConcurrentHashMap allowing iteration during
        // concurrent updates.
        this.extras.putAll(bootstrap.extras);
    }
}
