/*
 * Does arithmetic in the prime field of 929 elements, using tables of powers of 3 and their
 * logarithms built once in the constructor and shared through INSTANCE. zero and one wrap the
 * arrays {0} and {1}.
 */
package unnamed;

public final class ExpLogField929 {
  public final static ExpLogField929 INSTANCE = new ExpLogField929();

  public final int[] expTable;
  public final int[] logTable;
  public final AppEnvironment zero;
  public final AppEnvironment one;

  public ExpLogField929() {
    expTable = new int[929];
    logTable = new int[929];

    int power = 1;
    for (int i = 0; i < 929; ++i) {
      expTable[i] = power;
      power = (power * 3) % 929;
    }

    // Stops at 928 because expTable[928] is 1 again and would overwrite logTable[1] = 0.
    for (int i = 0; i < 928; ++i) {
      logTable[expTable[i]] = i;
    }

    zero = new AppEnvironment(this, new int[] {0});
    one = new AppEnvironment(this, new int[] {1});
  }

  public final int add(int a, int b) {
    return (a + b) % 929;
  }

  public final int multiply(int a, int b) {
    if (a == 0 || b == 0) {
      return 0;
    }

    int logSum = (logTable[a] + logTable[b]) % (929 - 1);

    return expTable[logSum];
  }

  public final int inverse(int a) {
    if (a == 0) {
      throw new ArithmeticException();
    }

    // inverse(1) gives expTable[928 - 0] = 1, which is why the table holds 929 entries.
    int inverseLog = (929 - 1) - logTable[a];

    return expTable[inverseLog];
  }
}
