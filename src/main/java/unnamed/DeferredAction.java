package unnamed;

/**
 * Work handed over to be run later (MessageActionHandler's meeting role).
 */
public interface DeferredAction {
    void dispatch();
}
