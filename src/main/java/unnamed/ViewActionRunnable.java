/*
 * Runs one action against an alpha video view, chosen by kind: 0 calls the view's a(), 1 reports
 * playback start, and any other value reports playback end to the callback reached through the
 * view's l field.
 */
package unnamed;

import com.ralnelia.flutter_vap_plugin.OldAlphaVideoView;

public final class ViewActionRunnable implements Runnable {
    public final int kind;
    public final OldAlphaVideoView view;

    public ViewActionRunnable(OldAlphaVideoView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        OldAlphaVideoView view = this.view;
        switch (kind) {
            case 0: {
                int ignored = OldAlphaVideoView.n;
                view.a();
                break;
            }
            case 1: {
                ErrorHandlerRef errorHandlerRef = view.l;
                // Nothing is reported when l is null; otherwise its target must be an
                // ErrorCallback behind a GroupChatHelper, or the casts throw.
                if (errorHandlerRef != null) {
                    ((ErrorCallback) ((GroupChatHelper) errorHandlerRef).target).onPlaybackStart();
                }
                break;
            }
            default: {
                ErrorHandlerRef errorHandlerRef = view.l;
                if (errorHandlerRef != null) {
                    ((ErrorCallback) ((GroupChatHelper) errorHandlerRef).target).onPlaybackEnd();
                }
                break;
            }
        }
    }
}
