package unnamed;

/**
 * A footer row of the contact list (the friend count row).
 */
public class FooterItem {
    public FooterBinder binder;
}
