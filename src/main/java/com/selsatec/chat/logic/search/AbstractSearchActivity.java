/*
 * Runs a search screen whose sources are supplied by subclasses through addScopes. initData reads
 * from the intent the keyword, whether to show all results, and whether to focus the input.
 * initView then inflates the layout, mounts a SearchResultFragment and collects the scopes. It
 * copies the show-all flag into each scope and joins their translated names into a title. The
 * title task and, when a keyword was passed, a second task are posted to a Handler, so they run
 * after setup finishes.
 */
package com.selsatec.chat.logic.search;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.widget.SearchInputView;

import java.util.ArrayList;

import life.dp.app.R;

import unnamed.AbstractSearchScope;
import unnamed.ActivityRunnable;
import unnamed.CallbackTask;
import unnamed.ImageUtils;
import unnamed.LocaleStrings;
import unnamed.MultiDispatchAdapter;
import unnamed.SearchResultFragment;
import unnamed.StatusBarHelper;
import unnamed.ToolbarClickDispatcher;

public abstract class AbstractSearchActivity extends ActivityRoot
{

	public SearchResultFragment resultFragment = null;

	public SearchInputView searchInputView = null;

	/**
	 * Filled by addScopes during initView; being final, subclasses append to this list rather than
	 * replace it.
	 */
	public final ArrayList<AbstractSearchScope> scopes = new ArrayList<>();

	public String keyword = null;

	/**
	 * Replaced by the "showAllResult" extra and copied into every scope in initView.
	 */
	public boolean showAllResult = DEFAULT_SHOW_ALL;

	public boolean autoFocusSearchInputView = true;

	private static final boolean DEFAULT_SHOW_ALL = false;

	@Override
	public final void onPause()
	{
		super.onPause();

		// Hides the keyboard for whichever view holds focus, then drops focus from the search
		// field.
		ImageUtils.hideKeyboard(this, this.getCurrentFocus());
		searchInputView.getEditView().clearFocus();
	}

	@Override
	public void initData()
	{
		keyword = getIntent().getStringExtra("keyword");
		showAllResult = getIntent().getBooleanExtra("showAllResult",DEFAULT_SHOW_ALL);
		autoFocusSearchInputView = getIntent().getBooleanExtra("autoFocusSearchInputView", true);
	}

	@Override
	public final void initListeners()
	{
		findViewById(R.id.search_input_toolbar_back_btn).setOnClickListener(
				new ToolbarClickDispatcher(this,0));
		findViewById(R.id.search_input_toolbar_cancel_input)
				.setOnClickListener(new ToolbarClickDispatcher(this,1));
	}

	@Override
	public final void initView(Bundle savedInstanceState)
	{
		setContentView(R.layout.search_activity);

		// getSupportActionBar is null when the theme has no action bar, hence the check.
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().hide();
		}

		StatusBarHelper.adjustPlaceholder(findViewById(R.id.search_status_bar_placeholder));

		searchInputView = findViewById(R.id.search_input_toolbar_search_input_view);
		searchInputView.setOnQueryTextListener(new MultiDispatchAdapter(this,1));

		// Runs only when the caller asked not to autofocus; the default true leaves focus alone.
		if(!autoFocusSearchInputView)
		{
			ImageUtils.hideKeyboard(this, this.getCurrentFocus());
			searchInputView.getEditView().clearFocus();
		}

		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		resultFragment = new SearchResultFragment();
		// replace swaps out any fragment already in contentLayout, and commit schedules the change
		// rather than applying it at once.
		transaction.replace(R.id.contentLayout,
				resultFragment, null);
		transaction.commit();

		ArrayList<AbstractSearchScope> scopes = this.scopes;
		this.addScopes(scopes);

		// scopes aliases the final field and so is never null here; the size check skips title
		// building when a subclass adds none.
		if (scopes != null && scopes.size() > 0)
		{
			StringBuilder builder = new StringBuilder("");
			// The separator follows every entry except the last, so scopes A, B, C give A,
			// separator, B, separator, C.
			for (int i = 0; i < scopes.size(); i++)
			{
				AbstractSearchScope scope = scopes.get(i);
				scope.showAllResult = showAllResult;

				builder.append(LocaleStrings.translate(this,scope.getTitleKey()));

				if (i != scopes.size() - 1)
				{
					builder.append(LocaleStrings.translate(this,"search_scope_separator"));
				}
			}

			// Handler() binds to this thread's looper, so the task runs on the UI thread after the
			// current setup returns.
			new Handler()
					.post(new CallbackTask(this,3, builder, scopes));
		}

		if (!TextUtils.isEmpty(keyword))
		{
			// Posted after the scope task on the same queue, so it runs after it.
			new Handler().post(new ActivityRunnable(this,2));
		}
	}

	/**
	 * Called once from initView with the empty scopes field; implementations append their scopes
	 * to it.
	 */
	public abstract void addScopes(ArrayList<AbstractSearchScope> scopes);

}
