/*
 * Routes clicks from many screens of a chat and shop app through one listener. An integer kind
 * picks the handler, and a target object supplies the views and state that handler reads. Each
 * case casts the target to the type it expects, so a dispatcher built with the wrong target for
 * its kind fails with a ClassCastException on its first click. Handlers check form input and show
 * toasts or field errors, start background tasks, open other activities for a result, or toggle
 * chat panels. Some handlers build further dispatchers, runnables or dialog callbacks that carry
 * this dispatcher or a new kind into later steps, as case 20 does with a kind 29 dispatcher for
 * the photo popup.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;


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

import java.io.File;

import life.dp.app.R;

/**
 * Shared click listener: {@code kind} selects which handler runs, {@code target} is the object it acts on.
 */
public final class ClickDispatcher implements View.OnClickListener
{
    /**
     * Fixed at construction and read only by the switch in onClick to choose the branch.
     */
    public final int kind;
    /**
     * The object that the chosen branch casts and acts on. It is public and not final, so it can
     * be replaced after construction, and the next click then uses the new object.
     */
    public Object target;

    /**
     * Takes the target first and the kind second. Nothing is checked here, so a mismatched pair
     * only shows up when a click arrives.
     */
    public ClickDispatcher(Object target, int kind)
    {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs on each click. The view v is read for its id only in the branches that serve several
     * buttons (4, 21 and the default), and for its tag in case 22; every other branch ignores it.
     */
    @Override
    public final void onClick(View v) {
        // Kinds 4, 5, 7 to 12 and 15 to 25 are listed (0 to 3, 6, 13, 14 and 26 to 28 are in
        // ClickDispatcherLibraryCases);
        // any other kind, 29 included, falls to the default branch, which expects a PhotoPickerPopup.
        switch (kind) {
            // Handles the web page menu. The pending loader is dismissed before the button id is
            // examined, so it closes whichever menu button was tapped, even one whose id matches
            // no branch.
            case 4: {
                CommonWebActivity2 activity = (CommonWebActivity2) target;
                activity.pendingLoader.dismiss();
                // Wraps all three actions, so any exception ends in a generic error dialog instead
                // of a crash. One example is startActivity finding no app for ACTION_VIEW.
                try {
                    int viewId = v.getId();

                    if (viewId == R.id.common_web_activity_more_choice_dialog_btn_reload) {
                        activity.webView.reload();
                    } else if (viewId == R.id.common_web_activity_more_dialog_btn_pick_copy) {//---复制网址
                        // When forSafe is set, copying is refused with an info dialog and the url
                        // is never placed on the clipboard.
                        if (activity.forSafe) {
                            ImageUtils.showInfoDialog(activity, activity.getResString(R.string.general_prompt),
                                    activity.getResString(R.string.common_web_activity_more_choice_safe_hint));
                        } else {
                            AppUtilsKt.copyToClipboard(activity, activity.url);
                            ImageUtils.showToast(activity, activity.getResString(
                                            R.string.common_web_activity_more_choice_copy_ok_hint),
                                    0, WidgetUtils.ToastType.OK);
                        }
                    } else if (viewId == R.id.common_web_activity_more_dialog_btn_pick_openwith) {//---浏览器打开
                        // forSafe blocks opening the page in an outside app, in the same way it
                        // blocks copying.
                        if (activity.forSafe) {
                            ImageUtils.showInfoDialog(activity,
                                    activity.getResString(R.string.general_prompt),
                                    activity.getResString(R.string.common_web_activity_more_choice_safe_hint));
                        } else {
                            String url = activity.url;
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            // Uri.parse does not check the url. A url that no app can open only
                            // fails at startActivity, and the catch below turns that failure into
                            // the error dialog.
                            intent.setData(Uri.parse(url));
                            activity.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    // Logged with the web activity's simple class name as the tag.
                    Log.w(CommonWebActivity2.class.getSimpleName(), e);
                    ImageUtils.showInfoDialog(activity,
                            activity.getResString(R.string.general_prompt),
                            activity.getResString(R.string.general_error));
                }
            }
                break;
            // Back action of the title bar. It finishes the hosting activity only when the bar's
            // context is an Activity; with any other context type the click does nothing.
            case 5: {
                CustomeTitleBar titleBar = (CustomeTitleBar) target;
                if (titleBar.getContext() instanceof Activity) {
                    ((Activity) titleBar.getContext()).finish();
                }
            }
                break;
            // Asks the user to confirm a refresh of the friend search results before anything is
            // reloaded.
            case 7: {
                final FindFriendResultActivity2 activity = (FindFriendResultActivity2) target;
                VariantHolder builder = new VariantHolder(activity);
                String title = activity.getResString(R.string.general_prompt);
                // The builder's value is cast to AlertParams, so title and message are written
                // straight into it before the buttons are added.
                AlertParams params = (AlertParams) builder.value;
                params.title = title;
                params.message = activity.getResString(R.string.find_result_refresh);
                // The positive button gets a DialogClickHandler of kind 1 that holds this
                // dispatcher, so the confirmed action can reach the same target. The negative
                // button is given no listener.
                builder.setPositiveButton(activity.getResString(R.string.general_ok), new DialogClickHandler(this, 1));
                builder.setNegativeButton(activity.getResString(R.string.general_cancel), null);
                builder.showDialog();
            }
                break;
            // Password recovery. The account text is trimmed before both checks, so input made
            // only of spaces fails the empty check. The background task starts only when both
            // checks pass.
            case 8: {
                ForgetPassWordActivity activity = (ForgetPassWordActivity) target;
                //---邮箱非空验证
                if (String.valueOf(activity.accountEdit.getText()).trim().length() <= 0) {
                    // The error is set on the EditText itself, so the message appears at the field
                    // rather than as a toast.
                    activity.accountEdit.setError(activity.getResString(R.string.forget_password_mail_address));
                }
                //---邮箱合法性验证
                else if (!AppUtilsKt.isValidEmail(String.valueOf(activity.accountEdit.getText()).trim())) {
                    activity.accountEdit.setError(activity.getResString(R.string.forget_password_mail_address_invalid));
                }
                else {
                    // MultiPurposeTask is built with only the activity and started with no
                    // arguments, so whatever it sends has to be read from the activity.
                    new MultiPurposeTask(activity).execute();
                }
            }
                break;
            case 9: {
                // Toggles the media panel of a friend chat. Keyboard and emoji toolbox are hidden
                // first, before the panel state is examined.
                final FriendChattingActivity activity = (FriendChattingActivity) target;
                AppUtilsKt.hideKeyboard(activity, activity.msgEditText);
                activity.faceBoard.hideToolbox();
                //---请求初始化多媒体按钮面板，以便可以立即显示出来
                if (((FrameLayout) activity.bottomPanel.panelLayout).getVisibility() == View.VISIBLE) {
                    // On this path the panel was found visible, so it is hidden and the message
                    // list is scrolled to the bottom.
                    final ChattingBottomPanel ui = activity.bottomPanel;
                    {
                        final FrameLayout panelLayout = (FrameLayout) ui.panelLayout;
                        if (panelLayout.getVisibility() == View.VISIBLE) {
                            ui.hidePanel();
                        } else {
                            panelLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    activity.messageAdapter.scrollToBottom();
                } else {
                    // When the panel is not visible, the follow-up step is posted on the list view
                    // as a kind 29 TaskRunnable holding this dispatcher. It runs on the UI thread
                    // 50 ms later, after the hide calls above.
                    activity.listView.postDelayed(new TaskRunnable(this, 29), 50);
                }
            }
                break;
            case 10: {
                // Group chat version of the same toggle. It uses msgEdit and chatAdapter, and
                // posts a kind 7 DispatchRunnable4 when the panel is not visible.
                GroupChattingActivity activity = (GroupChattingActivity) target;
                AppUtilsKt.hideKeyboard(activity, activity.msgEdit);
                activity.faceBoard.hideToolbox();
                //---请求初始化多媒体按钮面板，以便可以立即显示出来
                if (((FrameLayout) activity.bottomPanel.panelLayout).getVisibility() == View.VISIBLE) {
                    final ChattingBottomPanel ui = activity.bottomPanel;
                    {
                        final FrameLayout panelLayout = (FrameLayout) ui.panelLayout;
                        if (panelLayout.getVisibility() == View.VISIBLE) {
                            ui.hidePanel();
                        } else {
                            panelLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    activity.chatAdapter.scrollToBottom();
                } else {
                    activity.listView.postDelayed(new DispatchRunnable4(this, 7), 50);
                }
            }
                break;
            case 12: {
                // Invite by mail. It runs the same trimmed empty-then-format checks as case 8,
                // writing its own error strings onto mailEdit.
                InviteFriendActivity activity = (InviteFriendActivity) target;
                //---邮箱非空验证
                if (String.valueOf(activity.mailEdit.getText()).trim().length() <= 0) {
                    activity.mailEdit.setError(activity.getResString(R.string.sns_invite_friend_form_send_mail_hint));
                }
                //---邮箱合法性验证
                else if (!AppUtilsKt.isValidEmail(String.valueOf(activity.mailEdit.getText()).trim())) {
                    activity.mailEdit.setError(activity.getResString(R.string.sns_invite_friend_form_validate_mail_not_format));
                } else {
                    new MultiPurposeTask(activity).execute();
                }
            }
                break;
            case 15: {
                // Order confirmation runs its checks in a fixed order: a non-empty goods list,
                // then a complete consignee address, then a chosen shipping method. Only the first
                // failing check acts, and the task starts only when all of them pass.
                OrderComfirmActivity activity = (OrderComfirmActivity) target;
                if (!AppEnvironment.getInstance().isLoggedIn()) {
                    AppEnvironment.getInstance().getClass();
                } else {
                    // The goods list lives in the adapter held as goodsHolder.tertiary. A list of
                    // size 0 shows an info toast and stops here.
                    if (((OrderGoodsAdapter) activity.goodsHolder.tertiary).dataList.size() <= 0) {
                        ImageUtils.showToast(activity, R.string.common_mall_shop_order_confirm_good_list_validate,
                                0, WidgetUtils.ToastType.INFO);
                    } else {
                        //---验证是否填写收货地址
                        OrderConsigneeHolder holder = activity.consigneeHolder;
                        // Null consignee info, or any of the eight address fields not filled,
                        // counts as incomplete. The null test comes first, so the getters are
                        // never called on null. In that case the holder's select button has its
                        // own click handling triggered instead of a message being shown.
                        if ((((SOConsigneeInfo)holder.consigneeInfo) == null) || !(OrderConsigneeHolder.isFilled(
                                ((SOConsigneeInfo)holder.consigneeInfo).getConsignee_surname()))
                                || !(OrderConsigneeHolder
                                .isFilled((((SOConsigneeInfo)holder.consigneeInfo).getConsignee_name())))
                                || !(OrderConsigneeHolder
                                .isFilled((((SOConsigneeInfo)holder.consigneeInfo).getCity_of_consignee())))
                                || !(OrderConsigneeHolder
                                .isFilled((((SOConsigneeInfo)holder.consigneeInfo).getAddr_of_consignee())))
                                || !(OrderConsigneeHolder
                                .isFilled((((SOConsigneeInfo)holder.consigneeInfo).getCode_of_consignee())))
                                || !(OrderConsigneeHolder
                                .isFilled((((SOConsigneeInfo)holder.consigneeInfo).getMail_of_consignee())))
                                || !(OrderConsigneeHolder
                                .isFilled((((SOConsigneeInfo)holder.consigneeInfo).getPhone_of_consignee())))
                                || !(OrderConsigneeHolder
                                .isFilled((((SOConsigneeInfo)holder.consigneeInfo).getCountry_of_consignee())))
                        ) {
                            ((Button)holder.selectButton).performClick();
                        } else {
                            //---验证是否填写运送方式，也就是确定运费
                            if (activity.transferHolder.primary != null) {
                                // A non-null transferHolder.primary is taken as a chosen shipping
                                // method, which is what fixes the fare.
                                new MultiPurposeTask(activity).execute();
                            } else {
                                // Without a shipping method, only an info toast appears and no
                                // task starts.
                                ImageUtils.showToast(activity, R.string.common_mall_shop_order_confirm_transfer_fare_validate, 0, WidgetUtils.ToastType.INFO);
                            }
                        }
                    }
                }
            }
                break;
            case 16: {
                // Opens the consignee address form for the order screen, but only for a logged-in
                // user.
                OrderConsigneeHolder holder = (OrderConsigneeHolder) target;
                //---验证用户是否登录
                if (!AppEnvironment.getInstance().isLoggedIn()) {
                    AppEnvironment.getInstance().getClass();
                } else {
                    //---跳转的收货地址信息填写页面，启用startActivityForResult
                    Activity activity = ((OrderComfirmActivity) holder.activity);
                    SOConsigneeInfo extraObj = (SOConsigneeInfo)holder.consigneeInfo;
                    //---已存在的收货地址信息，用于第一次填写后再次编辑
                    Intent intent = new Intent(activity,
                            (Class<?>) OrderConfirmShippingAddressActivity.class);
                    //---首次初始化时，首先进行判断
                    if (extraObj != null) {
                        // An existing address is passed under "__dataForInit__" so that a second
                        // edit starts prefilled. On the first visit no extra is sent.
                        intent.putExtra("__dataForInit__", extraObj);
                    }
                    // The result comes back to the order screen under request code 990, so code
                    // that reads it has to match that number.
                    activity.startActivityForResult(intent, 990);
                }
            }
                break;
            case 17: {
                // Review submission. A rating of 0 means no star was chosen and blocks sending;
                // empty review text is the second check.
                OrderConfirmCommentActivity activity = (OrderConfirmCommentActivity) target;
                //---是否可以执行
                if (activity.ratingBar.getRating() == 0) {
                    Toast.makeText(activity, R.string.common_mall_shop_order_confirm_comment_tip, Toast.LENGTH_LONG).show();
                } else if (StringUtils2.isEmpty(String.valueOf(
                        activity.reviewContentEdit.getText()), false)) {
                    Toast.makeText(activity, R.string.common_mall_shop_order_confirm_comment_tip2, Toast.LENGTH_LONG).show();
                } else {
                    //---生成数据对象
                    activity.comment = new Comment();
                    // The Comment is filled on the activity before the task starts, because the
                    // task is given only the activity.
                    activity.comment.setDevice_id(activity.soDetail.getDevice_id());
                    activity.comment.setSo_detail_id(activity.soDetail.getSo_detail_id());
                    // The float rating is rounded to a whole score and stored as text. For
                    // example, 3.5 gives "4" and 2.4 gives "2".
                    activity.comment.setEva_score(Math.round(activity.ratingBar.getRating()) + "");
                    activity.comment.setEva_content(String.valueOf(activity.reviewContentEdit.getText()));
                    // The reviewer is taken from AppEnvironment's current user uid, not from the
                    // order detail.
                    activity.comment.setFor_user_uid(AppEnvironment.getInstance().getUserUid());
                    new MultiPurposeTask(activity).execute();
                }
            }
                break;
            case 18: {
                // Address form. flag starts true, and each failed check clears it and shows one
                // toast. The else-if chain stops at the first failure: surname, name, city,
                // address, code, email and phone are checked for blanks, and the email format is
                // checked last.
                OrderConfirmShippingAddressActivity activity = (OrderConfirmShippingAddressActivity) target;
                boolean flag = true;
                String string = null;
                //---姓氏非空验证
                if (OrderConfirmShippingAddressActivity.isBlank(activity.suNameEdit)) {
                    flag = false;
                    Toast.makeText(activity, R.string.common_mall_consignee_info_address_suname_validate,
                            Toast.LENGTH_LONG).show();
                }
                //---名称非空验证
                else if (OrderConfirmShippingAddressActivity.isBlank(activity.nameEdit)) {
                    flag = false;
                    Toast.makeText(activity, R.string.common_mall_consignee_info_address_name_validate,
                            Toast.LENGTH_LONG).show();
                }
                //---城市非空验证
                else if (OrderConfirmShippingAddressActivity.isBlank(activity.cityEdit)) {
                    flag = false;
                    Toast.makeText(activity, R.string.common_mall_consignee_info_address_city_validate,
                            Toast.LENGTH_LONG).show();
                }
                //---收货地址非空验证
                else if (OrderConfirmShippingAddressActivity.isBlank(activity.addressEdit)) {
                    flag = false;
                    Toast.makeText(activity, R.string.common_mall_consignee_info_address_addr_validate,
                            Toast.LENGTH_LONG).show();
                }
                //---邮政编码非空验证
                else if (OrderConfirmShippingAddressActivity.isBlank(activity.codeEdit)) {
                    flag = false;
                    Toast.makeText(activity, R.string.common_mall_consignee_info_address_code_validate,
                            Toast.LENGTH_LONG).show();
                }
                //---电子邮箱非空验证
                else if (OrderConfirmShippingAddressActivity.isBlank(activity.emailEdit)) {
                    flag = false;
                    Toast.makeText(activity, R.string.common_mall_consignee_info_address_mail_validate_isnull,
                            Toast.LENGTH_LONG).show();
                }
                //---移动电话非空验证
                else if (OrderConfirmShippingAddressActivity.isBlank(activity.phoneEdit)) {
                    flag = false;
                    Toast.makeText(activity, R.string.common_mall_consignee_info_address_phone_validate,
                            Toast.LENGTH_LONG).show();
                }
                //---电子邮箱格式验证
                else if (!((string = activity.emailEdit.getText().toString()) != null
                        && string.trim().length() != 0
                        && FormEncoder.EMAIL_PATTERN.matcher(string).matches())) {
                    // The format check is reached only once the email field is known not to be
                    // blank. The field text is matched against FormEncoder.EMAIL_PATTERN.
                    Toast.makeText(activity, R.string.common_mall_consignee_info_address_mail_validate_isok,
                            Toast.LENGTH_LONG).show();
                    flag = false;
                }
                //---成功后，返回包含数据的Intent
                if (flag) {
                    // On success, a new SOConsigneeInfo replaces any earlier one on the activity
                    // and is filled from the raw, untrimmed field texts.
                    Intent intent = new Intent();
                    activity.consigneeInfo = new SOConsigneeInfo();
                    activity.consigneeInfo.setConsignee_surname(activity.suNameEdit.getText().toString());
                    activity.consigneeInfo.setConsignee_name(activity.nameEdit.getText().toString());
                    // The country id comes from the adapter item at the spinner's selected
                    // position, cast to IdName. The appender field is copied too, although no
                    // check above covers it.
                    ConsigneeCountryAdapter adapter = (ConsigneeCountryAdapter) activity.countrySpinner.getAdapter();
                    activity.consigneeInfo.setCountry_of_consignee(((IdName) adapter.getItem(adapter.spinner.getSelectedItemPosition())).getId().toString());
                    activity.consigneeInfo.setCity_of_consignee(activity.cityEdit.getText().toString());
                    activity.consigneeInfo.setAddr_of_consignee(activity.addressEdit.getText().toString());
                    activity.consigneeInfo.setMail_of_consignee(activity.emailEdit.getText().toString());
                    activity.consigneeInfo.setCode_of_consignee(activity.codeEdit.getText().toString());
                    activity.consigneeInfo.setPhone_of_consignee(activity.phoneEdit.getText().toString());
                    activity.consigneeInfo.setAppender(activity.appenderEdit.getText().toString());

                    intent.putExtra("__consignee$info$dto__", activity.consigneeInfo);
                    // The address goes back under this extra key.
                    activity.setResult(Activity.RESULT_OK, intent);
                    // setResult comes before finish, so the caller receives RESULT_OK together
                    // with the address intent.
                    activity.finish();
                }
            }
                break;
            case 19: {
                // Voice screen. The action is deferred behind a permission check, whose callback
                // is a kind 4 VoiceViewClickListener holding this dispatcher.
                PVoiceViewActivity activity = (PVoiceViewActivity) target;
                PermissionHelper.checkPermission(activity, new VoiceViewClickListener(this, 4));
            }
                break;
            case 20: {
                // Photo screen. The popup is built on the first click and stored on the picker;
                // later clicks reuse it and only show it again.
                PhotosViewActivity activity = (PhotosViewActivity) target;
                PhotoPickerPopup picker = activity.photoPicker;
                if (picker.popupWindow == null) {
                    // The popup buttons get a new dispatcher of kind 29 with the picker as target,
                    // so their clicks land in the default branch below.
                    final ClickDispatcher listener = new ClickDispatcher(picker, 29);
                    final SendPicPopupWindow popup = new SendPicPopupWindow(picker.activity, listener, R.layout.chatting_list_view_sendpic_choice_dialog, R.id.chatting_list_view_sendpic_choice_dialog_pop_layout, 2);
                    // INPUT_METHOD_NEEDED lets the popup work with the soft keyboard, and
                    // ADJUST_RESIZE resizes the window rather than letting the keyboard cover it.
                    popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    picker.popupWindow = popup;
                }
                // Shown at the bottom, centred horizontally, in the window of anchorView with zero
                // x and y offsets.
                picker.popupWindow.showAtLocation(picker.anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
                break;
            case 21: {
                // Search screen. Only the back button finishes the activity; any other view id is
                // ignored.
                int id;
                if ((id = v.getId()) == R.id.chatting_location_search_activity_iv_back) {
                    ((SearchLocationActivity) target).finish();
                }
            }
                break;
            case 22: {
                // Picks a search result. The view's tag must hold the row position as an Integer,
                // and a null tag would throw on unboxing. That position indexes activity.poiList.
                final int position = (Integer) v.getTag();
                LocationSearchAdapter adapter = (LocationSearchAdapter) target;
                // With no attached activity, the click does nothing.
                if (adapter.activity != null) {
                    SearchLocationActivity activity = adapter.activity;
                    PoiItem item = (PoiItem) activity.poiList.get(position);
                    // A null entry leaves the switch without setting a result, so the screen stays
                    // open.
                    if (item == null) {
                        break;
                    }
                    Intent intent = new Intent();
                    // The chosen PoiItem goes back under "searchInfo" with RESULT_OK before the
                    // screen closes.
                    intent.putExtra("searchInfo", item);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
                break;
            case 23: {
                // Feedback mail. The content is trimmed and checked for emptiness before anything
                // is sent; empty content puts an error on the field instead.
                SendMailActivity activity = (SendMailActivity) target;
                String string = String.valueOf(activity.contentText.getText()).trim();
                //---内容非空验证
                if (StringUtils2.isEmpty(string, false)) {
                    activity.contentText.setError(activity.getString(R.string.main_about_send_mail_content));
                } else {
                    Intent intent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    intent.setType("plain/text");
                    String[] sendto = {""};
                    String text = ""
                            + ((MyApplication) activity.getApplicationContext())
                            .imManager.currentUser.getUser_uid() + "("
                            + ((MyApplication) activity.getApplicationContext())
                            .imManager.currentUser.getUser_mail() + ")" + " said: \n\t" + string;
                    intent.putExtra(android.content.Intent.EXTRA_EMAIL, sendto);
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                            "You have a letter feedback");
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                    // A chooser lets the user pick the mail app. The activity finishes right after
                    // starting it, so coming back does not return to this form.
                    activity.startActivity(Intent.createChooser(intent,
                            "Please select sending mail software"));
                    activity.finish();
                }
            }
                break;
            case 24: {
                // Clearing the shop cart only shows a confirm dialog here. The confirm callback is
                // an ObjectWrapper of kind 9 holding this dispatcher, and the other callback is
                // null.
                ShopCarHolder holder = (ShopCarHolder) target;
                ImageUtils.showConfirmDialog(holder.activity,
                        ((ShopCarActivity)holder.activity)
                                .getResString(R.string
                                .common_mall_shop_shop_car_sure_delete_all),
                        "\u64cd\u4f5c\u786e\u8ba4", new ObjectWrapper(this, 9), null);
            }
                break;
            case 25: {
                // Temporary chat version of the panel toggle. It uses faceBoardView and
                // faceBoardController, and posts a kind 28 DispatchRunnable when the panel is not
                // visible.
                final TempChattingActivity activity = (TempChattingActivity)target;
                AppUtilsKt.hideKeyboard(activity, activity.msgEdit);
                activity.faceBoardView.hideToolbox();
                //---请求初始化多媒体按钮面板，以便可以立即显示出来
                if (((FrameLayout) activity.faceBoardController.panelLayout).getVisibility() == View.VISIBLE) {
                    final ChattingBottomPanel ui = activity.faceBoardController;
                    {
                        final FrameLayout panelLayout = (FrameLayout) ui.panelLayout;
                        if (panelLayout.getVisibility() == View.VISIBLE) {
                            ui.hidePanel();
                        } else {
                            panelLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    activity.adapter.scrollToBottom();
                } else {
                    activity.listView.postDelayed(
                            new DispatchRunnable(this, 28), 50);
                }
            }
            break;
            default:
            {
                // Reached by the kind 29 dispatchers that case 20 attaches to the popup buttons.
                // By then case 20 has stored the popup, and it is dismissed first, so it closes
                // whichever button was tapped.
                PhotoPickerPopup picker = (PhotoPickerPopup) target;
                picker.popupWindow.dismiss();
                PhotosViewActivity activity = picker.activity;

                int id2;
                if ((id2 = v.getId()) == R.id.chatting_list_view_sendpic_choice_dialog_btn_take_photo) {
                    // The camera file path comes from the picker and is wrapped by
                    // FileProviderHelper into a Uri for the camera app.
                    String s = picker.getCameraFilePath();

                    // A null camera path passes a null Uri on to openCamera rather than skipping
                    // the call; request codes are 1001 for the camera and 1002 for the gallery.
                    ImagePickerLauncher.openCamera(1001, activity, s != null ? FileProviderHelper.getUriForFile(activity, new File(s)) : null);

                } else if (id2 == R.id.chatting_list_view_sendpic_choice_dialog_btn_pick_photo) {
                    // The gallery choice needs no file, only the host activity and its request
                    // code.
                    ImagePickerLauncher.openGallery(activity, 1002);
                }
            }
            break;
        }
    }
}
