package unnamed;

import com.dropbox.core.json.JsonReadException;
import com.fasterxml.jackson.core.JsonParseException;

// kind 0 reads any long, kind 1 a non-negative long, any other kind a string.
public final class PrimitiveParser extends ValueReader {
    public final int kind;

    public PrimitiveParser(int i) {
        super();
        this.kind = i;
    }

    @Override
    public final Object parse(JsonCursor jsonReader) throws JsonReadException {
        long e;
        int i = this.kind;
        if (i == 0) {
            e = jsonReader.longValue();
            jsonReader.advance();
            return Long.valueOf(e);
        }
        try {
            // The cursor's methods do not declare JsonParseException; this keeps the catch below legal.
            if (false) {
                throw (JsonParseException) null;
            }
            if (i != 1) {
                String f = jsonReader.stringValue();
                jsonReader.advance();
                return f;
            }
            e = jsonReader.longValue();
            // The error carries the cursor's location, taken before advancing past the token.
            if (e < 0) {
                throw new JsonReadException("expecting a non-negative number, got: " + e, jsonReader.location());
            }
            jsonReader.advance();
            return Long.valueOf(e);
        } catch (JsonParseException e2) {
            // Jackson parse errors are rethrown as the library's JsonReadException.
            throw JsonReadException.fromJackson(e2);
        }
    }
}
