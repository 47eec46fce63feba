/*
 * Abstract subclass of FeatureGate that declares no members of its own.
 */
package unnamed;

public abstract class ChannelBaseTask extends FeatureGate {}
