/*
 * Node in a linked list of threads waiting on a FutureBase. Both fields are volatile so other
 * threads see updates.
 */
package unnamed;

public final class WaiterNode {
    /**
     * Built with the int constructor, so its thread field stays null.
     */
    public static final WaiterNode SENTINEL = new WaiterNode(0);
    public volatile Thread thread;
    public volatile WaiterNode next;

    public WaiterNode() {
        // Records the creating thread through the shared atomic helper, not by a plain field
        // write.
        FutureBase.ATOMIC_HELPER.putThread(this, Thread.currentThread());
    }

    public WaiterNode(int i) {
    }
}
