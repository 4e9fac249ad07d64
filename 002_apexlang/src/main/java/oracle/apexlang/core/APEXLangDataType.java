/*
 * Contract for typed values that substitute themselves into a PL/SQL template at a bind variable
 * and may check property constraints.
 */
package oracle.apexlang.core;

import oracle.apexlang.metametadata.Property;
import oracle.apexlang.metametadata.PropertyType;

public interface APEXLangDataType {
    String toPlSql(String template, String bindVariable);

    default void validate(Property property, PropertyType propertyType) throws APEXLangException {
        // no validation by default
    }
}
