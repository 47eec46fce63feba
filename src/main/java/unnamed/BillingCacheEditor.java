/*
 * Editor that writes entries into the map held by its wrapped instance. When instance.g() returns
 * false, ensureMutable runs before the write. Note that putItem takes the value before the key.
 */
package unnamed;

public final class BillingCacheEditor extends BaseBillingRequest {
    public final void putItem(com.google.android.gms.internal.play_billing.z value, String key) {
        if (!this.instance.g()) {
            this.ensureMutable();
        }

        com.google.android.gms.internal.play_billing.y.r((com.google.android.gms.internal.play_billing.y)this.instance).put(key, value);
    }

    public BillingCacheEditor(com.google.android.gms.internal.play_billing.s value) {
        super(value);
    }
}
