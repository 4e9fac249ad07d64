/*
 * Maps raw text and a declared data type name to an APEXLangDataType; an array value is split into
 * lines and each line is converted separately, then wrapped in an APEXLangArrayDataType.
 */
package oracle.apexlang.core;

public class APEXLangDataTypeFactory {

    public static APEXLangDataType createDataType(String value, String dataType, String outputType) throws APEXLangException {
        // The empty type name is treated as string; boolean is not handled by this overload and
        // throws, so booleans must go through the seven-argument overload.
        switch (dataType) {
            case "string":
            case "":
                return new APEXLangStringDataType(value, outputType);
            case "number":
                return new APEXLangNumberDataType(value, outputType);
            case "integer":
                return new APEXLangIntegerDataType(value, outputType);
            default:
                throw new APEXLangException("Invalid dataType: " + dataType);
        }
    }

    public static APEXLangDataType createDataType(String value, String dataType, String yesValue, String noValue,
                                                  String outputType, boolean isArray, String multivalueDelimiter) throws APEXLangException {

        // Array values split on newlines, e.g. a then a new line with b gives two elements.
        if (isArray) {
            return createDataType(value.split("\n"), dataType, yesValue, noValue, outputType, multivalueDelimiter);
        }

        // boolean we will pass the value and yesValue and noValue to get one of them as result
        // don't forget that the OutputType will determine the outputValueType (string, char, number, bool, etc)
        if (!dataType.equals("boolean")) {
            return createDataType(value, dataType, outputType);
        }

        return new APEXLangBooleanDataType(value, yesValue, noValue, outputType);
    }

    private static APEXLangArrayDataType createDataType(String[] values, String dataType, String yesValue, String noValue,
                                                        String outputType, String multivalueDelimiter) throws APEXLangException {

        APEXLangDataType[] data = new APEXLangDataType[values.length];

        int i = 0;
        for (String value : values) {
            // Each line is trimmed and built with isArray false, so conversion stops at one level;
            // a failure on any line aborts the whole array with that exception.
            data[i++] = createDataType(value.trim(), dataType, yesValue, noValue, outputType, false, "");
        }

        return new APEXLangArrayDataType(data, multivalueDelimiter);
    }
}
