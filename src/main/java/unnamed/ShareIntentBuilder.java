package unnamed;

import android.net.Uri;
import android.os.Bundle;

/**
 * A builder for {@link ShareIntent} objects.
 */
public interface ShareIntentBuilder {
    /**
     * Produces the ShareIntent; the three setters configure it beforehand.
     */
    ShareIntent build();

    void setData(Uri data);

    void setExtras(Bundle extras);

    void setFlags(int flags);
}
