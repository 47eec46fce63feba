/*
 * Holds one shared Priority2 built once by ObjectPool.create(0).
 */
package unnamed;

public abstract class ConstantsHolder2 {

    public static final Priority2 emptyResult = ObjectPool.create(0);

}
