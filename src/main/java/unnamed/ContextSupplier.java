/*
 * Supplier whose get() returns the application cache directory of a ContextModule source when
 * _switch is 0, and the source object unchanged for any other _switch.
 */
package unnamed;

public final class ContextSupplier implements j76{
	public final int _switch;
	public final Object source;

	public ContextSupplier(Object source, int _switch) {
		this._switch = _switch;
		this.source = source;
	}

	@Override
	public final Object get() {
		switch (_switch) {
			case 0:
				ContextModule _this = (ContextModule) this.source;
				// The source is cast on each call, so with _switch 0 it must be a ContextModule;
				// the application context is read from it every time, not cached.
				return _this.context.getApplicationContext().getCacheDir();
			default:
				return source;
		}
	}
}
