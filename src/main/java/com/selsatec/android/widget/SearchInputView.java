/*
 * Lays out a horizontal row with a text field and a clear icon, hooking the field's text changes
 * to TextWatcherDispatcher and the icon's taps to DispatchClickListener. listener holds the
 * SearchSource set through setOnQueryTextListener; getEditView gives callers the field itself.
 */
package com.selsatec.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.DispatchClickListener;
import unnamed.LocaleStrings;
import unnamed.SearchSource;
import unnamed.TextWatcherDispatcher;

/**
 * The search screens' input: a one-line text field with a clear button that shows only while
 * there is text. Each change of the text is searched (TextWatcherDispatcher kind 8) for the
 * listener's screen.
 */
public class SearchInputView extends LinearLayout
{
	public final EditText editText;
	public final ImageView clearButton;
	/**
	 * Null until setOnQueryTextListener is called.
	 */
	public SearchSource listener = null;

	public SearchInputView(Context context)
	{
		this(context, null);
	}

	public SearchInputView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		editText = new EditText(context);
		editText.setSingleLine(true);
		// The keyboard shows a search key; no editor action listener is set on the field here.
		editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// A null background removes the field's underline and padding box.
		editText.setBackground(null);
		editText.setHint(LocaleStrings.translate(context, "common_search"));
		// Width 0 with weight 1 gives the field all the width the clear icon leaves.
		addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));

		clearButton = new ImageView(context);
		clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		// Starts hidden, as the field starts empty.
		clearButton.setVisibility(View.GONE);
		addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		editText.addTextChangedListener(new TextWatcherDispatcher(this, 8));
		clearButton.setOnClickListener(new DispatchClickListener(this, 13));
	}

	public EditText getEditView()
	{
		return editText;
	}

	public void setOnQueryTextListener(SearchSource listener)
	{
		this.listener = listener;
	}
}
