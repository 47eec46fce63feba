/*
 * Searches inside one message summary. initData reads a MsgSummaryContentDTO from the
 * "msgSummarySS" extra after the base extras. addScopes wraps it in a MessageDetailSearchAdapter
 * as the only scope. This relies on initData running before initView, which calls addScopes.
 */
package com.selsatec.chat.logic.search;

import android.content.Intent;

import com.selsatec.chat.logic.search.model.MsgSummaryContentDTO;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AbstractSearchScope;
import unnamed.MessageDetailSearchAdapter;

public class SearchMsgsDetailActivity extends AbstractSearchActivity
{

	public MsgSummaryContentDTO msgSummary = null;

	@Override
	public final void initData()
	{
		super.initData();

		Intent intent = getIntent();
		this.msgSummary = (MsgSummaryContentDTO) intent
				.getSerializableExtra("msgSummarySS");
	}

	@Override
	public final void addScopes(ArrayList<AbstractSearchScope> scopes)
	{
		MessageDetailSearchAdapter scope = new MessageDetailSearchAdapter();
		// If the extra was missing, summary is set to null here.
		scope.summary = msgSummary;
		scopes.addAll(Arrays.asList(scope));
	}
}
