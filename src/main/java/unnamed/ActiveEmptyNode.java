/*
 * A state holder that always reports active and returns itself as its list; g returns false.
 */
package unnamed;

public final class ActiveEmptyNode extends kotlinx.coroutines.internal.a implements ActiveStateHolder {
    @Override
    public ActiveEmptyNode getList() {
        return this;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean g() {
        return false;
    }
}
