/*
 * Builds the emoji board: a LinearLayout that inflates its board layout, places a FaceFragment in
 * the toolbox container and listens to an InputPanelWatcher on the window's decor view. When the
 * watcher reports the input panel hidden, panelhidden collapses the toolbox and, if toolboxState
 * is 1, notifies the PanelStateListener. faceFragment exists only after onFinishInflate, so
 * setOnOperationListener must be called after inflation finishes.
 */
package com.selsatec.chat.logic.chat_root.face;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import life.dp.app.R;

import unnamed.EmojiLoader;
import unnamed.FaceFragment;
import unnamed.InputPanelListener;
import unnamed.InputPanelWatcher;
import unnamed.PanelStateListener;

public class FaceBoardView extends LinearLayout implements InputPanelListener {

    public static final int STATE_NONE = 0;

    /**
     * Nothing in this class changes this value. Only state 1 makes panelhidden notify
     * toolBoxListener, so callers set it directly.
     */
    public int toolboxState = STATE_NONE;
    public final Context context;
    public FaceFragment faceFragment;
    public LinearLayout toolboxLayout;
    public EditText inputEt;

    public PanelStateListener toolBoxListener;

    /**
     * Acts only while the toolbox is visible, so a repeat call after it is gone sends no second
     * notice. toolBoxListener must be set whenever toolboxState is 1, or this call throws a
     * NullPointerException.
     */
    @Override
    public final void panelhidden() {
        if (toolboxLayout.getVisibility() == View.VISIBLE) {
            toolboxLayout.setVisibility(View.GONE);
            if (toolboxState == 1) {
                toolBoxListener.onPanelHidden();
            }
        }
    }

    /** Closes the toolbox, as when the input panel is hidden. */
    public void hideToolbox() {
        panelhidden();
    }

    public void setInputEt(EditText inputEt) {
        this.inputEt = inputEt;
    }

    public void setOnToolBoxListener(PanelStateListener toolBoxListener) {
        this.toolBoxListener = toolBoxListener;
    }

    public void setOnOperationListener(EmojiLoader onOperationListener) {
        // faceFragment is null until onFinishInflate has run, so calling this earlier throws a
        // NullPointerException.
        faceFragment.emojiLoader = onOperationListener;
    }


    public FaceBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addView(View.inflate(context, R.layout.chatting_face_mainboard_view, null));
    }

    public FaceBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        addView(View.inflate(context, R.layout.chatting_face_mainboard_view, null));
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The context must be an Activity and, below, a FragmentActivity, or the casts throw. No
        // reference to the watcher is kept, so this class never removes the registration.
        new InputPanelWatcher(((Activity) getContext()).getWindow().getDecorView()).listeners.add(this);

        toolboxLayout = (LinearLayout) findViewById(R.id.toolbox_layout_face);

        FragmentManager manager = ((FragmentActivity) this.context).getSupportFragmentManager();
        // Reuses a FaceFragment already restored into the toolbox container; otherwise adds a new one.
        if (manager.findFragmentById(R.id.toolbox_layout_face) instanceof FaceFragment) {
            faceFragment = (FaceFragment) manager.findFragmentById(R.id.toolbox_layout_face);
        } else {
            FragmentTransaction transaction = manager.beginTransaction();
            faceFragment = new FaceFragment();
            transaction.add(R.id.toolbox_layout_face, faceFragment);
            // commit only schedules the add, but faceFragment is assigned right away, so its
            // fields can be set before the fragment is attached.
            transaction.commit();
        }

    }


}
