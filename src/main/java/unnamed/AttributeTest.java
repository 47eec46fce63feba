/*
 * Evaluates an attribute-existence test in a path expression. The evaluate method reads the
 * current node from the shared PathContext and pushes one shared boolean result onto that
 * context's result stack. It throws when the current node is not an element. toString wraps the
 * inherited text in square brackets.
 */
package unnamed;

import com.hp.hpl.sparta.xpath.XPathException;

public final class AttributeTest extends AttributeExpression {
    @Override
    public final void evaluate(PathContext context) throws XPathException {
        Object node = context.node;
        if (node instanceof ElementNode) {
            String value = ((ElementNode) node).getAttribute(this.attrName);
            boolean present;
            // An attribute that is present but empty counts as absent, so attr="" pushes
            // FALSE_RESULT just like a missing attribute.
            if (value != null && value.length() > 0) {
                present = true;
            } else {
                present = false;
            }

            PathContext result;
            if (present) {
                result = PathContext.TRUE_RESULT;
            } else {
                result = PathContext.FALSE_RESULT;
            }

            context.resultStack.push(result);
        } else {
            // Any non-element node, such as the document itself, has no attributes to test.
            throw new XPathException(context.xpath, "Cannot test attribute of document");
        }
    }

    @Override
    public final String toString() {
        // For inherited text like @id the result is [@id].
        StringBuffer buffer = new StringBuffer("[");
        String text = super.toString();
        buffer.append(text);
        buffer.append("]");
        text = buffer.toString();
        return text;
    }

    public AttributeTest(String attrName, int position) {
        super(attrName, position);
    }
}
