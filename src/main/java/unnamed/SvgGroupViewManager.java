/*
 * Final SvgViewManagerB subclass with no members; all behaviour is inherited.
 */
package unnamed;

public final class SvgGroupViewManager extends SvgViewManagerB {
}
