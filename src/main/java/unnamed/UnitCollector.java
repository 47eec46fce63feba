package unnamed;

/** Collector that ignores every emitted value. */
public final class UnitCollector implements ValueCollector {
    public static final UnitCollector INSTANCE = new UnitCollector();

    /**
     * Returns UnitValue.INSTANCE at once, never using obj or frame.
     */
    @Override
    public final Object emit(Object obj, CoroutineFrame frame) {
        return UnitValue.INSTANCE;
    }
}
