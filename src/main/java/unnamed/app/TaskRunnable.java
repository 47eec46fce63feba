/*
 * Performs one of several UI tasks on its target, chosen by taskType. 20 dismisses and clears a
 * FaceFragment popup, 21 animates a GridView's cells, and 25 shows a FaceBoardView toolbox and
 * then schedules task 21 for the grid of the current pager page. Any other value toggles the chat
 * bottom panel and refreshes the message adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewpager.widget.ViewPager;

import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_root.face.FaceBoardView;


import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.concurrent.Executors;

import org.webrtc.EglBase;
import org.webrtc.EglRenderer;

public final class TaskRunnable implements Runnable {
   public final int taskType;
   public final Object target;

   /**
    * The target must match the type that the chosen case casts to, or run throws
    * ClassCastException.
    */
   public TaskRunnable(Object target, int taskType) {
      this.taskType = taskType;
      this.target = target;
   }

   // Runs the task selected by taskType against the target object.
   @Override
   public final void run() {
      switch (this.taskType) {
         case 20: {
            FaceFragment panel = (FaceFragment) this.target;
            PopupWindow popupWindow = panel.popupWindow;
            // The reference is cleared whether or not the popup was showing.
            if (popupWindow != null && popupWindow.isShowing()) {
               panel.popupWindow.dismiss();
            }
            panel.popupWindow = null;
            return;
         }
         case 21: {
            // Fades and slides each grid cell in, staggered by position.
            ViewGroup grid = (GridView) this.target;
            // Only children that currently exist in the grid are animated.
            int childCount = grid.getChildCount();
            for (int i = 0; i < childCount; i++) {
               View child = grid.getChildAt(i);
               // Example: the cell at index 3 starts 48 ms late (3 × 16) and rises 14 pixels to
               // full opacity over 170 ms.
               child.setAlpha(0.0F);
               child.setTranslationY(14.0F);
               child.animate().alpha(1.0F).translationY(0.0F).setStartDelay(i * 16L).setDuration(170L).start();
            }
            return;
         }
         case 25: {
            FaceBoardView board = (FaceBoardView) this.target;
            board.toolboxLayout.setVisibility(0);
            FaceFragment panel = board.faceFragment;
            if (panel != null) {
               ViewPager pager = panel.pager;
               if (pager != null) {
                  GridView[] grids = panel.gridViews;
                  // Each guard stops quietly: a missing fragment, pager or grid array, or a
                  // current page outside the array, skips the animation, but the toolbox is still
                  // shown.
                  if (grids != null && grids.length != 0) {
                     int currentItem = pager.getCurrentItem();
                     if (currentItem >= 0) {
                        GridView[] pageGrids = panel.gridViews;
                        if (currentItem < pageGrids.length) {
                           View view = pageGrids[currentItem];
                           // Posting queues the animation on the grid's thread instead of running
                           // it inside this call.
                           view.post(new TaskRunnable(view, 21));
                        }
                     }
                  }
               }
            }
            return;
         }
         default: {
            // The default case expects a ClickDispatcher whose target is a FriendChattingActivity.
            FriendChattingActivity activity = (FriendChattingActivity) ((ClickDispatcher) this.target).target;
            ChattingBottomPanel panelHelper = activity.bottomPanel;
            View container = (FrameLayout) panelHelper.panelLayout;
            // Visibility 0 is View.VISIBLE: a visible panel is hidden through the helper, and a
            // hidden one is simply made visible. The adapter is refreshed in both branches.
            if (container.getVisibility() == 0) {
               panelHelper.hidePanel();
            } else {
               container.setVisibility(0);
            }
            activity.messageAdapter.refresh();
            return;
         }
      }
   }
}
