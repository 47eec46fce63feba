/*
 * Declares one abstract boolean check and keeps no state itself.
 */
package unnamed;

// 由子类判定某项功能当前是否可用。
public abstract class FeatureGate {

    public abstract boolean isAvailable();
}
