/*
 * Searches one SearchScope built with argument 2, the same one SearchMainActivity lists last.
 */
package com.selsatec.chat.logic.search;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AbstractSearchScope;
import unnamed.SearchScope;

public class SearchMsgSummaryActivity extends AbstractSearchActivity
{
	@Override
	public final void addScopes(ArrayList<AbstractSearchScope> scopes)
	{
		scopes.addAll(Arrays.asList(new SearchScope(
				2)));
	}
}
