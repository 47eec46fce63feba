/*
 * A trie keyed by code points, with children held in a SparseArray. insert follows the code points
 * of a CodepointTable from start through end, creating missing child nodes, and stores the table
 * in the node reached by the last code point.
 */
package unnamed;

import android.util.SparseArray;

public final class TrieNode {
    public final SparseArray children;
    public CodepointTable value;

    public TrieNode(int i) {
        this.children = new SparseArray(i);
    }

    public final void insert(CodepointTable table, int start, int end) {
        TrieNode trieNode;
        int codepointAt = table.getCodepointAt(start);
        SparseArray sparseArray = this.children;
        if (sparseArray == null) {
            trieNode = null;
        } else {
            trieNode = (TrieNode) sparseArray.get(codepointAt);
        }
        if (trieNode == null) {
            trieNode = new TrieNode(1);
            sparseArray.put(table.getCodepointAt(start), trieNode);
        }
        // The range is inclusive. With start 0 and end 1, this node's child for code point 0 is
        // used, then its child for code point 1 gets the table. Inserting the same sequence again
        // overwrites the earlier table.
        if (end > start) {
            trieNode.insert(table, start + 1, end);
        } else {
            trieNode.value = table;
        }
    }
}
