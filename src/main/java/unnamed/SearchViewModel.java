package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The search screens' model: searches run on handler (CallbackTask kind 19) and each category's
 * matches arrive in searchResults as a ContentBundle; null means the keyword found nothing.
 */
public final class SearchViewModel extends ViewModel {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** the keyword being searched; a repeat of it starts no new search */
    public String lastKeyword = null;
    public final MutableLiveData searchResults = new MutableLiveData();
}
