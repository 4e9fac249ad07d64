package oracle.apexlang.core;

/**
 * A span of character offsets from the start of the source text, end exclusive.
 */
public class Range {
    private int start;
    private int end;

    /**
     * No check that start is at most end; with an exclusive end, start equal to end is an empty
     * span.
     */
    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
