/*
 * Base codec for tagged JSON values: deserialize and serialize delegate to the subclass's
 * deserializeValue and serializeValue, and readTag reads the optional .tag field.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonToken;

public abstract class TagDeserializer extends JsonCodec {

    /**
     * Only when the parser is on a field named .tag does it step to the value, read the string and
     * step past it; otherwise it returns null and the parser stays where it was.
     */
    public static String readTag(JsonReader jsonReader) throws JsonParseException {
        boolean z = false;
        if ((((JsonTokenReader) jsonReader).currentToken == JsonToken.FIELD_NAME) && ".tag".equals(jsonReader.currentName())) {
            z = true;
        }
        if (!z) {
            return null;
        }
        jsonReader.nextToken();
        String e = JsonCodec.readStringValue(jsonReader);
        jsonReader.nextToken();
        return e;
    }

    public abstract Object deserializeValue(JsonReader jsonReader) throws JsonParseException;

    @Override
    public Object deserialize(JsonReader jsonReader) throws JsonParseException {
        return deserializeValue(jsonReader);
    }

    @Override
    public void serialize(Object obj, JsonWriter jsonWriter) {
        serializeValue(obj, jsonWriter);
    }

    public abstract void serializeValue(Object obj, JsonWriter jsonWriter);
}
