/*
 * Data type that also exposes its parsed value as a Number.
 */
package oracle.apexlang.core;

public interface APEXLangNumericDataType extends APEXLangDataType {
    Number getNumber();
}
