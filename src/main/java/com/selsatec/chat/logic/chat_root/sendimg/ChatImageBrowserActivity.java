/*
 * Shows a set of chat images, named by an intent extra, as horizontally swipeable pages with a
 * "n/total" title, saves the visible page's bitmap to the gallery, and sends an image on to a
 * chosen target when the picker started from here returns. The starting index is clamped into the
 * list before the pager is set to it. The fields dismissing, dragBlocked, pager and recyclerView,
 * and the methods updateBackgroundAlpha and endDismissDrag, are read and driven by
 * ChatImageDragDismissLayout during a pull-down drag. endDismissDrag undoes the pager and layer
 * changes that the drag layout makes on a drag's first move.
 */
package com.selsatec.chat.logic.chat_root.sendimg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetEntity;

import java.util.ArrayList;

import life.dp.app.R;
import unnamed.AppUtilsKt;
import unnamed.ImageBrowserClickListener;
import unnamed.ImagePageHolder;
import unnamed.ImagePagerAdapter;
import unnamed.ImageUtils;
import unnamed.LocaleStrings;
import unnamed.PageChangeForwarder;
import unnamed.WindowInsetsHelper;

public class ChatImageBrowserActivity extends AppCompatActivity {
    public ViewPager2 pager;
    public RecyclerView recyclerView;
    public TextView pageIndicator;
    public ArrayList<String> fileNames;
    public int selectedIndex;
    public Button saveButton;
    public boolean needDump;
    public boolean localPreview;
    /**
     * When true, the drag layout keeps tracking a downward drag but stops moving or scaling the
     * page.
     */
    public boolean dragBlocked = false;
    /**
     * Set by the drag layout on a drag's first applied move and cleared by endDismissDrag, so the
     * one-time setup of pager input, layout suppression and hardware layer runs once per drag.
     */
    public boolean dismissing = false;
    public View backgroundView;

    /**
     * Zero resources turn off the default exit window animation, matching the enter override in
     * onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView(R.layout.chat_image_browser_activity);

        WindowInsetsHelper.fitToolbar(this, findViewById(R.id.toolbar), 0);
        // Toolbar背景改为10%黑色
        {
            findViewById(R.id.toolbar).setBackgroundResource(R.color.common_transparent_10percent_black);
        }

        pageIndicator = findViewById(R.id.tvTitle);
        pager = findViewById(R.id.chat_image_browser_viewpager);
        pager.setTranslationY(0f);
        pager.setScaleX(1f);
        pager.setScaleY(1f);
        saveButton = findViewById(R.id.chat_image_browser_saveToGaleryBtn);
        backgroundView = findViewById(R.id.chat_image_browser_root);

        // ViewPager2 hosts its pages in an internal RecyclerView at child 0; it is kept so a drag
        // can suppress its layout. Item animations and overscroll glow are switched off on it.
        recyclerView = (RecyclerView) pager.getChildAt(0);
        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        fileNames = getIntent().getStringArrayListExtra("__chat_image_file_names__");
        selectedIndex = getIntent().getIntExtra("__chat_image_selected_index__", 0);
        needDump = getIntent().getBooleanExtra("__chat_image_need_dump__", false);
        localPreview = getIntent().getBooleanExtra("__chat_image_local_preview__", false);
        if (fileNames == null) {
            fileNames = new ArrayList<String>();
        }
        // Clamps the index into the list. For example, 3 names with index 5 becomes 2, index -1
        // becomes 0, and an empty list gives 0.
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        if (selectedIndex > fileNames.size() - 1) {
            selectedIndex = Math.max(0, fileNames.size() - 1);
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(this);
        pager.setAdapter(adapter);
        pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // One page on each side stays bound next to the visible one.
        pager.setOffscreenPageLimit(1);
        // false jumps straight to the page with no smooth scroll animation.
        pager.setCurrentItem(selectedIndex, false);
        updatePageIndicator(selectedIndex);
        // 注册页面切换回调
        final PageChangeForwarder forwarder = new PageChangeForwarder(this);
        // The forwarder's kind 0 takes the selected page in scrollStateChanged and the scroll
        // state in pageSelected.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                forwarder.scrollStateChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                forwarder.pageSelected(state);
            }
        });
        saveButton.setOnClickListener(new ImageBrowserClickListener(this, 0));

        ImageView rightButton = findViewById(R.id.ivRight);
        if (rightButton != null) {
            // Hidden in local preview mode, though its click listener is still attached.
            rightButton.setVisibility(localPreview ? View.GONE : View.VISIBLE);
            rightButton.setOnClickListener(new ImageBrowserClickListener(this, 1));
        }
    }

    public void onBackClick(View view) {
        finish();
    }

    /**
     * Saves the page at selectedIndex only if its holder is currently bound as an ImagePageHolder
     * and its drawable is a BitmapDrawable. Each other outcome shows a warning toast.
     */
    public void saveImage() {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }

