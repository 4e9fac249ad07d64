package oracle.apexlang.core;

import oracle.apexlang.metametadata.ComponentType;

/**
 * The plugin type a component accepts (such as "REGION TYPE") and the property that names it.
 */
public class PluginType {
    private String type;
    private String propertyId;
    private ComponentType.Plugin.Api api;

    /**
     * Set once here with no setters, so a plugin type stays fixed after construction.
     */
    public PluginType(String type, String propertyId, ComponentType.Plugin.Api api) {
        this.type = type;
        this.propertyId = propertyId;
        this.api = api;
    }

    public String getType() {
        return type;
    }

    public String getPropertyId() {
        return propertyId;
    }
}
