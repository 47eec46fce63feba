package unnamed;

/**
 * Stage contract where attach, create and bind must be implemented. onEvent and setEnabled do
 * nothing by default, and withOptions returns the same pipeline unless overridden.
 */
public interface Pipeline {
    default void onEvent(VariantFactory viewEvent) {
    }

    Pipeline attach(CameraSessionResult glContext);

    FilterResult create(FilterRequest texture);

    default void setEnabled(boolean enabled) {
    }

    Pipeline bind(ItemPresenterFactory target);

    default Pipeline withOptions(PipelineOptions options) {
        return this;
    }
}
