package oracle.apexlang.core;

import org.antlr.v4.runtime.Token;

/**
 * One property line of a component as written in the source, before it is matched against the
 * metadata. The value of an array holds its items joined by "\n". Start and end are the
 * character offsets of the token, end inclusive.
 */
public class RawParameter {
    private String key;
    private String value;
    private String groupName;
    private boolean isArray;
    private Token token;
    private int line;
    private int column;
    private int start;
    private int end;

    /**
     * For an exclusive Range, add one to end. Example: a token "a: 1" at offset 10 has start 10
     * and end 13.
     */
    public RawParameter(String key, String value, String groupName, boolean isArray, Token token,
                        int line, int column, int start, int end) {
        this.key = key;
        this.value = value;
        this.groupName = groupName;
        this.isArray = isArray;
        this.token = token;
        // When taken from an ANTLR token, line is 1-based and column 0-based.
        this.line = line;
        this.column = column;
        this.start = start;
        this.end = end;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * The enclosing group, or null for a line directly in the component body.
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * When true, the value holds the items joined by "\n", so no item can contain a line break; an
     * empty array gives "".
     */
    public boolean isArray() {
        return isArray;
    }

    public Token getToken() {
        return token;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
