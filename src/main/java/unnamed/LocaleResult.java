package unnamed;

/**
 * The playing state of a profile voice grid (VoiceGridAdapter.playingHolder): its adapter, the
 * voice player (an ObserverHolder) and which clip plays now.
 */
public class LocaleResult {
    public Object adapter;
    public Object player;

    /**
     * item is now the playing clip (null: none plays). A stopped clip (stopped true) has its
     * cell drawn again without the playing animation.
     */
    public void setResult(VoiceItem item, boolean stopped) {
        VoiceGridAdapter gridAdapter = (VoiceGridAdapter) adapter;
        gridAdapter.playingItem = item;
        if (stopped) {
            gridAdapter.notifyDataSetChanged();
        }
    }
}
