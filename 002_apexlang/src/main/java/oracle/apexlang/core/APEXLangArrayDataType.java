/*
 * Holds already converted elements and renders them as one quoted PL/SQL string by joining each
 * element's toString with the multivalue delimiter.
 */
package oracle.apexlang.core;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class APEXLangArrayDataType implements APEXLangDataType {
    private APEXLangDataType[] data;
    private String multivalueDelimiter;

    public APEXLangArrayDataType(APEXLangDataType[] data, String multivalueDelimiter) {
        this.data = data;
        this.multivalueDelimiter = multivalueDelimiter;
    }

    @Override
    public String toPlSql(String template, String bindVariable) {
        List<String> preparedData = Arrays.stream(data).map(element -> element.toString()).collect(Collectors.toList());
        // Quotes are doubled after joining, e.g. elements a'b and c with delimiter : give
        // 'a''b:c'.
        return Transpiler.replaceAllSafely(template, bindVariable, "'" + String.join(multivalueDelimiter, preparedData).replaceAll("'", "''") + "'");
    }

    public APEXLangDataType[] getData() {
        return data;
    }
}
