package unnamed;

/**
 * The data bound to a header row of the contact list; plain rows carry nothing.
 */
public class HeaderBinder {
}
