package oracle.apexlang.core;

import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Reads property tokens and component declarations. Ranges are character offsets from the start
 * of the source text, end exclusive.
 */
public class ParsingUtil {

    private ParsingUtil() {
    }

    /**
     * Splits a "key: value" or "key: [ items ]" token. The key is the text before the first
     * colon, the value the text after it, trimmed; an array's value is its items, one a line,
     * trimmed, without blank lines and joined by "\n".
     */
    public static RawParameter contentParser(TerminalNode tn, String groupName, boolean isArray) {
        Token token = tn.getSymbol();
        String text = tn.getText();
        // Only the first colon separates: "a: b:c" gives key "a" and value "b:c"; text with no
        // colon is all key, with value "".
        int colon = text.indexOf(':');
        String key = (colon >= 0 ? text.substring(0, colon) : text).trim();
        String value = (colon >= 0 ? text.substring(colon + 1) : "").trim();

        if (isArray) {
            int open = value.indexOf('[');
            int close = value.lastIndexOf(']');
            // The items lie between the first "[" and the last "]"; if either is missing or out of
            // order, the whole value is used.
            String items = (open >= 0 && close > open) ? value.substring(open + 1, close) : value;
            List<String> lines = new ArrayList<>();
            // Splits on LF and CRLF only, so a lone CR stays inside an item. Example: "[\n a\n\n b
            // \n]" gives "a\nb"; an empty array gives "".
            for (String item : items.split("\\r?\\n")) {
                item = item.trim();
                if (!item.isEmpty()) {
                    lines.add(item);
                }
            }
            value = String.join("\n", lines);
        }

        // The token's stop index is inclusive, so this end is one less than a Range end would be.
        return new RawParameter(key, value, groupName, isArray, token,
                token.getLine(), token.getCharPositionInLine(),
                token.getStartIndex(), token.getStopIndex());
    }

    /**
     * The identifier of a "type id (" declaration, quotes included.
     */
    public static Range externalIDRange(TerminalNode cd) {
        int[] id = idBounds(cd.getText());
        int base = cd.getSymbol().getStartIndex();
        // An exclusive end, quotes included. Example: "region \"My Region\" (" gives start 7 and
        // end 18 from the token start.
        return new Range(base + id[0], base + id[1]);
    }

    /**
     * The type name of a declaration.
     */
    public static Range externalIDKeyRange(TerminalNode cd) {
        String text = cd.getText();
        int base = cd.getSymbol().getStartIndex();
        return new Range(base, base + typeNameEnd(text));
    }

    /**
     * The identifier of a declaration without its quotes.
     */
    public static Range externalIDValueRange(TerminalNode cd) {
        String text = cd.getText();
        int[] id = idBounds(text);
        int base = cd.getSymbol().getStartIndex();
        // The declaration must have an identifier after the type name; otherwise id[0] is past the
        // end of the text.
        if (text.charAt(id[0]) == '"') {
            // Drops one character at each end: the example above gives 8 to 17.
            return new Range(base + id[0] + 1, base + id[1] - 1);
        }
        return new Range(base + id[0], base + id[1]);
    }

    /**
     * The identifier value: trimmed, without a "(" written right after it and without
     * surrounding quotes.
     */
    public static String externalIDValue(String id) {
        // Example: " \"My Region\" (" gives My Region.
        String value = id.trim();
        if (value.endsWith("(")) {
            value = value.substring(0, value.length() - 1).trim();
        }
        // The length check keeps a lone quote as it is; without it substring(1, 0) would throw.
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    private static int typeNameEnd(String text) {
        int i = 0;
        // The type name is the first run of non-whitespace; text that starts with whitespace gives
        // 0.
        while (i < text.length() && !Character.isWhitespace(text.charAt(i))) {
            i++;
        }
        return i;
    }

    /* Start and exclusive end of the identifier within the declaration text. */
    private static int[] idBounds(String text) {
        int start = typeNameEnd(text);
        while (start < text.length() && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        int end;
        if (start < text.length() && text.charAt(start) == '"') {
            end = text.indexOf('"', start + 1) + 1;
        } else {
            end = start;
            // An unquoted identifier stops at whitespace or "(": "page 10(" gives start 5 and end
            // 7.
            while (end < text.length() && !Character.isWhitespace(text.charAt(end))
                    && text.charAt(end) != '(') {
                end++;
            }
        }
        return new int[]{start, end};
    }
}
