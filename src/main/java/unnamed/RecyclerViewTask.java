/*
 * Runnable bound to a RecyclerView that runs one of two jobs chosen by mode. Mode 0 either
 * requests a layout, sets w, or calls p(), depending on the view's flags. Any other mode starts
 * the pending animations held by a ListItemAnimator in removal, move, change, then addition order.
 * Removals start at once. Moves and changes wait for the removal duration when removals ran.
 * Additions wait for the removal duration plus the longer of the move and change durations. The
 * animation mode always ends by clearing r1.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class RecyclerViewTask implements Runnable {

    /**
     * 0 selects the layout branch, and every other value selects the animation branch.
     */
    public final int mode;

    public final RecyclerView recyclerView;

    public RecyclerViewTask(
            RecyclerView demoRecyclerActivityX,
            int i) {
        this.mode = i;
        this.recyclerView = demoRecyclerActivityX;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                RecyclerView recyclerView = this.recyclerView;
                // Does nothing when u is false or a layout is already requested. Otherwise exactly
                // one of requestLayout, setting w, or p() runs.
                if (recyclerView.u && !recyclerView.isLayoutRequested()) {
                    if (!recyclerView.s) {
                        recyclerView.requestLayout();
                        return;
                    } else if (recyclerView.x) {
                        recyclerView.w = true;
                        return;
                    } else {
                        recyclerView.p();
                        return;
                    }
                }
                return;
            default:
                // The cast throws ClassCastException if M holds another type. A null value skips
                // straight to clearing r1.
                ListItemAnimator defaultAnimator = (ListItemAnimator) this.recyclerView.M;
                if (defaultAnimator != null) {
                    long removeDuration = defaultAnimator.removeDuration;
                    ArrayList<RecyclerView.ViewHolder> pendingRemovals = defaultAnimator.pendingRemovals;

                    // Emptiness is captured before the lists are cleared, because the delay rules
                    // further down must see the original state.
                    final boolean removalsEmpty = pendingRemovals.isEmpty();
                    final ArrayList<LayoutBounds> pendingMoves = defaultAnimator.pendingMoves;
                    final boolean movesEmpty = pendingMoves.isEmpty();
                    final ArrayList<HolderChange> pendingChanges = defaultAnimator.pendingChanges;
                    final boolean changesEmpty = pendingChanges.isEmpty();
                    final ArrayList<RecyclerView.ViewHolder> pendingAdditions = defaultAnimator.pendingAdditions;
                    final boolean additionsEmpty = pendingAdditions.isEmpty();
                    // With nothing pending at all, no animation is started.
                    if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                        Iterator<RecyclerView.ViewHolder> it = pendingRemovals.iterator();
                        while (it.hasNext()) {
                            final RecyclerView.ViewHolder recycler = it.next();
                            final View view = recycler.itemView;
                            final ViewPropertyAnimator animate = view.animate();
                            // Each removed holder is tracked in removeAnimations. Its view fades
                            // to alpha 0 over removeDuration, and HighlightAnimatorListener
                            // handles the end of the fade.
                            defaultAnimator.removeAnimations.add(recycler);
                            animate.setDuration(removeDuration).alpha(0.0f).setListener(
                                    new HighlightAnimatorListener(defaultAnimator, recycler, animate, view)).start();
                        }
                        pendingRemovals.clear();
                        if (!movesEmpty) {
                            // The batch is copied before pendingMoves is cleared, so the runner
                            // and movesList keep their own list.
                            final ArrayList<LayoutBounds> moves = new ArrayList<>();
                            moves.addAll(pendingMoves);
                            defaultAnimator.movesList.add(moves);
                            pendingMoves.clear();
                            PendingListRunner movesRunner = new PendingListRunner(defaultAnimator, moves, 0);
                            // When removals ran, moves are posted on the first moved view with a
                            // delay of removeDuration so they start after the fade. Otherwise they
                            // run immediately.
                            if (!removalsEmpty) {
                                final View itemView = ((LayoutBounds) moves.get(0)).recycler.itemView;
                                final WeakHashMap weakHashMap = ContentInsertHelper.viewTags;
                                itemView.postOnAnimationDelayed(movesRunner, removeDuration);
                            } else {
                                movesRunner.run();
                            }
                        }
                        if (!changesEmpty) {
                            // Changes follow the same copy, record, clear and delay pattern as
                            // moves, using DispatchRunnable as the runner.
                            final ArrayList<HolderChange> changes = new ArrayList<>();
                            changes.addAll(pendingChanges);
                            defaultAnimator.changesList.add(changes);
                            pendingChanges.clear();
                            DispatchRunnable changesRunner = new DispatchRunnable(defaultAnimator, 17, changes, false);
                            if (!removalsEmpty) {
                                final View itemView = ((HolderChange) changes.get(0)).holder.itemView;
                                final WeakHashMap weakHashMap = ContentInsertHelper.viewTags;
                                itemView.postOnAnimationDelayed(changesRunner, removeDuration);
                            } else {
                                changesRunner.run();
                            }
                        }
                        if (!additionsEmpty) {
                            final ArrayList<RecyclerView.ViewHolder> additions = new ArrayList<>();
                            additions.addAll(pendingAdditions);
                            defaultAnimator.additionsList.add(additions);
                            pendingAdditions.clear();
                            PendingListRunner additionsRunner = new PendingListRunner(defaultAnimator, additions, 1);
                            // Additions wait for everything earlier. For example, removeDuration
                            // 100, moveDuration 200 and no changes give 100 + max(200, 0) = 300.
                            // With only changes of 250, the delay is 0 + 250 = 250.
                            if (!removalsEmpty || !movesEmpty || !changesEmpty) {
                                long moveDelay = 0;
                                final long removeDelay = removalsEmpty ? 0L : removeDuration;
                                if (!movesEmpty) {
                                    moveDelay = defaultAnimator.moveDuration;
                                }
                                long changeDelay = 0L;
                                if (!changesEmpty) {
                                    changeDelay = defaultAnimator.changeDuration;
                                }
                                final long totalDelay = removeDelay + Math.max(moveDelay, changeDelay);
                                final View itemView = additions.get(0).itemView;
                                final WeakHashMap weakHashMap = ContentInsertHelper.viewTags;
                                itemView.postOnAnimationDelayed(additionsRunner, totalDelay);
                            } else {
                                additionsRunner.run();
                            }
                        }
                    }
                }
                // Reached in the animation mode whether or not an animator was set or anything was
                // pending. Mode 0 returns before this line.
                this.recyclerView.r1 = false;
        }
    }
}
