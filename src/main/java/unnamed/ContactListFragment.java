package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.android.widget.LetterIndexBar;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.contact.viewholder.head.AddFriendItemViewHolder;
import com.selsatec.chat.logic.contact.viewholder.head.CreateGroupItemViewHolder;
import com.selsatec.chat.logic.contact.viewholder.head.FriendRequestItemViewHolder;
import com.selsatec.chat.logic.contact.viewholder.head.GroupItemViewHolder;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import life.dp.app.R;

/**
 * Contact list with a search box, a letter index bar, four fixed header rows and one footer row.
 * It reloads friends and unread counts on resume and whenever it becomes visible.
 */
public class ContactListFragment extends BaseFragment implements LetterIndexListener {
    public RecyclerView recyclerView;
    public LetterIndexBar letterIndexBar;
    public TextView indexLetterView;

    public ContactAdapter adapter;
    public FriendsViewModel friendsViewModel;
    public FriendsReqModel unreadViewModel;

    public static final int NONE = 0;


    public EditText searchEditText;
    public ImageView searchClearView;
    public TextView searchCancelView;
    public ArrayList allContacts;
    public LinearLayoutManager layoutManager;
    public boolean indexBarEnabled;
    public ContactDataObserver unreadCountObserver;

    @Override
    public final int getLayoutId() {
        return R.layout.contact_list_fragment;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.onCreateView(inflater, container);

        //2、初始化控件
        recyclerView = (RecyclerView) rootView.findViewById(R.id.usersRecyclerView);
        letterIndexBar = (LetterIndexBar) rootView.findViewById(R.id.quickIndexBar);
        indexLetterView = rootView.findViewById(R.id.indexLetterTextView);
        searchEditText = (EditText) rootView.findViewById(R.id.etContactSearch);
        searchClearView = (ImageView) rootView.findViewById(R.id.ivSearchClear);
        searchCancelView = (TextView) rootView.findViewById(R.id.tvSearchCancel);

        if (searchEditText != null) {
            searchEditText.addTextChangedListener(new TextWatcherDispatcher(this, 1));
            // On focus the index bar is hidden. On losing focus, the UI is reset only when the
            // query is empty, so an active filter keeps its state.
            searchEditText.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    letterIndexBar.setVisibility(View.GONE);
                    if (searchCancelView != null) {
                        searchCancelView.animate().alpha(1f).setDuration(0).start();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(searchEditText.getText().toString())) {
                        if (indexBarEnabled) letterIndexBar.setVisibility(View.VISIBLE);
                        hideKeyboard();
                        if (searchCancelView != null) searchCancelView.animate().alpha(0f).setDuration(0).start();
                        searchClearView.setVisibility(View.GONE);
                    }
                }
            });
            // The Search action hides the keyboard and consumes the event. Any other action
            // returns false for default handling.
            searchEditText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    return true;
                }
                return false;
            });
        }
        if (searchClearView != null) {
            searchClearView.setOnClickListener(v -> searchEditText.setText(""));
        }
        if (searchCancelView != null) {
            // The text is cleared before focus is dropped, so the focus listener sees an empty
            // query. filterContacts("") then restores the full list.
            searchCancelView.setOnClickListener(v -> {
                hideKeyboard();
                searchEditText.setText("");
                searchEditText.clearFocus();
                if (indexBarEnabled) letterIndexBar.setVisibility(View.VISIBLE);
                searchCancelView.animate().alpha(0f).setDuration(0).start();
                filterContacts("");
                searchClearView.setVisibility(View.GONE);
            });
        }

        adapter = new ContactAdapter();
        adapter.fragment = this;
        adapter.owner = this;


        // The unread count is clamped at 0 so the friend-request header never gets a negative
        // value.
        int unreadCount = ((AtomicInteger) MyApplication.sInstance.imManager.fileTransferManager.primary).get();
        if (unreadCount < 0) {
            unreadCount = 0;
        }

        // Call order fixes the header positions: friend requests, add friend, groups, create
        // group.
        addHeaderItem(FriendRequestItemViewHolder.class, R.layout.contact_item_header_friendreq, new FriendRequestHeaderBinder(unreadCount));
        addHeaderItem(AddFriendItemViewHolder.class, R.layout.contact_item_header_addfriend, new HeaderBinder());
        addHeaderItem(GroupItemViewHolder.class, R.layout.contact_item_header_groups, new HeaderBinder());
        addHeaderItem(CreateGroupItemViewHolder.class, R.layout.contact_item_header_creategroup, new HeaderBinder());

        // 添加列表底部条目
        FooterBinder footerBinder = new FooterBinder();
        if (adapter.footerItems == null) {
            adapter.footerItems = new ArrayList<>();
        }
        FooterItem footerItem = new FooterItem();
        footerItem.binder = footerBinder;
        adapter.footerItems.add(footerItem);
        // This is computed after the footer is added, so it counts that footer. For example, 4
        // headers, 0 contacts and 1 footer give 5.
        int footerPosition = adapter.getHeaderCount() + adapter.getContentCount()
                + (adapter.footerItems == null ? 0 : adapter.footerItems.size());
        adapter.notifyItemRangeInserted(footerPosition, 1);


        // 3、设置recyclerView为列表型
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        if (indexBarEnabled) {
            letterIndexBar.setVisibility(View.VISIBLE);
            letterIndexBar.setOnLetterIndexSelectionListener(this);
        } else {
            letterIndexBar.setVisibility(View.GONE);
        }
        // Registered on the shared unread friend-request count and removed again in
        // onDestroyView.
        unreadCountObserver = new ContactDataObserver(this, 3);
        ((ObserverRegistry) MyApplication.sInstance.imManager.fileTransferManager.secondary).items.add(unreadCountObserver);

        // Each observer gets a distinct index, 0 to 2, tied to the source it observes.
        friendsViewModel.liveDataHolder.observe(getViewLifecycleOwner(), new ContactDataObserver(this, 0));
        friendsViewModel.friendsListHolder.observe(getViewLifecycleOwner(), new ContactDataObserver(this, 1));
        unreadViewModel.frdReqMapLiveData.observe(getViewLifecycleOwner(), new ContactDataObserver(this, 2));

        return view;
    }

    @Override
    public final void initViewModel() {
        friendsViewModel = new ViewModelProvider(getActivity()).get(FriendsViewModel.class);

        unreadViewModel = new ViewModelProvider(getActivity()).get(FriendsReqModel.class);

    }

    /**
     * 为适配器添加一个头部条目
     * @param itemClass 头部条目的ViewHolder的class类型
     * @param ItemLayoutId 条目布局id
     * @param frag  头部条目的绑定器
     */
    public final void addHeaderItem(Class itemClass, int ItemLayoutId, HeaderBinder frag) {
        //若HeaderItems还没被创建，则创建HeaderItems
        if (adapter.headerItems == null) {
            adapter.headerItems = new ArrayList<>();
        }
        // 先记录插入位置
        int positionStart = adapter.getHeaderCount();
        adapter.headerItems.add(new HeaderItem(itemClass,ItemLayoutId, frag));

        adapter.notifyItemRangeInserted(positionStart, 1);
    }


    @Override
    public final void onResume() {
        super.onResume();
        Log.i("rc2","@@@@ AA-onResume已被调用，马上开始 reloadFriendsData()、reloadUnreadCountData()... " + System.currentTimeMillis());
        // Reloads on every resume, in addition to the reload in setUserVisibleHint.
        friendsViewModel.reloadFriendsData();
        unreadViewModel.reloadUnreadCountData();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // 移除回调
        ((ObserverRegistry) MyApplication.sInstance.imManager.fileTransferManager.secondary).items.remove(unreadCountObserver);
    }

    /**
     * 按昵称（含备注）或用户ID过滤联系人
     * @param keyword 搜索关键字，为空时恢复完整列表
     */
    public final void filterContacts(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            if (allContacts != null) {
                adapter.items = allContacts;
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // Both sides are lowercased, so this is a case-insensitive substring match. A null name or
        // uid never matches.
        keyword = keyword.toLowerCase();
        ArrayList<FriendItem> filtered = new ArrayList<>();

        if (allContacts != null) {
            for (FriendItem ci : (ArrayList<FriendItem>) allContacts) {
                String name = ci.user.getNickNameWithRemark();
                String uid = ci.user.getUser_uid();
                if ((name != null && name.toLowerCase().contains(keyword)) || (uid != null && uid.toLowerCase().contains(keyword))) {
                    filtered.add(ci);
                }
            }
        }
        // extraItems is emptied while a filter is active. The empty-keyword path leaves extraItems
        // untouched.
        adapter.items = filtered;
        adapter.notifyDataSetChanged();
        adapter.extraItems = new ArrayList<>();
        adapter.notifyDataSetChanged();
        return;
    }

    /**
     * Does nothing when detached from an activity or when the layout has no search box.
     */
    public final void hideKeyboard() {
        if (getActivity() != null && searchEditText != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            }
        }
    }

    /**
     * Shows the touched letter over the list and scrolls to the first friend filed under it; a
     * null letter (finger lifted) hides the letter again.
     */
    @Override
    public final void onLetterIndexSelected(String letter) {
        if (letter == null) {
            indexLetterView.setVisibility(View.GONE);
            return;
        }
        indexLetterView.setText(letter);
        indexLetterView.setVisibility(View.VISIBLE);
        if (adapter.items == null) {
            return;
        }
        for (int i = 0; i < adapter.items.size(); i++) {
            if (letter.equals(((FriendItem) adapter.items.get(i)).catalog)) {
                layoutManager.scrollToPositionWithOffset(adapter.getHeaderCount() + i, 0);
                return;
            }
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 适配器不为空说明视图已创建
        if(adapter!=null && isVisibleToUser){
            Log.i("rc2","@@@@ AA-setUserVisibleHint已被调用，马上开始 reloadFriendsData()、reloadUnreadCountData()... " + System.currentTimeMillis());
            // Refreshes each time the page becomes visible, not only on resume.
            friendsViewModel.reloadFriendsData();
            unreadViewModel.reloadUnreadCountData();
        }
    }


}
