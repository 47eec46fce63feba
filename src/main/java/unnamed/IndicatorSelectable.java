/*
 * Callback that switches an implementer's indicator between selected and unselected.
 */
package unnamed;

public interface IndicatorSelectable {
    void setIndicatorSelected(boolean isSelected);
}
