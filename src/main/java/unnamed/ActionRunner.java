/*
 * Action that, when onAction fires, passes the call straight on to its stored ActionHandler2.
 */
package unnamed;

public final class ActionRunner extends ActionBase {
    public final ActionHandler2 handler;

    public ActionRunner(ActionHandler2 actionHandler2) {
        this.handler = actionHandler2;
    }

    @Override // unnamed.ActionBase
    public final void onAction() {
        this.handler.handleAction();
    }
}
