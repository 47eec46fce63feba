/*
 * Reads and writes single JSON values according to kind: 0 is a boolean, 1 a long, 2 a string, and
 * 3 a value that is skipped and written as null. Kind 4 is a LocalizedText object that can only be
 * read, and any other kind is a string that may be null. The shared constants cover kinds 0 to 3.
 * Each read leaves the reader on the token after the value.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonToken;

public final class ValueCodec extends JsonCodec {
  public static final ValueCodec BOOLEAN_CODEC = new ValueCodec(0);
  public static final ValueCodec LONG_CODEC = new ValueCodec(1);
  public static final ValueCodec STRING_CODEC = new ValueCodec(2);
  public static final ValueCodec NULL_CODEC = new ValueCodec(3);
  public final int kind;

  public ValueCodec(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object read(JsonReader jsonReader) throws JsonParseException {
    switch (kind) {
      case 0:
        Boolean value = jsonReader.readBoolean();
        // Advance past the value so the caller sees the next token.
        jsonReader.nextToken();
        return value;
      case 1:
        Long value2 = jsonReader.readLong();
        jsonReader.nextToken();
        return value2;
      case 2:
        String value3 = JsonCodec.readString(jsonReader);
        jsonReader.nextToken();
        return value3;
      case 3:
        JsonCodec.skipValue(jsonReader);
        return null;
      case 4:
        String text = null;
        String locale = null;
        JsonCodec.readStartObject(jsonReader);
        // Loops while the current token is a field name; unknown fields are skipped, and a
        // repeated field keeps its last value. For example, {"text":"Hi","locale":"en","x":1}
        // yields text Hi and locale en.
        while (((JsonTokenReader) jsonReader).currentToken == JsonToken.FIELD_NAME) {
          String name = jsonReader.currentName();
          jsonReader.nextToken();
          if ("text".equals(name)) {
            text = (String) STRING_CODEC.read(jsonReader);
          } else if ("locale".equals(name)) {
            locale = (String) STRING_CODEC.read(jsonReader);
          } else {
            JsonCodec.skipValue(jsonReader);
          }
        }
        // A missing field throws before the end of the object is consumed; when both are missing,
        // the text error is the one reported.
        if (text == null) {
          throw new JsonParseException(jsonReader, "Required field \"text\" missing.");
        } else if (locale == null) {
          throw new JsonParseException(jsonReader, "Required field \"locale\" missing.");
        } else {
          LocalizedText value4 = new LocalizedText(text, locale);
          JsonCodec.readEndObject(jsonReader);
          return value4;
        }
      default:
        if (((JsonTokenReader) jsonReader).currentToken == JsonToken.VALUE_NULL) {
          jsonReader.nextToken();
          return null;
        } else {
          return STRING_CODEC.read(jsonReader);
        }
    }
  }

  @Override
  public final void write(Object value, JsonWriter jsonWriter) {
    switch (kind) {
      case 0:
        jsonWriter.writeBoolean((Boolean) value);
        break;
      case 1:
        jsonWriter.writeLong((Long) value);
        break;
      case 2:
        jsonWriter.writeString((String) value);
        break;
      case 3:
        jsonWriter.writeNull();
        break;
      case 4:
        LocalizedText value1 = (LocalizedText) value;
        throw new UnsupportedOperationException("Error wrapper serialization not supported.");
      default:
        if (value == null) {
          jsonWriter.writeNull();
        } else {
          // Delegates to the string codec, which casts the value to String, so a non-string value
          // throws ClassCastException.
          STRING_CODEC.write(value, jsonWriter);
        }
        break;
    }
  }
}
