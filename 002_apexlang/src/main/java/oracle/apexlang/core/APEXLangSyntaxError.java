package oracle.apexlang.core;

/**
 * An error found while compiling a file: its position (line 1-based and column 0-based, as
 * ANTLR gives them), a message, and the character range to highlight.
 */
public class APEXLangSyntaxError {

    public enum ErrorType {
        SYNTAX,
        INVALID_PROPERTY,
        PLUGIN_NOT_FOUND,
        LOV_NOT_FOUND,
        REFERENCE_NOT_FOUND,
        MISSING_REQUIRED_PROPERTY
    }

    /**
     * Set only in the constructor, with no setters, so an error keeps the position it was created
     * with.
     */
    private int line;
    private int column;
    private String message;
    private int offset;
    private String text;
    private int start;
    private int end;
    private String filename;
    private ErrorType errorType;

    /**
     * @param offset character offset the error refers to
     * @param text   the offending text or extra detail (for a parser error, ANTLR's message)
     * @param start  start of the range to highlight
     * @param end    end of the range to highlight
     */
    public APEXLangSyntaxError(int line, int column, String message, int offset, String text,
                               int start, int end, String filename, ErrorType errorType) {
        this.line = line;
        this.column = column;
        this.message = message;
        this.offset = offset;
        this.text = text;
        this.start = start;
        this.end = end;
        this.filename = filename;
        this.errorType = errorType;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }

    public String getMessage() {
        return message;
    }

    public int getOffset() {
        return offset;
    }

    public String getText() {
        return text;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getFilename() {
        return filename;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    /**
     * "filename:line:column message", with the line and column as stored.
     */
    @Override
    public String toString() {
        return filename + ":" + line + ":" + column + " " + message;
    }
}
