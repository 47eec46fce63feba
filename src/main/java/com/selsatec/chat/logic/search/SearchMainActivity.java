/*
 * Searches three scopes at once, built with arguments 0, 1 and 2; their order sets the order of
 * names in the joined title.
 */
package com.selsatec.chat.logic.search;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AbstractSearchScope;
import unnamed.SearchScope;

public class SearchMainActivity extends AbstractSearchActivity
{

	@Override
	public final void addScopes(ArrayList<AbstractSearchScope> scopes)
	{
		scopes.addAll(Arrays.<AbstractSearchScope>asList(new SearchScope(0),
				new SearchScope(1), new SearchScope(
						2)));
	}
}
