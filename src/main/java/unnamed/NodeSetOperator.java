/*
 * Four shared XPath step singletons, *, .., text() and ., each dispatching on its type code.
 * evaluate always clears the context's result sink first and then fills it: the wildcard and
 * text() steps iterate the context's node vector, while .. and . work only from the single current
 * node. isTextNode and toString report the step's kind and its XPath spelling.
 */
package unnamed;

import com.hp.hpl.sparta.xpath.XPathException;

import java.util.Enumeration;
import java.util.Vector;

public final class NodeSetOperator extends BaseAxisStep {
    public static final NodeSetOperator WILDCARD;
    public static final NodeSetOperator PARENT;
    public static final NodeSetOperator TEXT;
    public static final NodeSetOperator SELF;
    public final int type;

    static {
        // Type codes 0 to 3 match the order of the switches below; any code above 2 behaves as
        // SELF.
        NodeSetOperator nodeSetOperator = new NodeSetOperator(0); // *
        WILDCARD = nodeSetOperator;
        PARENT = new NodeSetOperator(1); // ..
        TEXT = new NodeSetOperator(2); // text()
        SELF = new NodeSetOperator(3); // .
    }

    public NodeSetOperator(int type) {
        this.type = type;
    }

    @Override
    public final void evaluate(PathContext s) throws XPathException {
        switch (this.type) {
            case 0: {
                Vector nodes = s.nodes;
                ResultSink resultSink = s.result;
                resultSink.clear();
                Enumeration enumeration = nodes.elements();
                while (enumeration.hasMoreElements()) {
                    Object n = enumeration.nextElement();
                    // Element nodes contribute their child elements; com.hp.hpl.sparta.b nodes
                    // contribute the element read from them, plus that element's children only
                    // when multiLevel is set. Other node kinds are skipped.
                    if (n instanceof ElementNode) {
                        s.addChildElements((ElementNode) n);
                    } else if (n instanceof com.hp.hpl.sparta.b) {
                        ElementNode element = ((com.hp.hpl.sparta.b) n).f;
                        resultSink.add(element, 1);
                        if (s.multiLevel) {
                            s.addChildElements(element);
                        }
                    }
                }
                break;
            }
            case 1: {
                ResultSink resultSink = s.result;
                resultSink.clear();
                ElementNode elementNode = s.node.parentNode;
                // The root has no parent, so applying .. to it throws an XPathException carrying
                // s.xpath.
                if (elementNode == null) {
                    throw new XPathException(s.xpath, "Illegal attempt to apply \"..\" to node with no parent.");
                }
                resultSink.add(elementNode, 1);
                break;
            }
            case 2: {
                Vector nodes = s.nodes;
                ResultSink resultSink = s.result;
                resultSink.clear();
                Enumeration enumeration = nodes.elements();
                while (enumeration.hasMoreElements()) {
                    Object n = enumeration.nextElement();
                    if (n instanceof ElementNode) {
                        PathNode child = ((ElementNode) n).firstChild;
                        while (child != null) {
                            if (child instanceof TextNode) {
                                // Strings go straight into the sink's items vector rather than
                                // through add, and only direct text children count. Example: an
                                // element whose children are text "a", an element, then text "b"
                                // yields "a" and then "b".
                                resultSink.items.addElement(((TextNode) child).text.toString());
                            }
                            child = child.nextSibling;
                        }
                    }
                }
                break;
            }
            default: {
                ResultSink resultSink = s.result;
                resultSink.clear();
                // The . step keeps the current node itself.
                resultSink.add(s.node, 1);
                break;
            }
        }
    }

    @Override
    public final boolean isTextNode() {
        switch (this.type) {
            case 0: // WILDCARD
                return false;
            case 1: // PARENT
                return false;
            case 2: // TEXT
                return true;
            default: // SELF
                return false;
        }
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 0: // WILDCARD
                return "*";
            case 1: // PARENT
                return "..";
            case 2: // TEXT
                return "text()";
            default: // SELF
                return ".";
        }
    }
}
