/*
 * Parses an arbitrary-precision integer and renders it into a PL/SQL template, quoted or bare by
 * output type; validate checks it against the property's bounds and digit length.
 */
package oracle.apexlang.core;

import java.math.BigInteger;

import oracle.apexlang.metametadata.Property;
import oracle.apexlang.metametadata.PropertyType;

public class APEXLangIntegerDataType implements APEXLangNumericDataType {
    private BigInteger number;
    private String outputType;

    public APEXLangIntegerDataType(String data, String outputType) throws APEXLangException {
        try {
            // Text such as 12a or an empty string becomes an APEXLangException; outputType is set
            // only once parsing succeeds.
            this.number = new BigInteger(data);
            this.outputType = outputType;
        } catch (NumberFormatException e) {
            throw new APEXLangException("Invalid integer: " + data);
        }
    }

    @Override
    public String toPlSql(String template, String bindVariable) {
        // Only a non-null output type other than string gives a bare number; null or string gives
        // a quoted one, e.g. '42'.
        if(outputType != null && !outputType.equals("string")) {
            return Transpiler.replaceAllSafely(template, bindVariable, "" + this.number);
        }
        return Transpiler.replaceAllSafely(template, bindVariable, "'" + this.number + "'");
    }

    @Override
    public String toString() {
        return "" + this.number;
    }

    @Override
    public void validate(Property property, PropertyType propertyType) throws APEXLangException {
        // Bounds are widened to BigInteger, so values beyond the long range still compare
        // correctly; a null bound is skipped, and the message shows both bounds even if one is
        // null.
        if (property.getMinValue() != null && BigInteger.valueOf(property.getMinValue()).compareTo(this.number) > 0) {
            throw new APEXLangException("Integer out of range: " + this.number + ". Valid integer between (" + property.getMinValue() + " - " + property.getMaxValue() + ")");
        }
        if (property.getMaxValue() != null && BigInteger.valueOf(property.getMaxValue()).compareTo(this.number) < 0) {
            throw new APEXLangException("Integer out of range: " + this.number + ". Valid integer between (" + property.getMinValue() + " - " + property.getMaxValue() + ")");
        }
        // The length counts a minus sign, e.g. -123 has length 4 and fails a maxLen of 3.
        if (property.getMaxLen() != null && property.getMaxLen() < ("" + this.number).length()) {
            throw new APEXLangException("Integer max digit length exceeded : " + ("" + this.number).length() + ". Max digit length is " + property.getMaxLen());
        }
    }

    @Override
    public Number getNumber() {
        return this.number;
    }
}
