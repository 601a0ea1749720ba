/*
 * Reads JSON tokens straight from an in-memory string and keeps the read position in pos. Most
 * methods treat a pos of -1 as no input left. nextString returns a literal's contents as a
 * substring when no backslash comes before the first closing quote, and otherwise decodes escapes
 * into the shared buffer and empties it afterwards. The other methods skip space, newline,
 * carriage return and tab, then either report the next character or consume it.
 */
package json;

import text.StringUtils;
import kotlinx.serialization.json.internal.AbstractJsonLexerKt;

public final class JsonStringReader extends JsonReader {
  public final String source;

  @Override
  public final boolean isValueNext() {
    int p = this.pos;
    // A pos of -1 means no value can follow.
    if (p == -1) return false;
    String s = this.source;
    int length = s.length();
    while (p < length) {
      char c = s.charAt(p);
      if (c != ' ' && c != '\n' && c != '\r' && c != '\t') {
        this.pos = p;
        // pos is left on the first non-whitespace character without consuming it. A closing
        // bracket, colon or comma means no value comes next, and so does running out of input.
        return !(c == '}' || c == ']' || c == ':' || c == ',');
      }
      p++;
    }
    this.pos = p;
    return false;
  }

  @Override
  public final String nextString() {
    expect('"');
    int start = pos;
    // An escaped quote would also match here, which is why the loop below looks for a backslash
    // before trusting end.
    int end = StringUtils.indexOf(source, '"', start, false, 4);
    if (end == -1) {
      throwUnexpectedToken(AbstractJsonLexerKt.TC_STRING);
      throw null;
    }

    // Fast path without escapes.
    for (int i = start; i < end; i++) {
      if (source.charAt(i) == '\\') {
        // Slow path: copy the segments between escapes into the buffer.
        String src = source;
        // segmentStart begins right after the opening quote. Each pass appends the raw run before
        // a backslash, then the decoded character.
        int segmentStart = pos;
        int current = i;
        char c = src.charAt(current);
        boolean usedBuffer = false;
        while (c != '"') {
          if (c == '\\') {
            buffer.append(getSource(), segmentStart, current);
            current++;
            // checkIndex returns -1 past the end, so input that ends with a backslash is an error.
            int escapeIndex = checkIndex(current);
            if (escapeIndex == -1) {
              fail(pos, "Expected escape sequence to continue, got EOF");
              throw null;
            }
            int next = escapeIndex + 1;
            char escaped = source.charAt(escapeIndex);
            if (escaped == 'u') {
              // The returned index becomes the next read position after the hex digits.
              next = appendHexEscape(next, source);
            } else {
              char decoded;
              // Only characters below 'u' are looked up in the table. A zero entry, or any
              // character above 'u', is rejected.
              if (escaped < 'u') {
                decoded = EscapeChars.escapeToChar[escaped];
              } else {
                decoded = '\0';
              }
              if (decoded == '\0') {
                fail(pos, "Invalid escaped char '" + escaped + "'");
                throw null;
              }
              buffer.append(decoded);
            }
            segmentStart = checkIndex(next);
            if (segmentStart == -1) {
              fail(segmentStart, "EOF");
              throw null;
            }
          } else {
            // Plain characters are only stepped over, and they are copied later as part of one
            // segment.
            current++;
            if (current < src.length()) {
              c = src.charAt(current);
              continue;
            }
            // Running past the end of the source without a closing quote always fails here,
            // because current then equals the length.
            buffer.append(getSource(), segmentStart, current);
            segmentStart = checkIndex(current);
            if (segmentStart == -1) {
              fail(segmentStart, "EOF");
              throw null;
            }
          }
          current = segmentStart;
          usedBuffer = true;
          c = src.charAt(current);
        }
        String result;
        if (!usedBuffer) {
          result = getSource().subSequence(segmentStart, current).toString();
        } else {
          buffer.append(getSource(), segmentStart, current);
          result = buffer.toString();
          // The buffer is cleared so that the next string starts empty.
          buffer.setLength(0);
        }
        // pos moves just past the closing quote.
        pos = current + 1;
        return result;
      }
    }
    pos = end + 1;
    return source.substring(start, end);
  }

  @Override
  public final byte peekToken() {
    // pos moves past every char read, including the one whose type is returned. Whitespace is
    // skipped. TC_EOF is returned when input is used up or pos is -1.
    while ((pos != -1) && (pos < source.length())) {
      byte tokenType =
          AbstractJsonLexerKt.charToTokenClass(source.charAt(pos++));
      if (tokenType != AbstractJsonLexerKt.TC_WHITESPACE) return tokenType;
    }
    return AbstractJsonLexerKt.TC_EOF;
  }

  @Override
  public final void expect(char expected) {
    if (pos == -1) {
      throwExpectedChar(expected);
      throw null;
    }
    String src = source;
    // Whitespace before the expected character is skipped, and pos ends just past the character
    // that matched.
    while (pos < src.length()) {
      char token = src.charAt(pos++);
      switch (token) {
        case ' ':
        case '\n':
        case '\r':
        case '\t':
          continue;
      }
      if (token != expected) {
        throwExpectedChar(expected);
        throw null;
      }
      return;
    }
    // Reaching the end before any non-whitespace character also throws.
    throwExpectedChar(expected);
    throw null;
  }

  @Override
  public final int checkIndex(int i) {
    // An out-of-range index becomes -1, so callers test a single value.
    return i >= source.length() ? -1 : i;
  }

  @Override
  public final int skipWhitespace() {
    int start = pos;
    if (start == -1) return start;
    int last = start;
    String source = this.source;

    while (last < source.length() &&
        (source.charAt(last) == ' '
            || source.charAt(last) == '\n'
            || source.charAt(last) == '\r'
            || source.charAt(last) == '\t')) {
      ++last;
    }
    pos = last;
    return last;
  }

  @Override
  public final boolean consumeComma() {
    int index = this.skipWhitespace();
    // The comma is consumed only if it is the next non-whitespace character, but the whitespace
    // before it is consumed either way.
    if (index == source.length() || index == -1 || source.charAt(index) != ',') return false;
    ++this.pos;
    return true;
  }

  public JsonStringReader(String source) {
    this.source = source;
  }

  @Override
  public final String getSource() {
    return source;
  }
}
