package unnamed;

import android.os.Binder;

import com.selsatec.chat.service.GeniusService;

/**
 * What a client bound to GeniusService gets: the service itself.
 */
public final class GeniusServiceBinder extends Binder {
    public final GeniusService geniusService;

    public GeniusServiceBinder(GeniusService geniusService) {
        this.geniusService = geniusService;
    }
}
