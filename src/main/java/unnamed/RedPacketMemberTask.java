/*
 * Runnable that updates a RedPacketSendSheet with a list it was given. In mode 0 it filters group
 * members down to those other than the current user and shows them in a bottom dialog built in
 * code, storing the dialog on the sheet; failures there are logged and reported by toast. In any
 * other mode it treats the list as currency rows, stores it as the sheet's currencyRates, rebuilds
 * one button per currency code and selects the first.
 */
package unnamed;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvanor.chat.http.logic.dto.GroupMemberEntity;

import java.util.ArrayList;
import java.util.Iterator;

import life.dp.app.R;

public final class RedPacketMemberTask implements Runnable {

    /**
     * 0 builds the member picker; any other value rebuilds the currency buttons.
     */
    public final int mode;

    public final RedPacketSendSheet sheet;

    /**
     * GroupMemberEntity objects in mode 0; otherwise String arrays whose first element is a
     * currency code.
     */
    public final ArrayList items;

    public RedPacketMemberTask(RedPacketSendSheet RedPacketSendSheet, ArrayList arrayList, int i) {
        this.mode = i;
        this.sheet = RedPacketSendSheet;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                RedPacketSendSheet sheet = this.sheet;
                ArrayList arrayList = this.items;
                try {
                    // Proceeds only while the fragment is attached to an activity; otherwise only
                    // a warning is logged, since the dialog needs requireActivity and the sheet's
                    // context.
                    if (sheet.getActivity() != null && sheet.isAdded()) {
                        // An empty member list ends with a toast and no dialog.
                        if (arrayList.isEmpty()) {
                            Log.w("RedPacketSendSheet", "群成员列表为空");
                            sheet.showToast(sheet.getString2("red_packet_group_members_empty"));
                        } else {
                            Log.d("RedPacketSendSheet", "开始处理群成员列表，总数: " + arrayList.size());
                            String currentUserUid = LoginInfoStore.getCurrentUserId();
                            Log.d("RedPacketSendSheet", "" + currentUserUid);
                            ArrayList availableMembers = new ArrayList();
                            for (int i6 = 0; i6 < arrayList.size(); i6++) {
                                GroupMemberEntity groupMemberEntity = (GroupMemberEntity) arrayList.get(i6);
                                // Null entries, entries whose getter throws and entries with a
                                // null uid are all dropped rather than failing the whole list.
                                if (groupMemberEntity != null) {
                                    String userUid;
                                    try {
                                        userUid = groupMemberEntity.getUser_uid();
                                    } catch (Exception e) {
                                        continue;
                                    }
                                    // Leave out the current user
                                    if (userUid != null && !userUid.equals(currentUserUid)) {
                                        availableMembers.add(groupMemberEntity);
                                    }
                                }
                            }
                            Log.d("RedPacketSendSheet", "过滤后成员数量: " + availableMembers.size());
                            // If the current user was the only usable member, nothing is
                            // selectable, so a toast replaces the dialog.
                            if (availableMembers.isEmpty()) {
                                sheet.showToast(sheet.getString2("red_packet_no_selectable_members"));
                            } else {
                                // Stored on the sheet, replacing any earlier dialog reference,
                                // before the content is built.
                                sheet.dialog = new Dialog(sheet.requireActivity(), R.style.BottomSheetDialogTheme);
                                sheet.dialog.setCancelable(true);
                                LinearLayout rootLayout = new LinearLayout(sheet.getContext());
                                // 1 is vertical: the title bar sits above the list.
                                rootLayout.setOrientation(1);
                                rootLayout.setBackgroundColor(-1);
                                LinearLayout titleLayout = new LinearLayout(sheet.getContext());
                                titleLayout.setOrientation(0);
                                titleLayout.setBackgroundColor(-2541520);
                                titleLayout.setPadding(sheet.dpToPx(16), sheet.dpToPx(12), sheet.dpToPx(16), sheet.dpToPx(12));
                                // 16 centres the children vertically in the bar.
                                titleLayout.setGravity(16);
                                TextView cancelButton = new TextView(sheet.getContext());
                                cancelButton.setText(sheet.getString2("common_cancel"));
                                cancelButton.setTextColor(-1);
                                cancelButton.setTextSize(14.0f);
                                cancelButton.setPadding(sheet.dpToPx(8), sheet.dpToPx(8), sheet.dpToPx(8), sheet.dpToPx(8));
                                cancelButton.setOnClickListener(new ClickListener(sheet, 0));
                                TextView titleText = new TextView(sheet.getContext());
                                titleText.setText(sheet.getString2("red_packet_choose_group_member"));
                                titleText.setTextColor(-1);
                                titleText.setTextSize(16.0f);
                                // Style 1 is bold.
                                titleText.setTypeface(null, 1);
                                // Zero width with weight 1 lets the title take all space left
                                // between the cancel button and the spacer.
                                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                                titleParams.gravity = 17;
                                titleText.setLayoutParams(titleParams);
                                titleText.setGravity(17);
                                // Fixed 50dp-wide spacer on the right, opposite the cancel button.
                                View emptyView = new View(sheet.getContext());
                                emptyView.setLayoutParams(new LinearLayout.LayoutParams(sheet.dpToPx(50), sheet.dpToPx(1)));
                                titleLayout.addView(cancelButton);
                                titleLayout.addView(titleText);
                                titleLayout.addView(emptyView);
                                rootLayout.addView(titleLayout);
                                ListView memberListView = new ListView(sheet.getContext());
                                memberListView.setDivider(null);
                                memberListView.setDividerHeight(0);
                                memberListView.setAdapter(new MemberListAdapter(sheet, availableMembers));
                                // The listener gets the same filtered list as the adapter, so a
                                // clicked position maps to the member shown there.
                                memberListView.setOnItemClickListener(new SelectionClickListener(1, sheet, availableMembers));
                                // Zero height with weight 1 makes the list fill the height below
                                // the title bar.
                                memberListView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
                                rootLayout.addView(memberListView);
                                sheet.dialog.setContentView(rootLayout);
                                Window dialogWindow = sheet.dialog.getWindow();
                                if (dialogWindow != null) {
                                    // Window height is 60 percent of the screen height, truncated;
                                    // e.g. 2000 px gives 1200.
                                    int screenHeight = (int) (sheet.getResources().getDisplayMetrics().heightPixels * 0.6);
                                    dialogWindow.setLayout(-1, screenHeight);
                                    // 80 places the window at the bottom, with the full width set
                                    // by -1 above.
                                    dialogWindow.setGravity(80);
                                    dialogWindow.setBackgroundDrawableResource(17170445);
                                    dialogWindow.setWindowAnimations(R.style.BottomSheetAnimation);
                                }
                                sheet.dialog.show();
                            }
                        }
                    } else {
                        Log.w("RedPacketSendSheet", "无法显示群成员选择器：Activity为空或Fragment未添加");
                    }
                } catch (Exception e2) {
                    Log.e("RedPacketSendSheet", "", e2);
                    sheet.showToast(sheet.getFormattedString("red_packet_member_picker_failed_format", e2.getMessage()));
                }
                return;
            }
            default: {
                RedPacketSendSheet sheet = this.sheet;
                ArrayList arrayList = this.items;
                // The list is stored even when the button container is null, in which case no
                // buttons are built.
                sheet.currencyRates = arrayList;
                if (sheet.currencyButtons != null) {
                    // Old buttons are removed first so repeated runs do not stack duplicates.
                    sheet.currencyButtons.removeAllViews();
                    Iterator it = sheet.currencyRates.iterator();
                    while (it.hasNext()) {
                        String[] currency = (String[]) it.next();
                        // Only the first element, the code, is used here.
                        String currencyCode = currency[0];
                        TextView currencyButton = new TextView(sheet.getContext());
                        currencyButton.setText(currencyCode);
                        currencyButton.setTextSize(13.0f);
                        currencyButton.setGravity(17);
                        currencyButton.setPadding(sheet.dpToPx(15), sheet.dpToPx(7), sheet.dpToPx(15), sheet.dpToPx(7));
                        ViewGroup.MarginLayoutParams buttonParams = new LinearLayout.LayoutParams(-2, -2);
                        buttonParams.setMargins(sheet.dpToPx(4), 0, sheet.dpToPx(4), 0);
                        currencyButton.setLayoutParams(buttonParams);
                        // Each button carries its code both in its click listener and as its view
                        // tag.
                        currencyButton.setOnClickListener(new DeviceActionListener(9, sheet, currencyCode));
                        currencyButton.setTag(currencyCode);
                        sheet.currencyButtons.addView(currencyButton);
                    }
                    // The first row's code is selected by default, e.g. rows [[USD, ...], [EUR,
                    // ...]] select USD; an empty list selects nothing.
                    if (!sheet.currencyRates.isEmpty()) {
                        sheet.selectCurrency(((String[]) sheet.currencyRates.get(0))[0]);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
