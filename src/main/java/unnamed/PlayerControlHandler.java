/*
 * One listener object serves a PlayerControlView in several roles: it reacts to time bar
 * scrubbing, button clicks, settings popup dismissal and player events. Each callback works
 * directly on the view's public fields and helper methods. Scrubbing and popups cancel the view's
 * auto-hide timer, and the end of a scrub or a dismissal restarts it. Before each player action,
 * isCommandAvailable is checked for the matching code, so unsupported actions are silently
 * skipped.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.media3.ui.PlayerControlView;

public final class PlayerControlHandler implements PlayerListener, PlayerEventListener, View.OnClickListener, PopupWindow.OnDismissListener {
    public final PlayerControlView playerView;
    
    @Override
    public final void onScrubStart(final long seekTo) {
        // 标识用户开始手动拖动了进度条
        this.playerView.u1 = true;
        // The time text is refreshed only if the view has that text field.
        if (this.playerView.D != null) {
            // 时间文本更新（手动拖动进度条时，时间在动态变化，所以要动态显示当前进度对应的时间）
            this.playerView.D.setText(ArrayUtils.formatTime(this.playerView.F, this.playerView.G, seekTo));
        }
        // 取消原来计时装置
        this.playerView.a.removeHideCallbacks();
    }

    @Override
    public final void onScrubMove(final long seekTo) {
        if (this.playerView.D != null) {
            // 时间文本更新（手动拖动进度条时，时间在动态变化，所以要动态显示当前进度对应的时间）
            this.playerView.D.setText(ArrayUtils.formatTime(this.playerView.F, this.playerView.G, seekTo));
        }
    }
    
    /**
     * The scrub flag is cleared first, even for a cancelled scrub, and the hide timer is always
     * restarted at the end.
     */
    @Override
    public final void onScrubStop(long n, final boolean canceled) {
        this.playerView.u1 = false;
        if (!canceled && this.playerView.j0 != null) {
            // In this mode the scrub position spans every window of the timeline, so it is
            // converted to a window index and an offset within that window.
            if (this.playerView.t1) {
                CommandPlayer player = (CommandPlayer)this.playerView.j0;
                if (player.isCommandAvailable(17)) {
                    if (player.isCommandAvailable(10)) {
                        MediaTimeline currentTimeline = ((PlayerImpl)player).getCurrentTimeline();
                        int tmp_numWindows = currentTimeline.getWindowCount();
                        int tmp_windowIndex = 0;
                        // The loop subtracts whole window lengths until the remainder fits a
                        // window. With windows of 10000 and 20000 ms, 25000 becomes window 1 at
                        // 15000. A position of exactly 10000 becomes window 1 at 0. A position of
                        // 40000 runs past the last window and is clamped to window 1 at 20000, its
                        // end.
                        while (true) {
                            // 获取该窗口的播放时长
                            long tmp_windowDurationMs = ArrayUtils.usToMs(currentTimeline.getWindow(tmp_windowIndex, this.playerView.I, 0L).durationUs);
                            if (n >= tmp_windowDurationMs) {
                                if (tmp_windowIndex != tmp_numWindows - 1) {
                                    // 判定该播放到哪个窗口了
                                    n -= tmp_windowDurationMs;
                                    tmp_windowIndex++;
                                    continue;
                                }
                                // 是最后一个窗口的情况，定位到该窗口末尾
                                n = tmp_windowDurationMs;
                            }
                            player.seekTo(tmp_windowIndex, n, false);
                            break;
                        }
                    }
                }
            } else {
                // Otherwise the position is a seek within the current item only.
                CommandPlayer player2 = (CommandPlayer)this.playerView.j0;
                if (player2.isCommandAvailable(5)) {
                    player2.seekInCurrentItem(5, n);
                }
            }
            this.playerView.o();
        }
        this.playerView.a.resetHideCallbacks();
    }

    @Override
    public final void onClick(final View view) {
        final ImageView imgVw = this.playerView.w;
        final View btnSpeed = this.playerView.B;
        final View btnSubtitle = this.playerView.A;
        final View btnSettings = this.playerView.z;
        final VisibilityTimer visibilityTimer = this.playerView.a;
        // Without a player, clicks do nothing and the hide timer is not restarted.
        if (this.playerView.j0 == null) {
            return;
        }
        // 重置自动隐藏的计时
        visibilityTimer.resetHideCallbacks();
        if (this.playerView.n == view) {
            // 跳下一首
            CommandPlayer player4 = (CommandPlayer)this.playerView.j0;
            if (player4.isCommandAvailable(9)) {
                player4.seekToNext();
            }
        } else if (this.playerView.m == view) {
            // 跳上一首
            CommandPlayer player1 = (CommandPlayer)this.playerView.j0;
            if (player1.isCommandAvailable(7)) {
                player1.seekToPrevious();
            }
        } else if (this.playerView.p == view) {
            // Seeking forward is skipped when the playback state is 4.
            if (((PlayerImpl)this.playerView.j0).getPlaybackState() != 4) {
                // 快进
                CommandPlayer player3 = (CommandPlayer)this.playerView.j0;
                if (player3.isCommandAvailable(12)) {
                    player3.seekForward();
                }
            }
        } else if (this.playerView.q == view) {
            // 快退
            CommandPlayer player2 = (CommandPlayer)this.playerView.j0;
            if (player2.isCommandAvailable(11)) {
                player2.seekBack();
            }
        } else if (this.playerView.o == view) {
            // 播放/暂停
            PlayerApi tmp_PlayerApi = this.playerView.j0;
            // The same check used to decide which icon to show also decides whether this click
            // plays or pauses.
            if (ArrayUtils.shouldShowPlayButton(tmp_PlayerApi, this.playerView.s1)) {
                ArrayUtils.handlePlayAction(tmp_PlayerApi);
            } else {
                ArrayUtils.handlePauseAction(tmp_PlayerApi);
            }
        } else if (this.playerView.t == view) {
            if (((CommandPlayer)this.playerView.j0).isCommandAvailable(15)) {
                PlayerImpl e = (PlayerImpl)this.playerView.j0;
                e.verifyApplicationThread();
                // verifyApplicationThread is called before the repeat mode changes. The next mode
                // is derived from the current one and the view's x1 value.
                e.setRepeatMode(RepeatModes.getNextRepeatMode(e.repeatMode, this.playerView.x1));
            }
        } else if (this.playerView.u == view) {
            if (((CommandPlayer)this.playerView.j0).isCommandAvailable(14)) {
                PlayerImpl e = (PlayerImpl)this.playerView.j0;
                e.verifyApplicationThread();
                // Toggles shuffle mode: XOR with true flips the current value.
                e.setShuffleModeEnabled(true ^ e.shuffleModeEnabled);
            }
        } else if (btnSettings == view) {
            // Each popup button cancels auto-hide before the view's e method shows the matching
            // popup anchored to that button; onDismiss may restart the timer later.
            visibilityTimer.removeHideCallbacks();
            this.playerView.e(this.playerView.f, btnSettings);
        } else if (btnSubtitle == view) {
            visibilityTimer.removeHideCallbacks();
            this.playerView.e(this.playerView.g, btnSubtitle);
        } else if (btnSpeed == view) {
            visibilityTimer.removeHideCallbacks();
            this.playerView.e(this.playerView.i, btnSpeed);
        } else if (imgVw == view) {
            visibilityTimer.removeHideCallbacks();
            this.playerView.e(this.playerView.h, imgVw);
        }
    }
    
    @Override
    public final void onDismiss() {
        // The hide timer restarts on dismissal only when the view's D1 field is true.
        if (this.playerView.D1) {
            this.playerView.a.resetHideCallbacks();
        }
    }
    
    @Override
    public final void onEvents(final PlayerApi player, final BitFlags bitFlags) {
        // Each event-flag group triggers one refresh method on the view. Flag 13 is in every
        // group, so it triggers all eight refreshes, and one event set can run several of them in
        // this order.
        if (bitFlags.hasAnyBit(new int[]{4, 5, 13})) {
            float[] fs = PlayerControlView.E1;
            this.playerView.m();
        }
        if (bitFlags.hasAnyBit(new int[]{4, 5, 7, 13})) {
            float[] fs = PlayerControlView.E1;
            this.playerView.o();
        }
        if (bitFlags.hasAnyBit(new int[]{8, 13})) {
            float[] fs = PlayerControlView.E1;
            this.playerView.p();
        }
        if (bitFlags.hasAnyBit(new int[]{9, 13})) {
            float[] fs = PlayerControlView.E1;
            this.playerView.r();
        }
        if (bitFlags.hasAnyBit(new int[]{8, 9, 11, 0, 16, 17, 13})) {
            float[] fs = PlayerControlView.E1;
            this.playerView.l();
        }
        if (bitFlags.hasAnyBit(new int[]{11, 0, 13})) {
            float[] fs = PlayerControlView.E1;
            this.playerView.s();
        }
        if (bitFlags.hasAnyBit(new int[]{12, 13})) {
            float[] fs = PlayerControlView.E1;
            this.playerView.n();
        }
        if (bitFlags.hasAnyBit(new int[]{2, 13})) {
            float[] fs = PlayerControlView.E1;
            this.playerView.t();
        }
    }

    public PlayerControlHandler(final PlayerControlView playerView) {
        this.playerView = playerView;
    }
}
