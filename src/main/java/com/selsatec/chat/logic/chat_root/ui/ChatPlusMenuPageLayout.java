/*
 * A FrameLayout subclass that adds only the two standard view constructors, for XML inflation and
 * for code, plus an integer constant fixed at zero.
 */
package com.selsatec.chat.logic.chat_root.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 聊天界面中发送菜单的某个页面的布局。
 */
public class ChatPlusMenuPageLayout extends FrameLayout {
    public static final int DEFAULT_PAGE_TYPE = 0;

    public ChatPlusMenuPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ChatPlusMenuPageLayout(Context context) {
        super(context);
    }
}
