/*
 * Channel setting that reports whether half-closure is allowed.
 */
package unnamed;

public interface HalfCloseOption extends ChannelSettings {

    boolean isAllowHalfClosure();
}
