/*
 * Parses text into a BigDecimal at construction, turning a NumberFormatException into an
 * APEXLangException. It then renders the value for PL/SQL and checks it against the property's
 * bounds.
 */
package oracle.apexlang.core;

import java.math.BigDecimal;

import oracle.apexlang.metametadata.Property;
import oracle.apexlang.metametadata.PropertyType;

/**
 * A decimal number, written like the integer type: bare unless the output type is string.
 */
public class APEXLangNumberDataType implements APEXLangNumericDataType {
    private BigDecimal number;
    private String outputType;

    public APEXLangNumberDataType(String data, String outputType) throws APEXLangException {
        try {
            this.number = new BigDecimal(data);
            this.outputType = outputType;
        } catch (NumberFormatException e) {
            throw new APEXLangException("Invalid number: " + data);
        }
    }

    @Override
    public String toPlSql(String template, String bindVariable) {
        // A null output type or "string" quotes the value, so 1.50 gives '1.50'. toPlainString
        // avoids exponent form, so an input of 1E+3 is written as 1000.
        if (outputType != null && !outputType.equals("string")) {
            return Transpiler.replaceAllSafely(template, bindVariable, number.toPlainString());
        }
        return Transpiler.replaceAllSafely(template, bindVariable, "'" + number.toPlainString() + "'");
    }

    @Override
    public String toString() {
        return number.toPlainString();
    }

    @Override
    public void validate(Property property, PropertyType propertyType) throws APEXLangException {
        // Both bounds are inclusive and each is skipped when null; with min 1 and max 10, 10
        // passes and 10.5 fails.
        if ((property.getMinValue() != null && number.compareTo(BigDecimal.valueOf(property.getMinValue())) < 0)
                || (property.getMaxValue() != null && number.compareTo(BigDecimal.valueOf(property.getMaxValue())) > 0)) {
            throw new APEXLangException("Number out of range: " + number.toPlainString() + ". Valid number between (" + property.getMinValue() + " - " + property.getMaxValue() + ")");
        }
    }

    @Override
    public Number getNumber() {
        return number;
    }
}
