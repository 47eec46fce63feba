package unnamed;

/**
 * Hands ChatImageDragDismissLayout the image page it sits on (a MultiDispatchAdapter whose target
 * is the page's ImagePageHolder), so a zoomed-in image keeps its touches.
 */
public interface DragStateProvider {
}
