/*
 * Observer that forwards each update to one of three Controller processors, chosen by kind; the
 * Observable argument is ignored.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

public final class ResultObserver implements Observer {
    public final int kind;
    public final Controller target;

    public ResultObserver(Controller target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.Observer
    public final void update(Observable observable, Object arg) {
        int kind = this.kind;
        // Only kind 1 passes arg on, cast to AlarmMessage, so any other arg type throws
        // ClassCastException. Kind 0 and every other kind call l with null.
        switch(kind){
            case 0:
                Controller controller = this.target;
                controller.secondProcessor.l(null);
                break;
            case 1:
                controller = this.target;
                controller.firstProcessor.l((AlarmMessage) arg);
                break;
            default:
                controller = this.target;
                controller.thirdProcessor.l(null);
                break;
        }
    }
}
