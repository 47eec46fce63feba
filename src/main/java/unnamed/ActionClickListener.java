/*
 * Handles clicks on rows of a target-choosing list, with the behaviour picked by an action code
 * fixed at construction. Code 0 changes which entities of the adapter are selected and then
 * refreshes the adapter; code 1 opens a group or friend info screen for the entity. Both branches
 * read the entity from the mutable payload field, which starts null, so a click before it is
 * assigned does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

import com.selsatec.chat.logic.chat_root.targetchoose.TargetChooseActivity;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetEntity;

import java.util.List;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Only codes 0 and 1 do anything; any other code makes a click a no-op.
     */
    public final int actionType;
    public final Object owner;
    public Object payload;

    public ActionClickListener(TargetChooseAdapter adapter, int i) {
        this.actionType = i;
        this.owner = adapter;
        this.payload = null;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                TargetChooseAdapter adapter = (TargetChooseAdapter) this.owner;
                TargetEntity entity = (TargetEntity) this.payload;
                if (entity != null) {
                    // With multiSelectMode false a click toggles just this entity; with it true
                    // every entity is cleared first, so the clicked one ends as the sole
                    // selection.
                    if (!adapter.activity.multiSelectMode) {
                        entity.setSelected(!entity.isSelected());
                    } else {
                        for (TargetEntity targetEntity : (List<TargetEntity>) adapter.entities) {
                            targetEntity.setSelected(false);
                        }
                        TargetEntity targetEntity2 = (TargetEntity) this.payload;
                        targetEntity2.setSelected(true);
                    }
                    adapter.refresh();
                    return;
                }
                return;
            case 1:
                TargetChooseActivity activity = ((TargetChooseAdapter) this.owner).activity;
                TargetEntity entity2 = (TargetEntity) this.payload;
                if (entity2 != null && entity2.getTargetId() != null) {
                    if (((TargetEntity) this.payload).getTargetChatType() == 2) {
                        ActionTask.openGroupInfo(activity, ((TargetEntity) this.payload).getTargetId());
                        return;
                    } else {
                        ChatNavigator.openFriendInfo(activity, ((TargetEntity) this.payload).getTargetId());
                        return;
                    }
                }
                return;
        }
    }
}
