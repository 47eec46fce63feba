package unnamed;

/**
 * Told by InputPanelWatcher when the soft keyboard comes up, so a panel in its place gets hidden.
 */
public interface InputPanelListener {
    void panelhidden();
}
