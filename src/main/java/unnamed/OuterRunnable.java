/*
 * Runnable that reloads a RecentSessionList. Both variant values take the same path: they check
 * the list through MaterialUtils.checkNotNullParameter and then call reload.
 */
package unnamed;

public final class OuterRunnable implements Runnable {
    public final int variant;
    public final RecentSessionList sessionList;

    public OuterRunnable(RecentSessionList recentSessionList, int i) {
        this.variant = i;
        this.sessionList = recentSessionList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                RecentSessionList recentSessionList = this.sessionList;
                // The list is held from construction, so every run reloads the list that was
                // passed at that time.
                MaterialUtils.checkNotNullParameter(recentSessionList, "this$0");
                recentSessionList.reload();
                return;
            default:
                RecentSessionList recentSessionList2 = this.sessionList;
                MaterialUtils.checkNotNullParameter(recentSessionList2, "this$0");
                recentSessionList2.reload();
                return;
        }
    }
}
