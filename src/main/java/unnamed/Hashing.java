/*
 * Static hash helpers: 31-multiplier hash chaining where null counts as 0, and zigzag decoding.
 */
package unnamed;

public abstract class Hashing {
	
	/**
	 * 第一个参数是先前的hash值，第二个参数是新的对象，方法返回新的hash值。
	 */
	public static final int combineHash(int hash, Object object) {
        return 31 * hash + (object == null ? 0 : object.hashCode());
    }

    /**
     * Maps 0, 1, 2, 3 to 0, -1, 1, -2.
     */
    public static int zigzagDecode(int i) {
        return (-(i & 1)) ^ (i >>> 1);
    }


}
