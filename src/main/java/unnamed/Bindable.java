/*
 * Contract for objects that report an id and take data through an EventSinkHolder.
 */
package unnamed;

public interface Bindable {
    String id();
    void bindData(EventSinkHolder eventSinkHolder);
}
