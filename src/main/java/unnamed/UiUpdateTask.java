/*
 * Runnable that does one of two UI updates, chosen by kind. Kind 0 moves an album stack to its
 * next front image and rebuilds that stack in place. Any other kind switches MainActivity to the
 * page at index size. Each branch casts target to its own type, and animate controls the fade-in
 * or the discover tab resume.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selsatec.android.widget.ViewPager4Fixed;
import com.selsatec.chat.logic.chat_root.MessageContentBinder;
import com.selsatec.chat.logic.chat_root.model.ImageAlbumMessage;
import com.selsatec.chat.logic.main.MainActivity;

public final class UiUpdateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int size;
    public final boolean animate;

    public UiUpdateTask(Object target, int size, boolean animate, int kind) {
        this.kind = kind;
        this.target = target;
        this.size = size;
        this.animate = animate;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
            AlbumViewHolder holder = (AlbumViewHolder)target;
            ChatAdapter adapter = holder.adapter;
            String folderName = holder.folderName;
            int albumSize = size;
            // Advances and wraps the front index: front 2 of 3 images gives (2+1) % 3 = 0. size
            // must be positive, since modulo by zero throws ArithmeticException.
            int frontIndex = (ImageAlbumMessage.getFrontIndex(folderName, albumSize) + 1) % albumSize;
            ImageAlbumMessage.setFrontIndex(folderName, frontIndex);

            LinearLayout parent = holder.stackContainer;
            int idx = parent.indexOfChild(holder.stackView);
            // If the old stack view has left the container, the holder is unlocked and the whole
            // adapter refreshed instead of rebuilding in place.
            if (idx < 0) {
                holder.switching = false;
                adapter.notifyDataSetChanged();
                return;
            }

            parent.removeViewAt(idx);
            ViewGroup newStack = MessageContentBinder.buildImageAlbumStack(
                    holder.host,
                    adapter,
                    holder.item,
                    parent,
                    holder.options,
                    holder.folderName,
                    holder.images,
                    holder.listener
            );
            // Reinserting at the removed index keeps the stack's position among its siblings.
            parent.addView(newStack, idx);

            if (animate && newStack.getChildCount() > 0) {
                View topItem = newStack.getChildAt(0);
                topItem.setAlpha(0f);
                topItem.animate().alpha(1f).setDuration(150).start();
            }
            // Cleared on both exits, so another switch can start.
            holder.switching = false;
            return;
        }
            default: {
            MainActivity mainActivity = (MainActivity) target;
            ViewPager4Fixed pager = mainActivity.contentPager;
            if (pager != null && mainActivity.pageFragments != null) {
                int targetIndex = size;
                // An out-of-range index or a missing pager or page list leaves everything
                // unchanged.
                if (targetIndex >= 0 && targetIndex < mainActivity.pageFragments.size()) {
                    mainActivity.updateTitleBarVisibility(targetIndex);
                    mainActivity.contentPager.setCurrentItem(targetIndex, false);
                    mainActivity.selectTab(targetIndex);
                    // Only an animated switch to index 1 with a discover fragment marks it ready
                    // and resumes its mall tab.
                    if (animate && targetIndex == 1 && mainActivity.discoverFragment != null) {
                        mainActivity.discoverFragment.homeReady = true;
                        mainActivity.discoverFragment.resumeMallTab();
                    }
                }
            }
        }
        }
    }

}
