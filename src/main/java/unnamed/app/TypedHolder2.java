package unnamed;


/**
 * A holder of a target for a role chosen by kind: kind 1 the image editor's stroke listener
 * (target: the PreviewAndSendActivity), kind 6 the shop car's "delete" confirm action (target:
 * the ShopCarDeleteListener). The library roles, and the red packet's wallet-password step that nothing
 * calls (submitUsdtTransfer), are in TypedHolder2LibraryKinds, out of the build.
 */
public final class TypedHolder2 implements EditGestureListener, DialogAction {
    public final int kind;
    public Object target;

    public TypedHolder2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(Object obj) {
        ShopCarDeleteListener shopCarDeleteListener = (ShopCarDeleteListener)this.target;
        ShopCarHolder shopCarHolder = shopCarDeleteListener.viewHolder;
        int index = shopCarDeleteListener.count;
        // Removes the entry at the index held by the listener, then refreshes the whole adapter.
        shopCarHolder.items.remove(index);
        shopCarHolder.notifyDataSetChanged();
    }

}
