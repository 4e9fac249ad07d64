/*
 * Holds a resolved component. The constructor fixes its type, position, external identifier
 * property and groups, while three links are set later through setters: parent, plugin type and
 * component plugin, each null until then. Parameters live in a LinkedHashMap keyed by property id.
 * Iteration therefore follows insertion order, and adding the same id again replaces the value but
 * keeps its first position.
 */
package oracle.apexlang.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed component with its type, place in the source, parent and parameters keyed by
 * property id (plugin custom attributes by "group#name"), in the order they were added.
 */
public class Component {
    private String componentTypeName;
    private String typeId;
    private String parentTypeId;
    /**
     * Boxed, so it may be null.
     */
    private Integer insertOrder;
    private String apiExpression;
    private Range range;
    private int line;
    private int column;
    /**
     * May be null, and then getExternalIdentifier returns null.
     */
    private String externalIdentifierPropertyId;
    private String filename;
    /**
     * The parent's identifier as a string, kept apart from the parent object that setParent links
     * later.
     */
    private String parentExternalIdentifier;
    private List<ComponentGroup> componentGroups;
    private Map<String, ComponentParameter> parameters = new LinkedHashMap<>();
    /**
     * Stays null unless setParent runs; the native plugins loader groups components with a
     * non-null parent under that parent.
     */
    private Component parent;
    private PluginType pluginType;
    private ComponentPlugin componentPlugin;

    public Component(String componentTypeName, String typeId, String parentTypeId, Integer insertOrder,
                     String apiExpression, int rangeStart, int rangeEnd, int line, int column,
                     String externalIdentifierPropertyId, String filename, String parentExternalIdentifier,
                     List<ComponentGroup> componentGroups) {
        this.componentTypeName = componentTypeName;
        this.typeId = typeId;
        this.parentTypeId = parentTypeId;
        this.insertOrder = insertOrder;
        this.apiExpression = apiExpression;
        // The two offsets are stored together as one Range.
        this.range = new Range(rangeStart, rangeEnd);
        this.line = line;
        this.column = column;
        this.externalIdentifierPropertyId = externalIdentifierPropertyId;
        this.filename = filename;
        this.parentExternalIdentifier = parentExternalIdentifier;
        this.componentGroups = componentGroups;
    }

    public void addParameter(String propertyId, ComponentParameter parameter) {
        parameters.put(propertyId, parameter);
    }

    /**
     * The value of the external identifier parameter, or null when the component has none.
     */
    public String getExternalIdentifier() {
        // Null either when the type has no identifier property or when that parameter was never
        // added. Otherwise it is the parameter's text, which for a reference is the resolved
        // identifier.
        ComponentParameter parameter = externalIdentifierPropertyId == null ? null : parameters.get(externalIdentifierPropertyId);
        return parameter == null ? null : parameter.getValue();
    }

    public String getComponentTypeName() {
        return componentTypeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public Integer getInsertOrder() {
        return insertOrder;
    }

    public String getApiExpression() {
        return apiExpression;
    }

    public Range getRange() {
        return range;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }

    public String getExternalIdentifierPropertyId() {
        return externalIdentifierPropertyId;
    }

    public String getFilename() {
        return filename;
    }

    public String getParentExternalIdentifier() {
        return parentExternalIdentifier;
    }

    /**
     * The live map, not a copy; the plugin loader reads the type and name parameters straight from
     * it.
     */
    public Map<String, ComponentParameter> getParameters() {
        return parameters;
    }

    public Component getParent() {
        return parent;
    }

    /**
     * Set after construction, so a parent need not exist yet when the child is built.
     */
    public void setParent(Component parent) {
        this.parent = parent;
    }

    public PluginType getPluginType() {
        return pluginType;
    }

    /**
     * Starts null; components without a plugin type keep it so.
     */
    public void setPluginType(PluginType pluginType) {
        this.pluginType = pluginType;
    }

    public ComponentPlugin getComponentPlugin() {
        return componentPlugin;
    }

    /**
     * Starts null until a plugin is attached.
     */
    public void setComponentPlugin(ComponentPlugin componentPlugin) {
        this.componentPlugin = componentPlugin;
    }
}
