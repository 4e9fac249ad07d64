package oracle.apexlang.core;

import java.util.regex.Matcher;

import oracle.apexlang.APEXLangCompiler;

/**
 * Text, or a reference once resolved: then data is the referenced identifier, central tells it
 * comes from the subscribed central theme and refAppId names another application. A multi-line
 * text block is kept without its fences and language.
 */
public class APEXLangStringDataType implements APEXLangDataType {
    private String data;
    private String outputType;
    private boolean central;
    private String refAppId;

    public APEXLangStringDataType(String data, String outputType) {
        // Only a value that is wholly one text block is unwrapped, because matches() needs the
        // entire string; text with a block inside stays as written.
        Matcher m = APEXLangCompiler.MLT_REGEX.matcher(data);
        if (m.matches()) {
            // Drops the line break after the opening fence and the one before the closing fence.
            data = m.group(2).replaceFirst("^[^\\n]*\\n", "").replaceFirst("\\n$", "");
        }
        this.data = data;
        this.outputType = outputType;
    }

    /**
     * String output is quoted, with embedded quotes doubled. Any other output type inserts the
     * text as it is.
     */
    @Override
    public String toPlSql(String template, String bindVariable) {
        // A null output type is quoted too. Example: it's becomes 'it''s'.
        if (outputType != null && !outputType.equals("string")) {
            return Transpiler.replaceAllSafely(template, bindVariable, data);
        }
        return Transpiler.replaceAllSafely(template, bindVariable, "'" + data.replace("'", "''") + "'");
    }

    @Override
    public String toString() {
        return data;
    }

    public String getData() {
        return data;
    }

    /**
     * Replaces the written text with the resolved identifier, which toString and so
     * ComponentParameter.getValue then return.
     */
    public void setData(String data) {
        this.data = data;
    }

    public void setCentral(boolean central) {
        this.central = central;
    }

    public String getRefAppId() {
        return refAppId;
    }

    public void setRefAppId(String refAppId) {
        this.refAppId = refAppId;
    }
}
