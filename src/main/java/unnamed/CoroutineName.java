/*
 * Wraps a name string as a context element under the shared KEY, with equality and hashing taken
 * from the name alone.
 */
package unnamed;

/**
 * Context element that carries the name of a coroutine.
 */
public final class CoroutineName extends ContextElementBase {
  public static final ActivityRegistry KEY = new ActivityRegistry(10);
  public final String name;

  public CoroutineName(String name) {
    super(KEY);
    this.name = name;
  }

  @Override
  public final boolean equals(Object o) {
    if (this != o) {
      if (o instanceof CoroutineName) {
        CoroutineName other = (CoroutineName) o;
        if (MaterialUtils.objectsEqual(this.name, (other.name))) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public final int hashCode() {
    // On a null name this throws NullPointerException, since String.hashCode is called on it
    // directly.
    return this.name.hashCode();
  }

  @Override
  public final String toString() {
    // Builds the text from the prefix, then the name, then a closing parenthesis.
    return MiscUtils2.appendStringAndChar(new StringBuilder("CoroutineName("), this.name, ')');
  }
}
