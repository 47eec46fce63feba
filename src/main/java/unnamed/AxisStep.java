/*
 * Runs one step of a path query over a context's nodes, chosen by mode: mode 0 collects the values
 * of the named attribute from each element, and any other mode collects elements whose tag matches
 * the name. Each run resets the context's sink before filling it, so the step's output replaces
 * what the sink held before. toString gives the step's path text, with an @ prefix for the
 * attribute form.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class AxisStep extends BaseAxisStep {
    // 0: attribute step, 1: element step with an interned name
    public final int mode;
    public final String name;

    public AxisStep(String name, int mode) {
        super();
        this.mode = mode;
        switch (mode) {
            case 1:
                // Interning the name here is what lets the element branch compare tag names with
                // == instead of equals.
                this.name = StringInterner.intern(name);
                break;
            default:
                this.name = name;
                break;
        }
    }

    @Override
    public final boolean isAttribute() {
        switch (mode) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void apply(PathContext context) {
        switch (mode) {
            case 0: {
                Vector vector = context.nodes;
                ResultSink sink = context.sink;
                sink.reset();
                Enumeration e = vector.elements();
                while (e.hasMoreElements()) {
                    PathNode node = (PathNode) e.nextElement();
                    if (node instanceof ElementNode) {
                        ElementNode element = (ElementNode) node;
                        String str = element.getAttribute(name);
                        // Elements for which getAttribute returns null add nothing, so three
                        // elements with the attribute on only one yield a single value.
                        if (str != null) {
                            sink.results.addElement(str);
                        }
                    }
                }
                return;
            }
            default: {
                Vector vector = context.nodes;
                int size = vector.size();
                ResultSink sink = context.sink;
                sink.reset();
                for (int i = 0; i < size; i++) {
                    Object node = vector.elementAt(i);
                    if (node instanceof ElementNode) {
                        context.addMatchingChildren((ElementNode) node, name);
                    } else if (node instanceof com.hp.hpl.sparta.b) {
                        ElementNode root = ((com.hp.hpl.sparta.b) node).f;
                        if (root != null) {
                            // names are interned, so reference comparison is enough
                            if (root.tagName == name) {
                                sink.add(root, 1);
                            }
                            // When context.recursive is set, addMatchingChildren also runs on the
                            // root, after the root itself has been checked against the name.
                            if (context.recursive) {
                                context.addMatchingChildren(root, name);
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public final String toString() {
        switch (mode) {
            case 0:
                return "@" + this.name;
            default:
                return this.name;
        }
    }
}
