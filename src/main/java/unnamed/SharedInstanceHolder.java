package unnamed;

// Holds a shared instance.
public abstract class SharedInstanceHolder {
    /**
     * Created once when the class initializes, and shared by every caller.
     */
    public static final SharedInstance INSTANCE = new SharedInstance();
}
