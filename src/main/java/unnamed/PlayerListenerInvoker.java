/*
 * Delivers one player state change to a listener, choosing the callback by the kind fixed at
 * construction. invoke may be called once per listener, and every call reads the same state
 * object.
 */
package unnamed;

public final class PlayerListenerInvoker implements ListenerEvent {
    public final int kind;
    public final PlayerStateInfo state;

    public PlayerListenerInvoker(PlayerStateInfo state, int i) {
        this.kind = i;
        this.state = state;
    }

    @Override
    public final void invoke(Object obj) {
        // The argument must be a PlayerListener; anything else throws ClassCastException before
        // any callback runs.
        PlayerListener listener = (PlayerListener) obj;
        switch (this.kind) {
            case 0:
                PlayerStateInfo loadingState = this.state;
                // Kind 0 fires both loading callbacks with the same flag, so a listener that
                // handles either one is told.
                listener.onLoadingChanged(loadingState.isLoading);
                listener.onIsLoadingChanged(loadingState.isLoading);
                break;
            case 1:
                PlayerStateInfo playerState = this.state;
                listener.onPlayerStateChanged(playerState.playWhenReady, playerState.playbackState);
                break;
            case 2:
                listener.onPlaybackStateChanged(this.state.playbackState);
                break;
            case 3:
                PlayerStateInfo readyState = this.state;
                listener.onPlayWhenReadyChanged(readyState.playWhenReady, readyState.playWhenReadyChangeReason);
                break;
            case 4:
                listener.onPlaybackSuppressionReasonChanged(this.state.playbackSuppressionReason);
                break;
            case 5:
                listener.onIsPlayingChanged(this.state.isPlaying());
                break;
            case 6:
                listener.onPlaybackParametersChanged(this.state.playbackParameters);
                break;
            case 7:
                listener.onPlayerErrorChanged(this.state.playbackError);
                break;
            case 8:
                listener.onPlayerError(this.state.playbackError);
                break;
            // Kind 9 and any value not listed above land here and report the tracks held by the
            // track selection.
            default:
                listener.onTracksChanged((PlayerTracks) this.state.trackSelection.tracks);
                break;
        }
    }
}
