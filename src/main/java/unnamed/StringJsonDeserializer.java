/*
 * Reads the current JSON token's text as a string. It rejects the text when JsonErrorChecker
 * returns a message, then advances the parser past the token.
 */
package unnamed;

import com.dropbox.core.json.JsonReadException;
import com.fasterxml.jackson.core.JsonParseException;

public final class StringJsonDeserializer extends ValueReader {
   @Override
   public final Object deserialize(JsonReader parser) throws JsonReadException {
      String s;
      try {
         s = parser.getText();
         String s2 = JsonErrorChecker.validate(s);
         // A non-null result from validate is used as the error message.
         if (s2 != null) {
            throw new JsonReadException(s2, parser.getTokenLocation());
         }
         parser.nextToken();
      } catch (JsonParseException e) {
         // Parser failures are rethrown as JsonReadException.
         throw JsonReadException.fromJackson(e);
      }
      return s;
   }
}
