/*
 * Adds a field with a long or object value and returns a writer, allowing chained calls.
 */
package unnamed;

import java.io.IOException;

public interface FieldWriter {

  public FieldWriter add(FieldDescriptor field, long value) throws IOException;

  public FieldWriter add(FieldDescriptor field, Object value) throws IOException;
}
