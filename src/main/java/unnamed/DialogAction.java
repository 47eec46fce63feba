package unnamed;

/**
 * What a confirm dialog's button does (ImageUtils.showConfirmDialog); it gets the button's
 * DialogClickListener kind (1 OK, 0 cancel).
 */
public interface DialogAction {
    void onResult(Object it);
}
