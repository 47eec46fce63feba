/*
 * Two named constants, each carrying its own name as the message passed to ErrorCodeBase.
 */
package unnamed;

public final class GraphState extends ErrorCodeBase {
    public GraphState(String msg) {
        super(msg);
    }
    public static final GraphState GRAPH_STARTED = new GraphState("GRAPH_STARTED");
    public static final GraphState GRAPH_STARTING = new GraphState("GRAPH_STARTING");
}
