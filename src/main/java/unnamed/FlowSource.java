/*
 * Supplies a ValueFlow on request through its one accessor.
 */
package unnamed;

/**
 * 数据源
 *
 */
public interface FlowSource {
    ValueFlow getFlow();
}
