/*
 * Splits a byte stream, read from a file or from a string's bytes, into Token objects one at a
 * time. Every character passes through getCh, which maps or masks bytes of 0x7F and above, drops
 * NUL bytes and keeps the current column. pushbackCh returns one character to the stream, and
 * pushback holds one whole token that the next call to next or readToEOL uses first. next picks a
 * branch from the first character and hands numbers and words to parseNumber and parseString;
 * boolean hints from the caller decide how signs, periods, commas and exponents are read.
 */
package com.ixlebex.common.data;

import com.ixlebex.common.exception.ExceptionFileCorrupted;
import com.ixlebex.common.exception.ExceptionNotASCII;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PushbackInputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class Lexor {
    public Lexor(File contentFile) throws FileNotFoundException {
        // The single-argument PushbackInputStream has room for one byte, so at most one pushbackCh
        // may come between two reads or the unread throws IOException.
        stream = new PushbackInputStream(new BufferedInputStream(new FileInputStream(contentFile)));
    }

    public Lexor(String text) {
        // getBytes uses the platform default charset, so a non-ASCII character can arrive as
        // several bytes, each mapped separately by getCh.
        stream = new PushbackInputStream(new BufferedInputStream(new ByteArrayInputStream(text.getBytes())));
    }

    /**
     * Column of the last character read: getCh sets it to 0 after a line feed and adds one
     * otherwise, and pushbackCh subtracts one.
     */
    public int getCurrentColumn() {
        return currentColumn;
    }

    public void close() {
        try {
            stream.close();
            // The reference is dropped only when close succeeds; if close throws, the exception is
            // swallowed and the field keeps the stream.
            stream = null;
        } catch (IOException e) {
            // No action will be taken
        }
    }

    /**
     * Returns the raw rest of the current line without tokenizing it, then leaves an EOL token
     * pending so the caller's next call to next reports the line end.
     */
    public String readToEOL(boolean decrypt, boolean flagNonAscii) throws IOException, ExceptionNotASCII {
        StringBuilder text = new StringBuilder();

        if (pushbackBuffer != null) {
            Token token = pushbackBuffer;
            Token.Type tokenType = token.getType();
            pushbackBuffer = null;

            // A pending line end or end of input means the line is already over, so that token is
            // put back and the result is empty.
            if (tokenType == Token.Type.EOF || tokenType == Token.Type.EOL) {
                pushback(token);
                return "";
            }

            // A token already read by next() has consumed its characters, so its text starts the
            // line. A whitespace token holds only its count, so it comes back as that many spaces.
            text.append(tokenType == Token.Type.WHITESPACE ? token.getWhitespaceChars() : token.getValueString());
        }

        while (true) {
            int ch = getCh(decrypt, flagNonAscii);

            // EOF?
            if (ch < 0)
                break;

            // Carriage return?
            if (ch == '\r') {
                // A carriage return followed by a line feed is one break: for "a\r\nb" the result
                // is "a" and "b" is read next; any other following character is returned to the
                // stream.
                ch = getCh(decrypt, flagNonAscii);
                if (ch > 0 && ch != '\n') {
                    pushbackCh(ch);
                }
                break;
            }

            // Line feed?
            if (ch == '\n') {
                // The mirrored pair "\n\r" also counts as one break, while "\n\n" is two.
                ch = getCh(decrypt, flagNonAscii);
                if (ch > 0 && ch != '\r') {
                    pushbackCh(ch);
                }
                break;
            }

            text.append((char) ch);
        }

        // The EOL token is pushed even when input ran out, so the caller sees EOL first and EOF on
        // the following call; its column span is the length of the returned text.
        pushback(new Token(Token.Type.EOL, currentColumn, text.length()));
        return text.toString();
    }

    public Token next(
            boolean decrypt,
            boolean hintMnemonic,
            boolean hintDataSection,
            boolean flagNonAscii
    ) throws IOException, ExceptionNotASCII, ExceptionFileCorrupted {
        // Reads with no operand hint, exponents allowed and commas kept as ordinary characters.
        Token token = next(
                decrypt,
                hintMnemonic,
                hintDataSection,
                false, // hintOperand
                flagNonAscii,
                true // allowExponent
        );

        return token;
    }

    public Token next(
            boolean decrypt,
            boolean hintMnemonic,
            boolean hintDataSection,
            boolean flagNonAscii,
            boolean useCommaAsWhitespace
    ) throws IOException, ExceptionNotASCII, ExceptionFileCorrupted {
        // As above, but the caller chooses whether commas count as whitespace.
        Token token = next(
                decrypt,
                hintMnemonic,
                hintDataSection,
                false, // hintOperand
                flagNonAscii,
                true, // allowExponent
                useCommaAsWhitespace
        );

        return token;
    }

    public Token next(
            boolean decrypt,
            boolean hintMnemonic,
            boolean hintDataSection,
            boolean hintOperand,
            boolean flagNonAscii,
            boolean allowExponent
    ) throws IOException, ExceptionNotASCII, ExceptionFileCorrupted {
        // Commas are kept as ordinary characters here.
        Token token = next(
                decrypt,
                hintMnemonic,
                hintDataSection,
                hintOperand,
                flagNonAscii,
                allowExponent,
                false // useCommaAsWhitespace
        );

        return token;
    }

    /**
     * Picks a token type from the first character read; hints only matter where a sign, period or
     * comma could be read more than one way.
     */
    public Token next(
            boolean decrypt,
            boolean hintMnemonic,
            boolean hintDataSection,
            boolean hintOperand,
            boolean flagNonAscii,
            boolean allowExponent,
            boolean useCommaAsWhitespace
    ) throws IOException, ExceptionNotASCII, ExceptionFileCorrupted {
        // Counts the characters that belong to the token so Token can work out its start column;
        // any character peeked at and returned to the stream is taken off again.
        int numChRead = 0;

        // A pending token is returned unchanged, whatever flags this call passes.
        if (pushbackBuffer != null) {
            Token token = pushbackBuffer;
            pushbackBuffer = null;
            return token;
        }

        int ch = getCh(decrypt, flagNonAscii);
        numChRead++;

        Token token;

        // EOF?
        if (ch < 0)
            token = new Token(Token.Type.EOF, currentColumn, numChRead);

        // Carriage return?
        else if (ch == '\r') {
            ch = getCh(decrypt, flagNonAscii);
            numChRead++;

            if (ch > 0 && ch != '\n') {
                pushbackCh(ch);
                numChRead--;
            }

            token = new Token(Token.Type.EOL, currentColumn, numChRead);
        }

        // Line feed?
        else if (ch == '\n') {
            ch = getCh(decrypt, flagNonAscii);
            numChRead++;

            if (ch > 0 && ch != '\r') {
                pushbackCh(ch);
                numChRead--;
            }

            token = new Token(Token.Type.EOL, currentColumn, numChRead);
        }

        // Whitespace?
        else if (ch <= ' ' || (ch == ',' && useCommaAsWhitespace)) {
            // Spaces, tabs, other control characters and, when enabled, commas are merged into one
            // token; a line break ends the run so it becomes its own EOL token.
            int numWhitespaceChars = 0;

            while ((ch >= 0 && ch <= ' ' && ch != '\n' && ch != '\r') ||
                    (ch == ',' && useCommaAsWhitespace)) {
                numWhitespaceChars++;

                ch = getCh(decrypt, flagNonAscii);
                numChRead++;
            }

            if (ch > 0) {
                pushbackCh(ch);
                numChRead--;
            }

            // The value is the count as decimal text, for example tab, space and comma with commas
            // enabled give "3"; getWhitespaceChars turns it back into that many spaces.
            token = new Token(Token.Type.WHITESPACE, String.valueOf(numWhitespaceChars), currentColumn, numChRead);
        }

        // Comment?
        else if (ch == '#')
            token = new Token(Token.Type.COMMENT, "#", currentColumn, numChRead);

        // Tilde?
        else if (ch == '~')
            token = new Token(Token.Type.TILDE, "~", currentColumn, numChRead);

        // Period or decimal place designator?
        else if (ch == '.') {
            // When a mnemonic is expected, a period is always a separator and never starts a
            // number.
            if (hintMnemonic) {
                token = new Token(Token.Type.PERIOD, ".", currentColumn, numChRead);
            } else {
                // Peeks at the next character without counting it, so a following digit can make
                // the period the start of a number such as ".5".
                ch = getCh(decrypt, flagNonAscii);
                if (ch > 0) {
                    pushbackCh(ch);
                }

                // Digit follows the period?
                if (ch >= '0' && ch <= '9') {
                    StringBuilder string = new StringBuilder();
                    string.append('.');

                    token = parseNumber(string, decrypt, hintDataSection, flagNonAscii, allowExponent);
                } else {
                    token = new Token(Token.Type.PERIOD, ".", currentColumn, numChRead);
                }
            }
        }

        // Colon?
        else if (ch == ':')
            token = new Token(Token.Type.COLON, ":", currentColumn, numChRead);

        // Plus or minus sign?
        else if (ch == '+' || ch == '-') {
            // Tests run in order: whitespace or end of input after the sign gives "-" alone, as
            // does any sign in an operand; then a digit or period starts a number ("-5", "+.5");
            // in a data section any other character leaves the sign alone; otherwise the sign
            // starts a word such as "-abc".
            StringBuilder string = new StringBuilder();
            string.append((char) ch);

            // Peek at the character following the sign to decide whether the sign starts a number.
            ch = getCh(decrypt, flagNonAscii);
            if (ch > 0) {
                pushbackCh(ch);
            }

            // Whitespace or EOF follows the plus or minus sign?
            if (ch <= ' ') {
                token = new Token(Token.Type.STRING, string, currentColumn, numChRead);
            }

            // Are we parsing an operand?
            else if (hintOperand) {
                token = new Token(Token.Type.STRING, string, currentColumn, numChRead);
            }

            // Digit follows the plus or minus sign?
            else if (ch >= '0' && ch <= '9') {
                token = parseNumber(string, decrypt, hintDataSection, flagNonAscii, allowExponent);
            }

            // Decimal place designator follows the plus or minus sign?
            else if (ch == '.') {
                token = parseNumber(string, decrypt, hintDataSection, flagNonAscii, allowExponent);
            }

            // Non-numerical character follows the plus or minus sign in a data section?
            else if (hintDataSection) {
                token = new Token(Token.Type.STRING, string, currentColumn, numChRead);
            }

            // Non-numerical character follows the plus or minus sign?
            else {
                token = parseString(string, decrypt, hintDataSection, flagNonAscii);
            }
        }

        // Asterisk, slash or caret?
        else if (ch == '*' || ch == '/' || ch == '^') {
            // Each of these characters is a one-character token and is never merged with what
            // follows.
            StringBuilder string = new StringBuilder();
            string.append((char) ch);

            token = new Token(Token.Type.STRING, string, currentColumn, numChRead);
        }

        // Number?
        else if (ch >= '0' && ch <= '9') {
            // The digit goes back to the stream so parseNumber reads it as its first character and
            // counts it itself.
            pushbackCh(ch);
            numChRead--;

            token = parseNumber(new StringBuilder(), decrypt, hintDataSection, flagNonAscii, allowExponent);
        }

        // Something else
        else {
            // The character goes back so parseString reads and counts it as the first character of
            // the word.
            pushbackCh(ch);
            numChRead--;

            token = parseString(new StringBuilder(), decrypt, hintDataSection, flagNonAscii);
        }

        return token;
    }

    public void pushback(Token token) {
        // Only one token can be pending; a second call before a read replaces the first.
        pushbackBuffer = token;
    }

    /**
     * Reads one character, looping past NUL bytes, and returns -1 at end of input.
     */
    public int getCh(boolean decrypt, boolean flagNonAscii) throws IOException, ExceptionNotASCII {
        if (chConversion.size() == 0) {
            // The conversion table is static, so it is filled once, on the first read by any
            // Lexor, and then shared by all instances.
            initConversionTable();
        }

        while (true) {
            int ch = stream.read();

            if (ch < 0) {
                return ch;
            }

            if (ch >= 0x7F) {
                // Strip the high bit when decrypting?
                if (decrypt) {
                    // Masking keeps the low seven bits, for example 0xC1 becomes 0x41, while 0x80
                    // becomes 0 and is then skipped as a NUL.
                    ch &= 0x7F;
                }

                // Use an existing mapping?
                else {
                    // An empty mapping keeps the byte value as it is, a non-empty one replaces it
                    // with its first character, and a missing one makes the byte a space or raises
                    // ExceptionNotASCII.
                    String convertedCh = chConversion.get(ch);

                    if (convertedCh == null) {
                        if (flagNonAscii) {
                            throw new ExceptionNotASCII();
                        } else {
                            ch = ' ';
                        }
                    } else if (convertedCh.length() == 0) {
                        // Keep ch
                    } else {
                        ch = (int) convertedCh.charAt(0);
                    }
                }
            }

            // NUL characters are skipped entirely
            if (ch == 0) {
                continue;
            }

            currentColumn = (ch == '\n') ? 0 : currentColumn + 1;
            return ch;
        }
    }

    public void pushbackCh(int ch) throws IOException {
        stream.unread(ch);
        // The column goes back one step to undo the step getCh made for this character.
        currentColumn--;
    }

    /**
     * Adds characters to the given prefix while they still form an integer or float, and ends as a
     * STRING once they do not. A period is allowed once, an exponent letter once with up to three
     * digits, and a sign only right after the exponent letter.
     */
    private Token parseNumber(
            StringBuilder string,
            boolean decrypt,
            boolean hintDataSection,
            boolean flagNonAscii,
            boolean allowExponent
    ) throws IOException, ExceptionNotASCII, ExceptionFileCorrupted {
        int ch = getCh(decrypt, flagNonAscii);
        // Counts the first character read here plus the prefix already consumed by next, for
        // example 2 for "-" followed by a digit.
        int numChRead = 1 + string.length();

        // A leading digit with no period in the prefix may still become an integer; a leading
        // digit or period may still become a float.
        boolean isInteger = ch >= '0' && ch <= '9' && string.indexOf(".") < 0;
        boolean isFloat = (ch >= '0' && ch <= '9') || ch == '.';
        int numPeriods = string.indexOf(".") < 0 ? 0 : 1;
        int numExponents = 0;
        int numExponentDigits = 0;
        boolean hasHyphen = false;

        // The number ends at a colon, whitespace, control characters, '~' and anything above '}'.
        while (ch >= '!' && ch <= '}' && ch != ':') {
            if (ch == '.') {
                if (isInteger || isFloat || hasHyphen) {
                    string.append((char) ch);
                    isInteger = false;
                    isFloat = (++numPeriods == 1);
                } else {
                    break;
                }
            } else if (allowExponent && ch == 'E') {
                if (isInteger || isFloat) {
                    string.append((char) ch);
                    isInteger = false;
                    isFloat = (++numExponents == 1);
                } else {
                    break;
                }
            } else if (allowExponent && ch == 'e') {
                if (isInteger || isFloat) {
                    string.append((char) ch);
                    isInteger = false;
                    isFloat = (++numExponents == 1);
                } else {
                    break;
                }
            } else if (ch >= '0' && ch <= '9') {
                // Invalid scientific notation exponent length?
                if (numExponents > 0) {
                    // A fourth exponent digit is an error in a data section and elsewhere turns
                    // the text into a string.
                    if (++numExponentDigits > 3) {
                        if (hintDataSection) {
                            throw new ExceptionFileCorrupted("Number formatted using scientific notation contains an invalid exponent.");
                        } else {
                            isInteger = false;
                            isFloat = false;
                        }
                    }
                }

                string.append((char) ch);
            } else {
                boolean isNumericSign = ch == '+' || ch == '-';
                hasHyphen |= (ch == '-');
                if ((isInteger || isFloat) && !(isNumericSign && numExponents == 1
                        && Character.toUpperCase(string.charAt(string.length() - 1)) == 'E')) {
                    break;
                } else {
                    string.append((char) ch);
                    isInteger = false;
                    isFloat = (numExponents == 1) && isNumericSign;
                }
            }

            ch = getCh(decrypt, flagNonAscii);
            numChRead++;
        }

        if (ch > 0) {
            pushbackCh(ch);
            numChRead--;
        }

        // Using scientific notation? Ensure that the exponent is actually a valid exponent.
        if (isFloat && numExponents == 1) {
            try {
                // A valid exponent is rewritten in plain form, for example "1.5e3" becomes "1500";
                // text BigDecimal rejects, such as "1e+", becomes a string instead.
                BigDecimal value = new BigDecimal(string.toString());
                string.setLength(0);
                string.append(value.toPlainString());
            } catch (NumberFormatException e) {
                isInteger = false;
                isFloat = false;
            }
        }

        Token token = new Token(
                isInteger ? Token.Type.INTEGER : (isFloat ? Token.Type.FLOAT : Token.Type.STRING),
                string,
                currentColumn,
                numChRead
        );

        return token;
    }

    /**
     * Reads a word that ends at a period, colon, whitespace, control character or 0xFF and, in a
     * data section, also at the operator characters + - * / ^.
     */
    private Token parseString(StringBuilder string, boolean decrypt, boolean hintDataSection, boolean flagNonAscii)
            throws IOException, ExceptionNotASCII {
        int ch = getCh(decrypt, flagNonAscii);
        int numChRead = 1;

        while (
                ch != '.' &&
                        ch != ':' &&
                        ch >= '!' &&
                        ch < 0xFF &&
                        (!hintDataSection || (
                                ch != '+' &&
                                        ch != '-' &&
                                        ch != '*' &&
                                        ch != '/' &&
                                        ch != '^'
                        ))
                ) {
            string.append((char) ch);

            ch = getCh(decrypt, flagNonAscii);
            numChRead++;
        }

        if (ch > 0) {
            pushbackCh(ch);
            numChRead--;
        }

        Token token = new Token(Token.Type.STRING, string, currentColumn, numChRead);
        return token;
    }

    /**
     * Sets the result for each listed byte value of 0x7F and above; getCh applies it only when not
     * decrypting.
     */
    private static void initConversionTable() {
        // Replacements for byte values of 0x7F and above.
        // An empty replacement leaves the byte value unchanged; unmapped values become a space or raise ExceptionNotASCII.
        chConversion.put(0x7F, " ");        // DEL       -> SP
        chConversion.put(0x80, "");        // alt 80    -> unchanged
        chConversion.put(0x82, ",");       // ‚         -> ,
        chConversion.put(0x88, "^");       // ˆ         -> ^
        chConversion.put(0x8B, "<");       // ‹         -> <
        chConversion.put(0x91, "'");       // ‘         -> '
        chConversion.put(0x92, "'");       // ’         -> '
        chConversion.put(0x93, "\"");       // “         -> "
        chConversion.put(0x94, "\"");       // ”         -> "
        chConversion.put(0x95, "");       // alt 95    -> unchanged
        chConversion.put(0x96, "-");       // –         -> -
        chConversion.put(0x97, "-");       // —         -> -
        chConversion.put(0x98, "~");       // tilde     -> ~
        chConversion.put(0x99, "");       // alt 99    -> unchanged
        chConversion.put(0x9B, ">");       // ›         -> >
        chConversion.put(0xA6, "|");       // ¦         -> |
        chConversion.put(0xA9, "");       // alt A9    -> unchanged
        chConversion.put(0xAD, "-");       // soft hyphen
        chConversion.put(0xAE, "");       // registered -> unchanged
        chConversion.put(0xB0, "");       // degree     -> unchanged
        chConversion.put(0xB5, "u");       // µ          -> u
        chConversion.put(0xBA, "");       // º          -> unchanged
        chConversion.put(0xFE, " ");       // alt FE    -> SP
        chConversion.put(0xFF, " ");       // alt FF    -> SP
    }

    private PushbackInputStream stream;
    /**
     * Holds the one token returned by the next call to next or readToEOL.
     */
    private Token pushbackBuffer;
    private int currentColumn;
    /**
     * Filled on the first getCh call when empty.
     */
    private static Map<Integer, String> chConversion = new HashMap<Integer, String>();
}
