// Copy of library internals (Giphy SDK universal list long press) split out of LongClickHandler; left out of the build: no app path builds kind 1, and the Giphy SDK is not served.
package unnamed;

import android.view.View;
import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import kotlin.jvm.functions.Function2;

public final class LongClickHandlerLibraryKinds {
    public final int kind;
    public final Object target;
    public final Object payload;

    public LongClickHandlerLibraryKinds(ItemViewHolder2 viewHolder, com.giphy.sdk.ui.universallist.d listAdapter) {
        this.kind = 1;
        this.target = viewHolder;
        this.payload = listAdapter;
    }


    public final boolean onLongClick(View view) {
        switch (kind) {
            default:
            ItemViewHolder2 viewHolder = (ItemViewHolder2)this.target;
            com.giphy.sdk.ui.universallist.d listAdapter = (com.giphy.sdk.ui.universallist.d)this.payload;
            int position = viewHolder.getBindingAdapterPosition();
            // getBindingAdapterPosition gives -1 while the holder is unbound or being removed.
            // Such presses are consumed without a callback.
            if (position > -1)
            {
                Function2 callback = listAdapter.k;
                Object item = listAdapter.i(position);
                callback.invoke(item, position);
            }
            return true;
        }
    }
}
