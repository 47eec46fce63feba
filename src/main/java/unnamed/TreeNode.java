/*
 * Contract for a node of Request objects that can test, add and remove children and return its
 * root.
 */
package unnamed;

public interface TreeNode {
    boolean isEmpty();

    boolean contains(Request request);

    boolean canInsert(Request request);

    void removeChild(Request request);

    TreeNode getRoot();

    boolean hasChild(Request request);

    void addChild(Request request);
}
