/*
 * Single-method factory that builds a DrmSessionManagerBase from a FilterRequest.
 */
package unnamed;

public interface ItemPresenterFactory {
	DrmSessionManagerBase create(final FilterRequest filterRequest);
}
