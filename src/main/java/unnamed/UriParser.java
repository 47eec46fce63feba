package unnamed;

import android.net.Uri;

import androidx.media3.common.ParserException;

/**
 * Parses the content found at a {@link Uri}, returning a parsed representation.
 */
public interface UriParser<ParsedT> {

  /**
   * Parses the content found at a {@link Uri}, returning a parsed representation.
   *
   * @param uri Uri of the content being parsed.
   * @param parseContext The context used while parsing.
   * @return Parsed data representing the content.
   * @throws ParserException If the input is malformed data.
   */
  ParsedT parseUri(Uri uri, ParseContext parseContext) throws ParserException;
}
