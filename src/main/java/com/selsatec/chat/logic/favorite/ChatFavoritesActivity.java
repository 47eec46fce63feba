/*
 * Builds a favorites screen in code: a title bar with a back control, a horizontally scrolling row
 * of category tabs, and a list with an empty-state label laid over it. onCreate reads the
 * pick-mode and target-conversation extras that startPick writes, then builds the views. onResume
 * rebuilds the tabs and reloads the items, so translated text and stored changes show up again.
 * reloadFavorites loads and sorts the stored items into allItems, and applyFilter copies the ones
 * that match the current category into filteredItems before it notifies the adapter. The category
 * field is shared state that both the tab highlighting and the filtering read.
 */
package com.selsatec.chat.logic.favorite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import unnamed.ActivityItemClickListener;
import unnamed.ActivityItemLongClickListener;
import unnamed.ClickDispatcher2;
import unnamed.FavoriteItemComparator;
import unnamed.FavoritesAdapter;
import unnamed.ImageUtils;
import unnamed.ItemClickListener2;
import unnamed.LocaleStrings;
import unnamed.StatusBarUtils;

/**
 * 收藏夹页面。
 */
public class ChatFavoritesActivity extends Activity {
	/**
	 * Value 0 switches filtering off in applyFilter; it is also the starting value of category.
	 */
	public static final int CATEGORY_ALL = 0;

	/**
	 * Ids 1 to 5 are matched to message types in applyFilter; their order in buildCategoryTabs
	 * must line up with its titleKeys array.
	 */
	private static final int CATEGORY_TEXT = 1;
	private static final int CATEGORY_MEDIA = 2;
	private static final int CATEGORY_FILE = 3;
	private static final int CATEGORY_DAPP = 4;
	private static final int CATEGORY_OTHER = 5;

	/**
	 * These keys are written by startPick and read by onCreate, so both sides must use the same
	 * strings or pick mode is lost.
	 */
	private static final String EXTRA_PICK_MODE = "extra_pick_mode";
	private static final String EXTRA_TARGET_CHAT_TYPE = "extra_target_chat_type";
	private static final String EXTRA_TARGET_ID = "extra_target_id";
	private static final String EXTRA_TARGET_NAME = "extra_target_name";

	/**
	 * allItems keeps every loaded item in sorted order; filteredItems is cleared and rebuilt from
	 * it on each applyFilter call.
	 */
	public final ArrayList allItems = new ArrayList();
	public final ArrayList filteredItems = new ArrayList();

	public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	public TextView titleView;
	public TextView emptyView;
	public LinearLayout categoryContainer;
	public FavoritesAdapter adapter;
	/**
	 * The selected tab, which starts at CATEGORY_ALL; buildCategoryTabs uses it for highlighting
	 * and applyFilter uses it for matching.
	 */
	public int category = CATEGORY_ALL;
	/**
	 * Set only in onCreate from the launching intent's extras.
	 */
	public boolean pickMode;
	public int targetChatType;
	public String targetId;
	public String targetName;

