// Copy of library internals split out of ClickDispatcher; left out of the build: click cases of appcompat AlertController button handlers, appcompat/material menu, toolbar, action-mode and dialog internals, the media3 TrackSelectionView and the PayPal SDK confirm screen (package-private or obfuscated members of the served libraries; only library copies build these kinds).
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;
import androidx.appcompat.widget.Toolbar;
import androidx.media3.ui.TrackSelectionView;
import com.amap.api.services.core.PoiItem;
import com.selsatec.android.widget.CommonWebActivity2;
import com.selsatec.android.widget.CustomeTitleBar;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_guest.TempChattingActivity;
import com.selsatec.chat.logic.chat_root.sendlocation.SearchLocationActivity;
import com.selsatec.chat.logic.main.LoginActivity;
import com.selsatec.chat.logic.more.HelpActivity;
import com.selsatec.chat.logic.profile.photo.PhotosViewActivity;
import com.selsatec.chat.logic.profile.voice.PVoiceViewActivity;
import com.selsatec.chat.logic.register.ForgetPassWordActivity;
import com.selsatec.chat.logic.sns_friend.FindFriendResultActivity2;
import com.selsatec.chat.logic.sns_friend.InviteFriendActivity;
import com.selsatec.chat.logic.sns_friend.SendMailActivity;
import com.selsatec.epc.common.dto.IdName;
import com.selsatec.mall.logic.shop.OrderComfirmActivity;
import com.selsatec.mall.logic.shop.OrderConfirmCommentActivity;
import com.selsatec.mall.logic.shop.OrderConfirmShippingAddressActivity;
import com.selsatec.mall.logic.shop.ShopCarActivity;
import com.selvanor.mall.shop.dto.Comment;
import com.selvanor.mall.shop.dto.SOConsigneeInfo;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.common.collect.ImmutableList;
import com.paypal.android.sdk.payments.PaymentConfirmActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import life.dp.app.R;

/**
 * Routes a click on v by kind to target, both public fields set by the caller before onClick; each
 * case casts target to the type its kind expects, so a mismatched pair throws ClassCastException,
 * and a kind with no case does nothing.
 */
final class ClickDispatcherLibraryCases {
    public int kind;
    public Object target;

    /**
     * A new dispatcher starts at kind 6 with no target until the caller sets one.
     */
    public ClickDispatcherLibraryCases() {
        this.kind = 6;
    }

