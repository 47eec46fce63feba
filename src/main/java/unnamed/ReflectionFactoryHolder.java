/*
 * Picks the reflection factory once, at class load. It uses the full implementation when that can
 * be loaded by name and falls back to the plain ReflectionFactory otherwise.
 */
package unnamed;

public abstract class ReflectionFactoryHolder {
    public static final ReflectionFactory reflectionFactory;

    static {
        ReflectionFactory reflectionFactory2 = null;
        try {
            reflectionFactory2 = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        }
        reflectionFactory = reflectionFactory2 == null ? new ReflectionFactory() : reflectionFactory2;
    }

    /**
     * Returns a new KClassRef wrapping cls whichever factory was chosen.
     */
    public static KClassRef createKotlinClass(Class cls) {
        reflectionFactory.getClass();
        return new KClassRef(cls);
    }
}
