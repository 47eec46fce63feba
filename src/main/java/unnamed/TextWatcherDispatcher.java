/*
 * One TextWatcher serves many screens: kind picks both the type that target is cast to and what
 * each callback does. Kind 0 drives the friend chat input, 1 a contact filter, 2 the remark
 * editor's save button, 3 an order total, 5 the recharge price, 6 and 7 red packet amounts, 8 a
 * search box, 9 the location search, 12 the target chooser filter and 13 the temporary chat input.
 * Any kind outside 0 to 14 writes the text length into a TextView target, while kinds 4, 10, 11
 * and 14 react to nothing. Kinds 0 and 13 also go through updateClearButton, which toggles send
 * and plus buttons.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.amap.api.services.core.LatLonPoint;
import com.selsatec.android.widget.SearchInputView;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_guest.TempChattingActivity;
import com.selsatec.chat.logic.chat_root.sendlocation.SearchLocationActivity;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetChooseActivity;
import com.selsatec.chat.logic.redpacket.RedPacketSendActivity;
import com.selsatec.chat.logic.search.AbstractSearchActivity;
import com.selsatec.chat.logic.sns_friend.FriendRemarkEditActivity;
import com.selsatec.chat.logic.sns_group.GroupMemberActivity;
import com.selsatec.mall.logic.score.RechargeActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import life.dp.app.R;

/**
 * 文本观察者适配器：按kind调用目标对象的方法
 */
public final class TextWatcherDispatcher implements TextWatcher {
    /**
     * Fixed at construction and switched on in every callback, so it must match the runtime type
     * of target or the casts throw ClassCastException.
     */
    public final int kind;
    /**
     * Screen object the callbacks act on; its type depends on kind, and only the default branch of
     * afterTextChanged uses it as a plain TextView.
     */
    public final Object target;
    /**
     * The first argument becomes target and the second becomes kind.
     */
    public TextWatcherDispatcher(Object adapter,int state) {
        this.kind=state;
        target=adapter;
    }


    private void reservedTextChange1(int start, int count, int after, CharSequence s) {

    }

    private void reservedTextChange2(int start, int count, int after, CharSequence s) {
    }

    private void reservedTextChange3(int start, int count, int after, CharSequence s) {
    }

    private void reservedEditable1(Editable s) {
    }

    private void reservedEditable2(Editable s) {
    }

    private void reservedEditable3(Editable s) {
    }

    private void reservedEditable4(Editable s) {
    }

    private void reservedEditable5(Editable s) {
    }

    private void reservedEditable6(Editable s) {
    }

    private void reservedTextChange4(int start, int before, int count, CharSequence s) {
    }

    private void reservedTextChange5(int start, int before, int count, CharSequence s) {
    }

    private void reservedTextChange6(int start, int before, int count, CharSequence s) {
    }

    private void reservedTextChange7(int start, int before, int count, CharSequence s) {
    }

    private void reservedTextChange8(int start, int before, int count, CharSequence s) {
    }

    private void reservedTextChange9(int start, int before, int count, CharSequence s) {
    }

    private void reservedTextChange10(int start, int before, int count, CharSequence s) {
    }

    private void reservedTextChange11(int start, int before, int count, CharSequence s) {
    }

    private void reservedTextChange12(int start, int before, int count, CharSequence s) {
    }

    private void reservedTextChange13(int start, int before, int count, CharSequence s) {
    }

    private void reservedTextChange14(int start, int before, int count, CharSequence s) {
    }

    private void reservedTextChange15(int start, int before, int count, CharSequence s) {
    }

    private void reservedTextChange16(int start, int before, int count, CharSequence s) {
    }

    private void reservedTextChange17(int start, int before, int count, CharSequence s) {
    }

    private void reservedTextChange18(int start, int before, int count, CharSequence s) {
    }

    private void reservedTextChange19(int start, int before, int count, CharSequence s) {
    }

    private void reservedTextChange20(int start, int before, int count, CharSequence s) {
    }

    private void reservedTextChange21(int start, int before, int count, CharSequence s) {
    }