    public final void onClick(View v) {
        switch (kind) {
            // The clicked button chooses which stored message to send; Message.obtain copies it,
            // so the stored original stays usable for a later click. A button with no message
            // sends nothing.
            case 1: {
                final MessageButtonsHolder holder = (MessageButtonsHolder) target;
                Message msg = null;
                if (v == holder.positiveButton && holder.positiveMessage != null) {
                    msg = Message.obtain(holder.positiveMessage);
                } else if (v == holder.negativeButton && holder.negativeMessage != null) {
                    msg = Message.obtain(holder.negativeMessage);
                } else if (v == holder.neutralButton && holder.neutralMessage != null) {
                    msg = Message.obtain(holder.neutralMessage);
                }
                if (msg != null) {
                    msg.sendToTarget();
                }
                // Whatever button was clicked, a message with what 1 and the dialog as obj is
                // posted to the holder's handler.
                holder.handler.obtainMessage(1, holder.dialog).sendToTarget();
            }
                break;
            // Same flow as kind 1, on the other holder type.
            case 2: {
                final MessageButtonsHolderAlt holder = (MessageButtonsHolderAlt) target;
                Message msg = null;
                if (v == holder.positiveButton && holder.positiveMessage != null) {
                    msg = Message.obtain(holder.positiveMessage);
                } else if (v == holder.negativeButton && holder.negativeMessage != null) {
                    msg = Message.obtain(holder.negativeMessage);
                } else if (v == holder.neutralButton && holder.neutralMessage != null) {
                    msg = Message.obtain(holder.neutralMessage);
                }
                if (msg != null) {
                    msg.sendToTarget();
                }
                holder.handler.obtainMessage(1, holder.dialog).sendToTarget();
            }
                break;
            // Kind 0 only calls perform on the task.
            case 0:
                ((ClickTask) target).perform();
                break;
            case 3: {
                Cancelable dialog = (Cancelable) target;
                // Only a cancelable dialog that is showing reacts. The theme's
                // windowCloseOnTouchOutside is read once, defaulting to true, and cached behind
                // canceledOnTouchOutsideSet so later clicks skip the lookup; the TypedArray is
                // recycled after the read.
                if (dialog.cancelable && dialog.isShowing()) {
                    if (!dialog.canceledOnTouchOutsideSet) {
                        TypedArray attrs = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        dialog.canceledOnTouchOutside = attrs.getBoolean(0, true);
                        attrs.recycle();
                        dialog.canceledOnTouchOutsideSet = true;
                    }
                    if (dialog.canceledOnTouchOutside) {
                        dialog.cancel();
                    }
                }
            }
                break;
            case 6:
                // The button is disabled before the confirm call, so further taps on it bring no
                // more click events; nothing here enables it again.
                v.setEnabled(false);
                ((PaymentConfirmActivity) target).onCompletePaymentPress(v);
                break;
            case 13: {
                // The view must be a MenuItemView2. When performItemAction with flag 0 returns
                // false, the item is checked instead.
                final MenuItemImpl itemData = ((MenuItemView2) v).getItemData();
                final MenuAdapterController controller = (MenuAdapterController) target;
                if (!controller.menu.performItemAction(itemData, controller.presenter, 0)) {
                    itemData.setChecked(true);
                }
            }
                break;
            case 14: {
                final NavigationMenuItemView itemView = (NavigationMenuItemView) v;
                final NavigationMenuController controller = (NavigationMenuController) target;
                // isUpdating is set to true only while the item's action runs and the check is
                // moved, and is cleared before the menu view is updated.
                if (controller.adapter != null) {
                    controller.adapter.isUpdating = true;
                }
                final MenuItemImpl itemData2 = itemView.getItemData();
                final boolean result = controller.menu.performItemAction(itemData2, controller, 0);
                boolean checkStateChanged;
                // The check moves to the item only when it is checkable and performItemAction
                // returned true; only then is updateMenuView(false) called.
                if (itemData2 != null && itemData2.isCheckable() && result) {
                    controller.adapter.setCheckedItem(itemData2);
                    checkStateChanged = true;
                } else {
                    checkStateChanged = false;
                }
                if (controller.adapter != null) {
                    controller.adapter.isUpdating = false;
                }
                if (checkStateChanged) {
                    controller.updateMenuView(false);
                }
            }
                break;
            case 26: {
                // With no presenter in M or no item in its field b the click has no effect;
                // otherwise that item's action view is collapsed.
                final androidx.appcompat.widget.k presenter = ((Toolbar) target).M;
                final MenuItemImpl expandedItem = presenter != null ? presenter.b : null;
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                }
            }
            break;
            case 27: {
                TrackSelectionView trackView = (TrackSelectionView) target;
                // overrides maps each track group to its chosen track indices and is edited in
                // place; a() is called after every click.
                HashMap<TrackGroup, TrackSelectionOverride> overrides = trackView.g;

                // A click on view c sets l and clears every override; a click on view d clears l
                // and the overrides too. Any other view is a track cell whose tag holds its group
                // and track index.
                if (v == trackView.c) {
                    trackView.l = true;
                    overrides.clear();

                } else if (v == trackView.d) {
                    trackView.l = false;
                    overrides.clear();
                } else {
                    trackView.l = false;
                    final Tag tag = (Tag) v.getTag();
                    TrackGroupHolder groupHolder = tag.groupHolder;
                    TrackGroup trackGroup = groupHolder.trackGroup;
                    int trackIndex = tag.trackIndex;
                    TrackSelectionOverride override;
                    // A group with no override yet gets one holding just this index; when i is
                    // false any other group's override is cleared first. Example: with i false and
                    // group A holding {0}, clicking track 2 of group B leaves only B mapped to
                    // {2}.
                    final boolean isNew = (override = overrides.get(trackGroup)) == null;
                    if (isNew) {
                        if (!trackView.i && overrides.size() > 0) {
                            overrides.clear();
                        }
                        override = new TrackSelectionOverride(trackGroup, ImmutableList.of(trackIndex));
                    } else {
                        // For a group already overridden, the result depends on the cell's checked
                        // state before this click and on whether deselecting is allowed: adaptive
                        // (h together with the group's adaptiveSupported), or i with more than one
                        // entry in f.
                        final ArrayList<Integer> list = new ArrayList<Integer>(override.trackIndices);
                        final boolean checked = ((CheckedTextView) v).isChecked();
                        final boolean adaptive = trackView.h && groupHolder.adaptiveSupported;
                        final boolean canDeselect = adaptive || (trackView.i && trackView.f.size() > 1);
                        // Deselecting removes the index: {1,3} clicked on 3 gives {1}, and
                        // clicking 1 then empties the list, so the group's override is removed
                        // from the map.
                        if (checked && canDeselect) {
                            list.remove((Integer) trackIndex);
                            if (list.isEmpty()) {
                                overrides.remove(trackGroup);
                                override = null;
                            } else {
                                override = new TrackSelectionOverride(trackGroup, list);
                            }
                        } else if (!checked) {
                            // Selecting adds to the list when adaptive, so {1} plus 3 gives {1,3};
                            // otherwise the new index replaces the old ones and {1} becomes {3}.
                            if (adaptive) {
                                list.add(trackIndex);
                                override = new TrackSelectionOverride(trackGroup, list);
                            } else {
                                override = new TrackSelectionOverride(trackGroup, ImmutableList.of(trackIndex));
                            }
                        } else {
                            // A checked cell that may not be deselected leaves the map as it was.
                            override = null;
                        }
                    }
                    // put replaces the group's earlier override; a null override means the map was
                    // already changed above or is left alone.
                    if (override != null) {
                        overrides.put(trackGroup, override);
                    }
                }
                trackView.a();
            }
            break;
            // Kind 28 only calls resetState on the target.
            case 28:
                ((ResettableTarget) target).resetState();
                break;
            // The help screen's exit (kind 11, HelpExitHandler): the screen it serves (HelpActivity) is not in
            // the first commit and nothing builds this kind.
            case 11: {
                // Action 1 clears the login info, releases the IM manager, opens LoginActivity and
                // then finishes the help screen; action 0 only finishes it; any other action does
                // nothing.
                HelpExitHandler exitHandler = (HelpExitHandler) target;
                HelpActivity activity = exitHandler.activity;
                if (exitHandler.action == 1) {
                    HelpExitHandler.clearLoginInfo(activity);
                    //---跳转到登陆界面
                    MyApplication.sInstance.imManager.release();
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    activity.finish();
                } else if (exitHandler.action == 0) {
                    activity.finish();
                }
            }
                break;
        }
    }
}
