package unnamed;

/**
 * Told when a chatting page's face toolbox opens or closes (FaceBoardView.toolBoxListener).
 */
public interface PanelStateListener {
    void onPanelShown();

    void onPanelHidden();
}
