/*
 * Wraps one ViewModelProviderCompat, built once from two zzjg values and a z value passed through
 * as given.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzjg;

public final class ViewModelHolder {

    public final ViewModelProviderCompat viewmodel;

    public ViewModelHolder(zzjg first, zzjg second, com.google.android.gms.internal.play_billing.z extra) {
        this.viewmodel = new ViewModelProviderCompat(first, second, extra);
    }
}
