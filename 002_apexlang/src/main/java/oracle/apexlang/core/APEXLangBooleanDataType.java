/*
 * Accepts only the literals true and false and renders them into a template as the configured yes
 * or no value, or as a bare boolean, chosen by the output type.
 */
package oracle.apexlang.core;

public class APEXLangBooleanDataType implements APEXLangDataType {
    private boolean internalBoolean;
    private String yesValue;
    private String noValue;
    private String outputType;

    public APEXLangBooleanDataType(String data, String yesValue, String noValue, String outputType) throws APEXLangException {
        if (!"true".equals(data) && !"false".equals(data)) {
            throw new APEXLangException("Invalid boolean type: " + data);
        }

        internalBoolean = "true".equals(data);
        this.yesValue = yesValue;
        this.noValue = noValue;
        this.outputType = outputType;
    }

    @Override
    public String toPlSql(String template, String bindVariable) {
        // The bare true or false survives only for an output type other than null, string and
        // number. Null or string quotes yesValue or noValue; number inserts them unquoted, e.g.
        // yesValue 1 gives 1.
        String result = (internalBoolean) ? "true" : "false";

        // we have to consider the outputType as well
        if (outputType == null || outputType.equals("string")) {
            result = (internalBoolean) ? "'" + yesValue + "'" : "'" + noValue + "'";
        }

        if (outputType != null && outputType.equals("number")) {
            result = (internalBoolean) ? yesValue : noValue;
        }
        return Transpiler.replaceAllSafely(template, bindVariable, result);
    }

    @Override
    public String toString() {
        return (internalBoolean) ? "true" : "false";
    }

    public boolean booleanValue() {
        return internalBoolean;
    }
}
