/*
 * Holds one lexical item from Lexor: its type, its text trimmed of surrounding whitespace and the
 * column span it took up. The span is computed from the column after the last character and the
 * number of characters read. Getters return the text as-is, parsed as a long or double, or
 * expanded back into spaces for a whitespace run.
 */
package com.ixlebex.common.data;

public class Token {
    public enum Type {
        EOF,
        EOL,
        WHITESPACE,
        COMMENT,
        TILDE,
        PERIOD,
        COLON,
        INTEGER,
        FLOAT,
        STRING,
        TIME
    }

    public Token(Token.Type tokenType, int currentColumn, int numChRead) {
        this(tokenType, "", currentColumn, numChRead);
    }

    protected Token(Token.Type tokenType, StringBuilder value, int currentColumn, int numChRead) {
        this(tokenType, value.toString(), currentColumn, numChRead);
    }

    protected Token(Token.Type tokenType, String value, int currentColumn, int numChRead) {
        type = tokenType;
        this.value = value.trim();
        this.numChRead = numChRead;
        // For "123" read at columns 1 to 3, currentColumn is 3 and numChRead 3, so colStart is 0
        // and colEnd 3.
        colStart = currentColumn - numChRead;
        colEnd = currentColumn;
    }

    public Token.Type getType() {
        return type;
    }

    public int getNumChRead() {
        return numChRead;
    }

    public int getColStart() {
        return colStart;
    }

    public int getColEnd() {
        return colEnd;
    }

    public String getValueString() {
        return value;
    }

    public Long getValueLong() throws NumberFormatException {
        // Throws NumberFormatException for any text that is not a whole number, including a FLOAT
        // token's value.
        return Long.parseLong(value);
    }

    public Double getValueFloat() throws NumberFormatException {
        return Double.parseDouble(value);
    }

    public String getWhitespaceChars() {
        // A whitespace token stores its length as decimal text, so this rebuilds that many spaces;
        // tabs and commas in the run come back as spaces, and any other type gives an empty
        // string.
        if (getType() == Token.Type.WHITESPACE) {
            StringBuilder buffer = new StringBuilder();

            long numWhitespaceChars = getValueLong();

            for (long i = 0; i < numWhitespaceChars; i++) {
                buffer.append(" ");
            }

            return buffer.toString();
        }

        return "";
    }

    @Override
    public String toString() {
        return type + " [" + value + "]";
    }

    private Token.Type type;
    private String value;
    private int numChRead;
    private int colStart;
    private int colEnd;
}