        // findViewHolderForAdapterPosition gives null for a page that is not laid out, and null
        // fails the instanceof test below.
        RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(selectedIndex);
        if (!(holder instanceof ImagePageHolder)) {
            ImageUtils.showToast(this, LocaleStrings.translate(this, "chat_image_not_loaded"), 1, WidgetUtils.ToastType.WARN);
            return;
        }
        Drawable drawable = ((ImagePageHolder) holder).imageView.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            ImageUtils.showToast(this, LocaleStrings.translate(this, "chat_image_not_loaded"), 1, WidgetUtils.ToastType.WARN);
            return;
        }

        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // A null bitmap short-circuits, so no save is attempted and the failure toast is shown.
        boolean saved = bitmap != null && AppUtilsKt.saveBitmapToGallery(this, bitmap);
        if (saved) {
            ImageUtils.showToast(this, LocaleStrings.translate(this, "chat_image_saved"), 1, WidgetUtils.ToastType.OK);
        } else {
            ImageUtils.showToast(this, LocaleStrings.translate(this, "chat_image_save_failed"), 1, WidgetUtils.ToastType.WARN);
        }
    }

    /**
     * Maps drag progress to a dark backdrop whose alpha falls off quadratically. For example,
     * percent 0 gives alpha 180, percent 0.5 gives 180*0.25=45, and percent 1 or more gives 0.
     */
    public void updateBackgroundAlpha(float percent) {
        if (backgroundView == null) {
            return;
        }
        float clamped = Math.max(0f, Math.min(1f, percent));
        float fade = 1f - clamped;
        int alpha = (int) (180f * fade * fade);
        backgroundView.setBackgroundColor(Color.argb(alpha, 17, 17, 17));
    }

    /**
     * The index is zero-based but is shown one-based. For example, index 0 of 4 names gives "1/4",
     * and an empty list blanks the title.
     */
    public void updatePageIndicator(int index) {
        if (pageIndicator == null) {
            return;
        }

        int count = fileNames == null ? 0 : fileNames.size();
        if (count <= 0) {
            pageIndicator.setText("");
        } else {
            pageIndicator.setText((index + 1) + "/" + count);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1012 with data is handled. Both the target and a
        // non-empty file path are needed before the image is sent; otherwise the invalid-target
        // toast is shown.
        if (requestCode == 1012 && resultCode == RESULT_OK && data != null) {
            TargetEntity targetEntity = (TargetEntity) data.getSerializableExtra("selected_user");
            String filepath = (String) data.getSerializableExtra("extra_obj");
            if (targetEntity != null && filepath != null && filepath.length() > 0) {
                PreviewAndSendActivity.sendImageMessage(this, true, targetEntity.getTargetId(), targetEntity.getTargetName(), targetEntity.getTargetChatType(), filepath, null);
                ImageUtils.showToast(this, LocaleStrings.translate(this, "chat_forward_done"), 1, WidgetUtils.ToastType.OK);
            } else {
                ImageUtils.showToast(this, LocaleStrings.translate(this, "chat_forward_invalid_target"), 1, WidgetUtils.ToastType.WARN);
            }
        }
    }

    /**
     * Clears dismissing so the next drag redoes its setup, then re-enables pager layout and
     * swiping and drops the page's hardware layer. Each step sits in its own try, so a failure in
     * one does not skip the rest.
     */
    public void endDismissDrag(View targetView) {
        Log.d("ChatImageBrowserTrace", "endDismissDrag, targetTransY=" + targetView.getTranslationY() + ", targetScaleY=" + targetView.getScaleY());
        dismissing = false;
        try {
            if (recyclerView != null) {
                recyclerView.suppressLayout(false);
            }
        } catch (Throwable ignored) {
        }
        try {
            pager.setUserInputEnabled(true);
        } catch (Throwable ignored) {
        }
        try {
            targetView.setLayerType(View.LAYER_TYPE_NONE, null);
        } catch (Throwable ignored) {
        }
    }


}
