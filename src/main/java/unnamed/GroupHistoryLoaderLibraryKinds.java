// Copy of library internals (Material date picker's DateFormatTextWatcher error runnable) split out of GroupHistoryLoader; left out of the build: no app path builds kind 0, and the served Material library holds the real one.
package unnamed;

import android.util.Log;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.cache.ChatMessageCache;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selvanor.chat.http.logic.dto.UserEntity;
import java.util.ArrayList;

public final class GroupHistoryLoaderLibraryKinds {
    public final int kind;
    public final Object target;
    public final long time;


    public final void run() {
        switch (kind) {
            case 0:
                ((com.google.android.material.datepicker.g) obj).a.setError(String.format(((com.google.android.material.datepicker.g) obj).d, new Object[]{DateLabels.getDateString(j).replace(' ', '\u00a0')}));
                ((com.google.android.material.datepicker.g) obj).d();
                return;
        }
    }
}
