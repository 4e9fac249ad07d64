package oracle.apexlang.metametadata;

/**
 * The data type of a property and its defaults for yes/no values, array delimiter and
 * multi-line language.
 */
public class PropertyType {
    private String dataType;
    private String defaultYesValue;
    private String defaultNoValue;
    private String defaultMultiValueDelimiter;
    /**
     * Primitive, so false when the JSON omits it; the String fields stay null instead.
     */
    private boolean multiLine;
    private String language;

    public String getDataType() {
        return dataType;
    }

    public String getDefaultYesValue() {
        return defaultYesValue;
    }

    public String getDefaultNoValue() {
        return defaultNoValue;
    }

    public String getDefaultMultiValueDelimiter() {
        return defaultMultiValueDelimiter;
    }

    public boolean isMultiLine() {
        return multiLine;
    }

    public String getLanguage() {
        return language;
    }
}
