package unnamed;

/**
 * Something registered for a type in an ObserverRegistry and found again by ObserverRegistry.getProvider.
 */
public interface Provider2 {
}
