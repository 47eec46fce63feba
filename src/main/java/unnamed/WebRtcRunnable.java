/*
 * Defers one of two static WebRTCModule calls, passing the stored id, module and name: kind 0 runs
 * e, and every other kind runs m.
 */
package unnamed;

import com.oney.WebRTCModule.WebRTCModule;

public final class WebRtcRunnable implements Runnable {
    /**
     * Fixed at construction, so each instance always runs the same call every time it is executed.
     */
    public final int kind;
    public final String name;
    public final WebRTCModule module;
    public final int id;

    public WebRtcRunnable(WebRTCModule module, int id, String name, int kind) {
        // The constructor order differs from the field order, but each argument lands in its
        // matching field.
        this.kind = kind;
        this.module = module;
        this.id = id;
        this.name = name;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                int id = this.id;
                String name = this.name;
                WebRTCModule.e(id, this.module, name);
                return;
            }
            default: {
                int id = this.id;
                String name = this.name;
                WebRTCModule.m(id, this.module, name);
                return;
            }
        }
    }
}
