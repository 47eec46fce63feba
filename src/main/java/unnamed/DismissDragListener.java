package unnamed;

/**
 * Told when the finger that drags a picture down (ChatImageDragDismissLayout) is lifted, with how far
 * it was dragged; it restores the picture or closes the browser.
 */
public interface DismissDragListener {
    void onRelease(float dy);
}
