package oracle.apexlang.core;

/**
 * A line and column in a source file.
 */
public class Position {
    private int line;
    private int column;

    /**
     * No check on the sign of either value or on the base used.
     */
    public Position(int line, int column) {
        this.line = line;
        this.column = column;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }
}
