/*
 * Single click listener for LFilePickerActivity whose mode picks the action. Mode 0 either shows a
 * toast or calls m(), 1 finishes the activity, 2 opens a two-item popup menu, and any other mode
 * calls n().
 */
package unnamed;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

import java.util.ArrayList;

import life.dp.app.R;

public final class FilePickerClickListener implements View.OnClickListener {
    public final int mode;
    public final LFilePickerActivity activity;

    /**
     * Any mode above 2 falls to the default branch and calls n().
     */
    public FilePickerClickListener(LFilePickerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        LFilePickerActivity caller = this.activity;
        switch (mode) {
            case 0:
                // The toast path runs only in choose mode and when p has no elements. Otherwise
                // m() is called.
                if (caller.q.isChooseMode() && caller.p.size() < 1) {
                    String notFoundFiles = caller.q.getNotFoundFiles();
                    // Uses the activity's own not-found text when it is non-empty, and falls back
                    // to the library string resource when it is not.
                    if (TextUtils.isEmpty(notFoundFiles)) {
                        Toast.makeText(caller, R.string.lfilepickerlibrary_NotFoundBooks, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(caller, notFoundFiles, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    caller.m();
                    return;
                }
            case 1:
                int i3 = LFilePickerActivity.s;
                caller.finish();
                return;
            case 2:
                int i = LFilePickerActivity.s;
                // Builds two menu items with ids 1 and 2. The same list is given to the click
                // listener, so it sees the same items the popup shows.
                ArrayList<MenuItemData> items = new ArrayList<>();
                MenuItemData item = new MenuItemData();
                item.title = "聊天中的文件";
                item.id = 1;
                items.add(item);
                MenuItemData item2 = new MenuItemData();
                item2.title = "系统的存储卡";
                item2.id = 2;
                items.add(item2);
                PopupMenuBuilder floatMenuPopup = new PopupMenuBuilder(caller, caller.findViewById(android.R.id.content), 0);
                floatMenuPopup.setItems(items);
                floatMenuPopup.setItemClickListener(new com.leon.lfilepickerlibrary.ui.a(caller, items));
                // The popup's anchor coordinates are copied from the Point in c before show(), so
                // they take effect when it appears.
                Point point = caller.c;
                floatMenuPopup.anchorX = point.x;
                floatMenuPopup.anchorY = point.y;
                floatMenuPopup.show();
                return;
            default:
                int i4 = LFilePickerActivity.s;
                caller.n();
                return;
        }
    }
}
