package unnamed;

/**
 * The image editor overlay's listener (ImageEditOverlayView.editGestureListener): a TypedHolder2
 * of kind 1 whose target is the PreviewAndSendActivity the finished brush or mosaic strokes are
 * applied to.
 */
public interface EditGestureListener {
}
