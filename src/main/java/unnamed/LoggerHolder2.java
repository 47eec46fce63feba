package unnamed;

/**
 * Holds the logger of this class.
 */
public abstract class LoggerHolder2 {
    /**
     * Created once at class load and named after this class's fully qualified name.
     */
    public static final ErrorLogger LOG = Loggers.forName(LoggerHolder2.class.getName());
}
