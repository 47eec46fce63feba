/*
 * XPath test whose behaviour is chosen by kind. Kind 0 (TEXT) pushes TRUE or FALSE depending on
 * whether the context element has a text child. Any other kind, such as ALWAYS, pushes TRUE.
 * toString gives the matching path fragment.
 */
package unnamed;

import com.hp.hpl.sparta.xpath.XPathException;

public final class TextNodeTest extends RepeatModes {
    public static final TextNodeTest TEXT;
    public static final TextNodeTest ALWAYS;
    public final int kind;

    @Override
    public final void evaluate(final PathContext pathContext) throws XPathException {
        switch (this.kind) {
            case 0: {
                final CallbackDispatcher valueStack = pathContext.valueStack;
                final Object node = pathContext.node;
                // Only elements have children to scan, so a non-element context node, such as the
                // document, is rejected here.
                if (!(node instanceof ElementNode)) {
                    throw new XPathException(pathContext.xpath, "Cannot test attribute of document");
                }
                PathNode pathNode = ((ElementNode)node).firstChild;
                Boolean b;
                // 查找是否存在文本子节点
                while (true) {
                    // Walks siblings from firstChild and stops at the first TextNode. An element
                    // with no children yields FALSE.
                    if (pathNode == null) {
                        b = PathContext.FALSE;
                        break;
                    }
                    if (pathNode instanceof TextNode) {
                        b = PathContext.TRUE;
                        break;
                    }
                    pathNode = pathNode.nextSibling;
                }
                valueStack.pushValue(b);
                return;
            }
            default: {
                pathContext.valueStack.pushValue(PathContext.TRUE);
                return;
            }
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0: {
                return "[text()]";
            }
            default: {
                // A kind other than 0 adds nothing to the rendered path.
                return "";
            }
        }
    }

    static {
        TEXT = new TextNodeTest(0);
        ALWAYS = new TextNodeTest(1);
    }

    public TextNodeTest(final int kind) {
        this.kind = kind;
    }
}
