package com.selsatec.android.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The chat input: a paste of clipboard content that is not plain text (an image) goes to the
 * paste listener, item by item, instead of into the text.
 */
public class PasteAwareEditText extends AppCompatEditText
{
	/** Receives each pasted clipboard item that is not plain text. */
	public interface OnPasteImageListener
	{
		void forwardItem(ClipData.Item item);
	}

	public OnPasteImageListener pasteImageListener = null;

	public PasteAwareEditText(Context context)
	{
		super(context);
	}

	public PasteAwareEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PasteAwareEditText(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public void setOnPasteImageListener(OnPasteImageListener listener)
	{
		this.pasteImageListener = listener;
	}

	@Override
	public boolean onTextContextMenuItem(int id)
	{
		if (id == android.R.id.paste && pasteImageListener != null)
		{
			ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
			if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getUri() != null)
			{
				for (int i = 0; i < clip.getItemCount(); i++)
					pasteImageListener.forwardItem(clip.getItemAt(i));
				return true;
			}
		}
		return super.onTextContextMenuItem(id);
	}
}