	/**
	 * 以选择模式打开收藏夹，并带上目标会话信息。
	 */
	public static void startPick(
			int targetChatType,
			Activity activity,
			String targetId,
			String targetName) {
		Intent intent = new Intent(activity, ChatFavoritesActivity.class);
		intent.putExtra(EXTRA_PICK_MODE, true);
		intent.putExtra(EXTRA_TARGET_CHAT_TYPE, targetChatType);
		intent.putExtra(EXTRA_TARGET_ID, targetId);
		intent.putExtra(EXTRA_TARGET_NAME, targetName);
		activity.startActivity(intent);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// With a null intent, pick mode is off, the chat type is -1 and the id and name are empty;
		// with an intent that lacks the string extras, getStringExtra returns null, so targetId
		// and targetName can still be null.
		pickMode = intent != null && intent.getBooleanExtra(EXTRA_PICK_MODE, false);
		targetChatType = intent == null ? -1 : intent.getIntExtra(EXTRA_TARGET_CHAT_TYPE, -1);
		targetId = intent == null ? "" : intent.getStringExtra(EXTRA_TARGET_ID);
		targetName = intent == null ? "" : intent.getStringExtra(EXTRA_TARGET_NAME);

		// Light status and navigation bar flags make the system icons dark so they stay visible on
		// the light backgrounds below.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.parseColor("#F7F8FA"));

		// The bar is padded down by the status bar height, and its height is set to that height
		// plus 52dp, so 52dp of content remains; for example, a 63px status bar gives 63px plus
		// 52dp.
		int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
		FrameLayout titleBar = new FrameLayout(this);
		titleBar.setBackgroundColor(Color.WHITE);
		titleBar.setPadding(0, statusBarHeight, 0, 0);

		TextView backView = new TextView(this);
		backView.setText("‹");
		backView.setGravity(Gravity.CENTER);
		backView.setTextColor(Color.parseColor("#111111"));
		backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
		backView.setOnClickListener(new ClickDispatcher2(this, 4));
		FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(
				ImageUtils.dpToPx(this, 52.0f),
				ImageUtils.dpToPx(this, 52.0f));
		backParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		titleBar.addView(backView, backParams);

		titleView = new TextView(this);
		titleView.setText(LocaleStrings.translate(this, "favorite_title"));
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.parseColor("#111111"));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
		// The 52dp padding on both sides matches the back control's width, so the title stays
		// centered without running under it.
		titleView.setPadding(ImageUtils.dpToPx(this, 52.0f), 0, ImageUtils.dpToPx(this, 52.0f), 0);
		titleBar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight + ImageUtils.dpToPx(this, 52.0f)));

		HorizontalScrollView categoryScroll = new HorizontalScrollView(this);
		categoryScroll.setHorizontalScrollBarEnabled(false);
		categoryScroll.setBackgroundColor(Color.WHITE);
		categoryScroll.setPadding(ImageUtils.dpToPx(this, 12.0f), ImageUtils.dpToPx(this, 8.0f), ImageUtils.dpToPx(this, 12.0f), ImageUtils.dpToPx(this, 10.0f));
		categoryContainer = new LinearLayout(this);
		categoryContainer.setOrientation(LinearLayout.HORIZONTAL);
		categoryContainer.setGravity(Gravity.CENTER_VERTICAL);
		categoryScroll.addView(categoryContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// categoryContainer must be assigned before this call, because buildCategoryTabs returns
		// early while it is null.
		buildCategoryTabs();
		root.addView(categoryScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		ListView listView = new ListView(this);
		listView.setDivider(null);
		listView.setSelector(android.R.color.transparent);
		listView.setClipToPadding(false);
		listView.setPadding(ImageUtils.dpToPx(this, 20.0f), ImageUtils.dpToPx(this, 12.0f), ImageUtils.dpToPx(this, 20.0f), ImageUtils.dpToPx(this, 20.0f));
		adapter = new FavoritesAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ActivityItemClickListener(this, 0));
		listView.setOnItemLongClickListener(new ActivityItemLongClickListener(this, 0));

		emptyView = new TextView(this);
		emptyView.setText(LocaleStrings.translate(this, "favorite_empty"));
		emptyView.setTextColor(Color.parseColor("#5D5D5D"));
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		emptyView.setGravity(Gravity.CENTER);
		// The FrameLayout stacks emptyView on top of the list; applyFilter switches it between
		// VISIBLE and GONE.
		FrameLayout listContainer = new FrameLayout(this);
		listContainer.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listContainer.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// A height of 0 with weight 1 lets the list area take all the space left below the title
		// bar and tabs.
		root.addView(listContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

		setContentView(root);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The title and tabs are translated again on each resume, and the list is reloaded, so
		// items stored while the screen was hidden appear.
		if (titleView != null) {
			titleView.setText(LocaleStrings.translate(this, "favorite_title"));
		}
		buildCategoryTabs();
		reloadFavorites();
	}

	public final void buildCategoryTabs() {
		if (categoryContainer == null) {
			return;
		}
		// Old tabs are removed first, so the repeated calls from onCreate and onResume do not add
		// a second set.
		categoryContainer.removeAllViews();
		// This array and titleKeys are parallel: index i pairs a category id with its title key.
		int[] categoryIds = new int[]{
				CATEGORY_ALL,
				CATEGORY_TEXT,
				CATEGORY_MEDIA,
				CATEGORY_FILE,
				CATEGORY_DAPP,
				CATEGORY_OTHER};
		String[] titleKeys = new String[]{
				"favorite_cat_all",
				"favorite_cat_text",
				"favorite_cat_media",
				"favorite_cat_file",
				"favorite_cat_dapp",
				"favorite_cat_other"};
		for (int i = 0; i < categoryIds.length; i++) {
			final int value = categoryIds[i];
			TextView tab = new TextView(this);
			tab.setText(LocaleStrings.translate(this, titleKeys[i]));
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(ImageUtils.dpToPx(this, 14.0f), ImageUtils.dpToPx(this, 7.0f), ImageUtils.dpToPx(this, 14.0f), ImageUtils.dpToPx(this, 7.0f));
			// The selected tab gets blue text on a light blue background; the others get grey on
			// grey.
			boolean selected = category == value;
			tab.setTextColor(Color.parseColor(selected ? "#155EEF" : "#5D5D5D"));
			GradientDrawable drawable = new GradientDrawable();
			drawable.setCornerRadius(ImageUtils.dpToPx(this, 10.0f));
			drawable.setColor(Color.parseColor(selected ? "#EEF4FF" : "#F2F4F7"));
			tab.setBackground(drawable);
			tab.setOnClickListener(new ItemClickListener2(this, value, 1));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Tabs after the first get an 8dp left margin, which leaves a gap between tabs but
			// none before the first.
			if (i > 0) {
				params.leftMargin = ImageUtils.dpToPx(this, 8.0f);
			}
			categoryContainer.addView(tab, params);
		}
	}

	public final void reloadFavorites() {
		// Clearing first makes a reload replace the list instead of appending to it.
		allItems.clear();
		ArrayList<ChatFavoriteItem> loaded;
		// Static synchronized methods lock the class object, so this block shares a lock with
		// ChatFavoritesStore.add and addDappCard, and a load cannot run in the middle of a write.
		synchronized (ChatFavoritesStore.class) {
			loaded = ChatFavoritesStore.loadItems(this);
			Collections.sort(loaded, new FavoriteItemComparator(3));
		}
		allItems.addAll(loaded);
		applyFilter();
	}

	public final void applyFilter() {
		filteredItems.clear();
		for (Iterator it = allItems.iterator(); it.hasNext(); ) {
			ChatFavoriteItem item = (ChatFavoriteItem) it.next();
			// Null entries that may come from the stored JSON are skipped.
			if (item == null) {
				continue;
			}
			if (category != CATEGORY_ALL) {
				// 按分类匹配消息类型，“其他”为不属于前几类的消息
				int type = item.messageType;
				boolean matches;
				if (category == CATEGORY_TEXT) {
					matches = type == 0;
				} else if (category == CATEGORY_MEDIA) {
					matches = type == 1 || type == 6;
				} else if (category == CATEGORY_FILE) {
					matches = type == 5;
				} else if (category == CATEGORY_DAPP) {
					matches = type == 12;
				} else {
					// "Other" takes every type outside the four sets above, so each non-null item
					// falls into exactly one category besides All; for example, type 6 goes to
					// media and type 7 comes here.
					matches = type != 0 && type != 1 && type != 6 && type != 5 && type != 12;
				}
				if (!matches) {
					continue;
				}
			}
			filteredItems.add(item);
		}
		// The null checks allow this method to run before the views exist.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (emptyView != null) {
			// All uses the general empty message and any single category uses the category one;
			// the label shows only when filteredItems is empty.
			emptyView.setText(LocaleStrings.translate(this, category == CATEGORY_ALL ? "favorite_empty" : "favorite_empty_category"));
			emptyView.setVisibility(filteredItems.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Returns "" for null and the trimmed string otherwise; for example, " a " becomes "a".
	 */
	public static String trimOrEmpty(String value) {
		return value == null ? "" : value.trim();
	}
}
