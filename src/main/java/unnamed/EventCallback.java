/*
 * Callback with three notifications: an event with an int code and data, a failure with three
 * values, and completion.
 */
package unnamed;

public interface EventCallback {

	void onEvent(int event, mk4 data);

	void onFailure(ef6 playloadObj, hz1 t, qj errMsg);

	void onComplete();
}