    private void reservedTextChange22(int start, int before, int count, CharSequence s) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch(kind) {
            case 0:
                // The buttons are refreshed before the activity hears of the input change.
                updateClearButton();
                ((FriendChattingActivity)target).onInputChanged();
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                // The total is the sum of the parsed goods amount and transfer fare, recomputed
                // whenever this field changes, so 12.5 and 3 give formatAmount(15.5).
                OrderAmountHolder amountHolder = (OrderAmountHolder)this.target;
                ((TextView)amountHolder.totalAmountView).setText((CharSequence)StringUtils2.formatAmount(StringUtils2.parseDouble(((TextView)amountHolder.goodsAmountView).getText().toString()) + StringUtils2.parseDouble(((TextView)amountHolder.transferFareView).getText().toString())));
                return;
            case 4:
                return;
            case 5:
                // Kind 5 reacts in onTextChanged instead.
                break;
            case 6:
                RedPacketSendActivity redPacketActivity = (RedPacketSendActivity)this.target;
                // Shows the typed amount with two decimals, rounded half up: empty or unparsable
                // text such as "1.2.3" shows "0.00", "5" shows "5.00" and "1.005" shows "1.01".
                String amountText = LogUtils.textOf(redPacketActivity.amountEdit);
                if(amountText.isEmpty()) {
                    redPacketActivity.amountDisplay.setText((CharSequence)"0.00");
                } else {
                    try {
                        // BigDecimal keeps the decimal text exactly, so the rounding sees 1.005 as
                        // typed, not as a nearby binary double.
                        BigDecimal amount = new BigDecimal(amountText);
                        redPacketActivity.amountDisplay.setText((CharSequence)amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    } catch (NumberFormatException e) {
                        redPacketActivity.amountDisplay.setText((CharSequence)"0.00");
                    }
                }
                break;
            case 7:
                ((RedPacketSendSheet)this.target).refreshTotals();
                return;
            case 8:
                SearchInputView searchInput = (SearchInputView)this.target;
                String inputKeyword = s.toString();
                // With no listener set, only the clear button below is updated.
                SearchSource listener = searchInput.listener;
                if(listener != null) {
                    AbstractSearchActivity abs = (AbstractSearchActivity)((MultiDispatchAdapter)listener).target;
                    SearchResultFragment fragmt;
                    MultiModuleAdapter resultAdapter;
                    // A keyword that StringUtils2.isEmpty(..., false) does not count as empty
                    // wipes the old results, hides the description and may queue a search;
                    // otherwise the results are wiped and the description view returns.
                    if(!StringUtils2.isEmpty(inputKeyword, false)) {
                        fragmt = abs.resultFragment;
                        ArrayList scopes = abs.scopes;
                        resultAdapter = fragmt.adapter;
                        if(resultAdapter != null) {
                            // Both the item list and the module map are emptied before the
                            // notification, so the list redraws with nothing in it.
                            resultAdapter.dataItems.clear();
                            resultAdapter.moduleMap.clear();
                            resultAdapter.notifyDataSetChanged();
                        }
                        fragmt.descLayout.setVisibility(View.GONE);
                        SearchViewModel searchViewModel = fragmt.viewModel;
                        searchViewModel.getClass();
                        if(StringUtils2.isEmpty(inputKeyword, false)) {
                            Log.w("v71", "无效的搜索关键字，k=null !");
                        } else {
                            String lastKey = searchViewModel.lastKeyword;
                            // A keyword equal to the last one searched is logged and skipped, so
                            // repeated change events for the same text queue a single search;
                            // lastKeyword is written before posting.
                            if(lastKey != null && lastKey.equals(inputKeyword)) {
                                Log.w("v71", "重复的关键字搜索，本次搜索任务被忽略（k=" + inputKeyword + "） !");
                            } else {
                                searchViewModel.lastKeyword = inputKeyword;
                                Handler handler = searchViewModel.handler;
                                // The search runs later on the view model's handler with the
                                // activity's scopes and the keyword, not inside this callback.
                                CallbackTask task = new CallbackTask(searchViewModel, scopes, inputKeyword);
                                handler.post(task);
                            }
                        }
                    } else {
                        fragmt = abs.resultFragment;
                        resultAdapter = fragmt.adapter;
                        if(resultAdapter != null) {
                            resultAdapter.dataItems.clear();
                            resultAdapter.moduleMap.clear();
                            resultAdapter.notifyDataSetChanged();
                        }
                        // With no keyword, only the description shows; both the no-data view and
                        // the result list are hidden.
                        fragmt.descLayout.setVisibility(View.VISIBLE);
                        fragmt.noDataLayout.setVisibility(View.GONE);
                        fragmt.resultList.setVisibility(View.GONE);
                    }
                }
                // The clear button shows exactly when the raw text is non-empty, so a single space
                // still shows it.
                boolean btnVisible = TextUtils.isEmpty(s.toString());
                if(btnVisible) {
                    searchInput.clearButton.setVisibility(View.GONE);
                } else {
                    searchInput.clearButton.setVisibility(View.VISIBLE);
                }
                return;
            case 9:
                SearchLocationActivity slActivity = (SearchLocationActivity) target;
                if (s != null) {
                    // An emptied box clears the POI list and hands that same empty list, with
                    // keyword "", to the adapter, so the results go blank.
                    if (s.length() == 0) {//    关键词为空
                        slActivity.poiList.clear();
                        LocationSearchAdapter locationSearchAdapter = slActivity.resultAdapter;
                        ArrayList arrayList = slActivity.poiList;
                        locationSearchAdapter.keyword = "";
                        locationSearchAdapter.poiItems = arrayList;
                        locationSearchAdapter.notifyDataSetChanged();
                    } else {// 关键词不为空
                        // With a known location, the search gets its city and its latitude and
                        // longitude as a LatLonPoint; without one, the city is "" and no point is
                        // passed.
                        if (slActivity.lastLocation != null) {//       已有定位，按所在城市及坐标搜索
                            slActivity.searchPoi(s.toString(),
                                    slActivity.lastLocation.getCity(), new LatLonPoint(
                                            slActivity.lastLocation.getLatitude(),
                                            slActivity.lastLocation.getLongitude()));
                        } else {//      无定位，不限城市搜索
                            slActivity.searchPoi(s.toString(), "", null);
                        }
                    }
                }
                return;
            case 10:
                return;
            case 11:
                return;
            case 12:
                return;
            case 13:
                // Kind 13 only refreshes the send and plus buttons, here and in both other
                // callbacks.
                updateClearButton();
                return;
            case 14:
                return;
            default:
                // Any kind outside 0 to 14 treats target as a TextView counter: "hello" shows "5",
                // and null or empty text shows "0".
                TextView countView = (TextView)this.target;
                if(s != null && s.length() > 0) {
                    countView.setText(String.valueOf(s.length()));
                } else {
                    countView.setText("0");
                }
                return;
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after){
        switch(kind){
            // Only kinds 0 and 13 act before a change; both refresh the send and plus buttons.
            case 0:
                updateClearButton();
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            case 8:
                return;
            case 9:
                return;
            case 10:
                return;
            case 11:
                return;
            case 12:
                return;
            case 13:
                // Kind 13 has no return here and falls into default, which just returns.
                updateClearButton();
            default:
                return;
        }
    }

    /**
     * Shows the send button and hides the plus button while the chat input holds any text, and
     * does the reverse when it is empty. Kind 0 reads FriendChattingActivity's msgEditText; every
     * other kind casts target to TempChattingActivity, and within this class only kinds 0 and 13
     * call it.
     */
    public void updateClearButton(){

        switch (kind){
            case 0:
                FriendChattingActivity ct0= (FriendChattingActivity) target;
                String textContent = ct0.msgEditText.getText().toString();
                if (textContent != null && textContent.length() > 0) {
                    ct0.sendBtn.setVisibility(View.VISIBLE);
                    ct0.plusBtn.setVisibility(View.GONE);
                } else {
                    ct0.sendBtn.setVisibility(View.GONE);
                    ct0.plusBtn.setVisibility(View.VISIBLE);
                }
                return;
            default:
                TempChattingActivity ct1= (TempChattingActivity) target;
                String textContent1 = ct1.msgEdit.getText().toString();
                if (textContent1 != null && textContent1.length() > 0) {
                    ct1.sendBtn.setVisibility(View.VISIBLE);
                    ct1.plusBtn.setVisibility(View.GONE);
                } else {
                    ct1.sendBtn.setVisibility(View.GONE);
                    ct1.plusBtn.setVisibility(View.VISIBLE);
                }
        }
    }

    /**
     *
     * @param s current text
     * @param start offset of first character at s
     * @param before length replaced
     * @param count length of newInput
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch(kind) {
            case 0:
                updateClearButton();
                return;
            case 1:
                // The filter uses trimmed text, so "  al " filters by "al" and whitespace alone
                // counts as empty.
                String filterText = s.toString().trim();
                ContactListFragment contactFragment = (ContactListFragment)this.target;
                if(contactFragment.searchClearView != null) {
                    boolean filterEmpty = filterText.isEmpty();
                    ImageView clearView = contactFragment.searchClearView;
                    int clearViewVisibility;
                    if(filterEmpty) {
                        // The visibility passed is 8 for empty filter text and 0 otherwise; a
                        // missing clear view skips only this step, and filtering still runs.
                        clearViewVisibility = 8;
                    } else {
                        clearViewVisibility = 0;
                    }

                    clearView.setVisibility(clearViewVisibility);
                }
                contactFragment.filterContacts(filterText);
                return;
            case 2:
                FriendRemarkEditActivity remarkActivity = (FriendRemarkEditActivity)this.target;
                // A field counts as changed when its stored value is null and the new text is not
                // empty, or when the stored value differs from the new text: null with "" is
                // unchanged, "Tom" to "Tom" is unchanged, and "Tom" to "Tommy" is changed.
                if(remarkActivity.friendInfo != null) {
                    String remark = LogUtils.textOf(remarkActivity.remarkView);
                    String mobileNum = LogUtils.textOf(remarkActivity.mobileNumView);
                    String moreDesc = LogUtils.textOf(remarkActivity.moreDescView);
                    String oldRemark = remarkActivity.friendInfo.getFriendRemark();
                    String oldMobileNum = remarkActivity.friendInfo.getFriendMobileNum();
                    String oldMoreDesc = remarkActivity.friendInfo.getFriendMoreDesc();
                    boolean remarkChanged;
                    if(oldRemark==null && !StringUtils2.isEmpty(remark, false) ||
                            (oldRemark!=null && !oldRemark.equals(remark))) {
                        remarkChanged = true;
                    } else {
                        remarkChanged = false;
                    }

                    boolean mobileChanged;
                    if(oldMobileNum==null && !StringUtils2.isEmpty(mobileNum, false) ||
                            (oldMobileNum!=null && !oldMobileNum.equals(mobileNum))) {
                        mobileChanged = true;
                    } else {
                        mobileChanged = false;
                    }

                    boolean descChanged;
                    if(oldMoreDesc==null && !StringUtils2.isEmpty(moreDesc, false) ||
                            (oldMoreDesc!=null && !oldMoreDesc.equals(moreDesc))) {
                        descChanged = true;
                    } else {
                        descChanged = false;
                    }

                    // Any changed field enables the save button and returns; with no change, or
                    // with no friendInfo, the button is disabled and its text reset to the save
                    // label.
                    if(remarkChanged || mobileChanged || descChanged) {
                        GroupMemberActivity.setButtonStyle(remarkActivity, remarkActivity.saveBtn, true);
                        return;
                    }
                }

                GroupMemberActivity.setButtonStyle(remarkActivity, remarkActivity.saveBtn, false);
                // Kind 2 falls through into case 3, which only returns.
                remarkActivity.saveBtn.setText(remarkActivity.getResString(R.string.general_save));
            case 3:
                return;
            case 4:
                return;
            case 5:
                RechargeActivity recharge = (RechargeActivity)this.target;
                String str = recharge.scoreCountEdit.getText().toString();
                if(!FormEncoder.isEmpty(str)) {
                    // The pay amount is the typed count times 0.01, so 250 becomes
                    // formatAmount(2.5); a field that FormEncoder.isEmpty reports as empty clears
                    // the amount.
                    recharge.payAmountView.setText(String.valueOf(StringUtils2.formatAmount((double)(StringUtils2.parseDouble(str) * 0.01D))));
                } else {
                    recharge.payAmountView.setText("");
                }
                return;
            case 6:
                return;
            case 7:
                return;
            case 8:
                return;
            case 9:
                return;
            case 10:
                return;
            case 11:
                return;
            case 12:
                final TargetChooseActivity chooseActivity = (TargetChooseActivity)this.target;
                String searchText = s.toString();
                final int sourceType = TargetChooseActivity.DEFAULT_SOURCE_TYPE;
                // Filtering uses the untrimmed text, unlike kind 1, and runs whether or not the
                // clear button exists.
                chooseActivity.filterByKeyword(searchText);
                ImageView clearButton = chooseActivity.searchClearButton;
                if(clearButton != null) {
                    int clearButtonVisibility;
                    // Visibility 0 is set for any non-empty text and 8 for empty text.
                    if(s.length() > 0) {
                        clearButtonVisibility = 0;
                    } else {
                        clearButtonVisibility = 8;
                    }

                    clearButton.setVisibility(clearButtonVisibility);
                }
                return;
            case 13:
                updateClearButton();
                return;
            default:
        }
    }

}
