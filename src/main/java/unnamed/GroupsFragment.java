/*
 * Fragment that lists the user's group chats in a RecyclerView with dividers. It holds an entry
 * for adding a group and a GroupsViewModel shared through the hosting activity. onCreateView wires
 * the list and observes the view model's group LiveData. onResume and becoming visible each queue
 * a background reload. The view model's pendingLoads counter keeps more than one reload from being
 * queued at a time.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.chat.MyApplication;

import java.util.concurrent.atomic.AtomicInteger;

import life.dp.app.R;

public class GroupsFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    public GroupsViewModel viewModel;

    public ViewGroup addGroupLayout = null;
    public RecyclerView groupsList;
    public GroupChatAdapter adapter;
    public LinearLayoutManager layoutManager = null;

    /**
     * Returns null when no user is logged in; otherwise e.g. gid "g1" and uid "u9" give
     * httpServletUrl + "?action=gavartar_d&user_uid=u9&file_name=g1.jpg".
     */
    public static String buildAvatarUrl(String gid) {
        if (MyApplication.sInstance.imManager.currentUser != null) {
            return AppConstants.httpServletUrl + "?action=gavartar_d&user_uid=" + MyApplication.sInstance.imManager.currentUser.getUser_uid() + "&file_name=" + gid + ".jpg";
        }
        return null;
    }

    public static void startGroupSelection(Activity activity, String defaultSelectUid) {
        // Request code 1016 is the one onActivityResult acts on.
        activity.startActivityForResult(ChatIntentFactory.createGroupMemberIntent(activity, 0, null, true, defaultSelectUid, false), 1016);
    }

    @Override
    public final void setupListeners() {
        // addGroupLayout is null until onCreateView assigns it, so this must run after the view is
        // created.
        this.addGroupLayout.setOnClickListener(new ClickDispatcher2(this, 23));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = super.onCreateView(layoutInflater, viewGroup);
        this.addGroupLayout = (ViewGroup) view.findViewById(R.id.groupchat_groups_list_view_addGroupLL);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.groupchat_groups_list_listView);
        this.groupsList = recyclerView;
        // Item changes do not resize the RecyclerView itself, which lets it skip some layout
        // passes.
        recyclerView.setHasFixedSize(true);
        DividerItemDecoration listDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getContext(), com.selsatec.chat.R.drawable.groupchat_groups_listview_divider);
        // A missing divider drawable is treated as fatal rather than drawing the list without
        // dividers.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        listDivider.setDrawable(drawable);
        this.groupsList.addItemDecoration(listDivider);
        // The layout manager is kept in a field because onActivityResult needs it to find the
        // visible rows.
        this.groupsList.setLayoutManager(this.layoutManager = new LinearLayoutManager(getContext()));
        this.adapter = new GroupChatAdapter(this, getActivity(), new DelegatingHandler(this, 25));
        this.groupsList.setAdapter(this.adapter);
        // The fragment's view is the lifecycle owner, so group updates arrive only while it is active.
        this.viewModel.groups.observe(getViewLifecycleOwner(), new LiveDataObserver(this, 1));
        return view;
    }

    @Override
    public final void initViewModel() {
        FragmentActivity activity = getActivity();
        // The provider is built from the activity's store, so the view model is scoped to the
        // activity and survives the fragment's view being recreated.
        ViewModelStore viewModelStore = activity.getViewModelStore();
        ViewModelProvider.Factory defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
        ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
        String canonicalName = GroupsViewModel.class.getCanonicalName();
        if (canonicalName != null) {
            // The key repeats ViewModelProvider's default-key format, so this returns the same
            // instance that a plain get(GroupsViewModel.class) on the activity would return.
            this.viewModel = viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), GroupsViewModel.class);
            return;
        }
        // getCanonicalName returns null for local and anonymous classes, which cannot serve as
        // view model keys.
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.groupchat_groups_fragment;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the add-member request is handled, and only on RESULT_OK; other request codes
        // are logged.
        if (requestCode == 1016) {
            if (resultCode == Activity.RESULT_OK) {
                // Successful selection refreshes only the rows currently on screen.
                BaseListFragment.notifyVisibleRange(this.layoutManager, this.adapter);
                return;
            }
            return;
        }
        DebugLogger.logUnexpected(requestCode, "!!! onActivityResult-> requestCode=", "pq2");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("pq2", "@@@@2 AA-onResume已被调用，马上开始 loadGroupsData... " + System.currentTimeMillis());
        GroupsViewModel groupsViewModel = this.viewModel;
        // Throws NullPointerException here if initViewModel has not set the view model yet.
        groupsViewModel.getClass();
        Log.i("tq2", "@@@@2【GroupsViewModel】loadGroupsData。。。。");
        AtomicInteger pendingLoads = groupsViewModel.pendingLoads;
        // While a load is pending, the call returns without queuing another; otherwise the counter
        // is raised before the load is posted.
        if (pendingLoads.get() > 0) {
            return;
        }
        pendingLoads.incrementAndGet();
        AppExecutors.post(new DispatchRunnable4(groupsViewModel, 14));
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A non-null adapter means onCreateView has run, so the view model and list exist before a
        // reload is queued.
        if (this.adapter != null && isVisibleToUser) {
            Log.i("pq2", "@@@@2 AA-setUserVisibleHint已被调用，马上开始 loadGroupsData... " + System.currentTimeMillis());
            GroupsViewModel groupsViewModel = this.viewModel;
            groupsViewModel.getClass();
            Log.i("tq2", "@@@@2【GroupsViewModel】loadGroupsData。。。。");
            AtomicInteger pendingLoads = groupsViewModel.pendingLoads;
            if (pendingLoads.get() > 0) {
                return;
            }
            pendingLoads.incrementAndGet();
            AppExecutors.post(new DispatchRunnable4(groupsViewModel, 14));
        }
    }
}
