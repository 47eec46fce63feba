package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetChooseActivity;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetEntity;

import life.dp.app.R;

/**
 * TargetChooseActivity's buttons: kind 0 OK hands the chosen target back as "selected_user",
 * with the caller's extra object as "extra_obj" (a toast asks for a choice when none is made);
 * kind 1 clears the search text.
 */
public final class TargetChooseClickListener implements View.OnClickListener {
    public final TargetChooseActivity activity;
    public final int kind;

    public TargetChooseClickListener(TargetChooseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            if (activity.searchEditText != null) {
                activity.searchEditText.setText("");
            }
            return;
        }
        TargetEntity chosen = null;
        for (TargetEntity entity : activity.allEntities) {
            if (entity.isSelected()) {
                chosen = entity;
                break;
            }
        }
        if (chosen == null) {
            ImageUtils.showToast(activity, activity.getResString(R.string.target_choose_activity_selecte_target), 0, WidgetUtils.ToastType.WARN);
            return;
        }
        Intent data = new Intent();
        data.putExtra("selected_user", chosen);
        if (activity.extraObject != null) {
            data.putExtra("extra_obj", activity.extraObject);
        }
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
