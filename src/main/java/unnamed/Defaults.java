/*
 * Holds one DefaultSettings instance, created when the class is initialised.
 */
package unnamed;

public abstract class Defaults
{
  public static final DefaultSettings DEFAULT = new DefaultSettings();
}
