/*
 * Reads a JSON object into an ErrorResponse. The object has an "error" field, decoded by the
 * supplied codec, and an optional "user_message" field; writing a response back out is not
 * supported.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonToken;

public final class ErrorResponseDeserializer<E> extends JsonCodec<ErrorResponse<E>> {
    public final JsonCodec<E> errorDeserializer;

    public ErrorResponseDeserializer(JsonCodec<E> errorDeserializer) {
        this.errorDeserializer = errorDeserializer;
    }

    @Override
    public final void serialize(ErrorResponse errorResponse, JsonOutput jsonWriter) {
        throw new UnsupportedOperationException("Error wrapper serialization not supported.");
    }

    @Override
    public final ErrorResponse<E> deserialize(JsonInput reader) throws JsonParseException {
        E error = null;
        LocalizedText userMessage = null;
        expectStartObject(reader);
        // Loops while the current token is a field name, and nextToken moves the parser onto the
        // value. Each branch's read or skip must leave the parser on the next field name or on the
        // object's end. Unknown fields are skipped, and if a field repeats, its last value wins.
        while (((JsonTokenReader) reader).currentToken == JsonToken.FIELD_NAME) {
            final String fieldName = reader.getCurrentName();
            reader.nextToken();
            if ("error".equals(fieldName)) {
                error = errorDeserializer.deserialize(reader);
            } else if ("user_message".equals(fieldName)) {
                userMessage = (LocalizedText) LocalizedText.deserializer.deserialize(reader);
            } else {
                skipValue(reader);
            }
        }
        // Only error is required; userMessage stays null when it is absent. The closing brace is
        // checked after the response is built.
        if (error == null)
            throw new JsonParseException(reader, "Required field \"error\" missing.");
        ErrorResponse<E> response = new ErrorResponse<>(error, userMessage);
        expectEndObject(reader);
        return response;
    }
}
