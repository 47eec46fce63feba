package unnamed;

/**
 * The data bound to a footer row of the contact list; the friend count row reads its count from
 * the adapter, so this carries nothing.
 */
public class FooterBinder {
}
