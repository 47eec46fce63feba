/*
 * Marker interface that adds no members to the Lottie key-path content type it extends.
 */
package unnamed;

public interface ChatHost extends com.airbnb.lottie.animation.content.KeyPathElementContent {

}
