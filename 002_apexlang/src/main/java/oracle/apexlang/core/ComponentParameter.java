package oracle.apexlang.core;

import oracle.apexlang.metametadata.Property;

/**
 * One value of a component: its data, the API text it is written with, where its key and value
 * stand in the source, and whether it was written there or filled from a default.
 */
public class ComponentParameter {
    /**
     * Back-reference to the owning component; Component.addParameter does not set it, so the
     * caller must pass the same component to both.
     */
    private Component component;
    private APEXLangDataType data;
    private String expression;
    private Range keyRange;
    private Range valueRange;
    private int line;
    private int column;
    private boolean defined;
    private boolean implicitGroup;
    private Property property;
    private boolean pluginParameter;
    private boolean externalIdentifier;

    public ComponentParameter(Component component, APEXLangDataType data, String expression,
                              int keyStart, int keyEnd, int valueStart, int valueEnd, int line, int column,
                              boolean defined, boolean implicitGroup, Property property,
                              boolean pluginParameter, boolean externalIdentifier) {
        this.component = component;
        this.data = data;
        this.expression = expression;
        this.keyRange = new Range(keyStart, keyEnd);
        this.valueRange = new Range(valueStart, valueEnd);
        this.line = line;
        this.column = column;
        // False for a value filled from a default; its ranges and position are whatever the caller
        // passed.
        this.defined = defined;
        this.implicitGroup = implicitGroup;
        this.property = property;
        this.pluginParameter = pluginParameter;
        this.externalIdentifier = externalIdentifier;
    }

    /**
     * The value as text: for a reference the referenced identifier once it is resolved.
     */
    public String getValue() {
        // Data must not be null. A number gives its plain form, "1E+3" as 1000; a string gives its
        // text unquoted, unlike toPlSql.
        return data.toString();
    }

    public Component getComponent() {
        return component;
    }

    public APEXLangDataType getData() {
        return data;
    }

    public String getExpression() {
        return expression;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }

    public Property getProperty() {
        return property;
    }

}
