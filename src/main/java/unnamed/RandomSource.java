/*
 * Declares one accessor returning a java.util.Random instance for callers.
 */
package unnamed;

import java.util.Random;

public interface RandomSource {

    Random current();
}
