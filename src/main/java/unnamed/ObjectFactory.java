/*
 * Produces an object on each call to create, taking no arguments.
 */
package unnamed;

public interface ObjectFactory {
  Object create();
}
