package oracle.apexlang.metametadata;

import java.util.Map;

/**
 * The whole bundled metadata: component types, their properties, property types, groups, the
 * native plugin templates, the theme and page mapping and the import statements.
 */
public class Metametadata {
    /**
     * With ObjectMapper's defaults, any key in metametadata.json that has no matching field and
     * getter here fails the whole read. New keys therefore need both.
     */
    private Map<String, ComponentType> componentTypes;
    private Map<String, Property> properties;
    private Map<String, PropertyType> propertyTypes;
    private Map<String, Group> groups;
    private Plugins plugins;
    private Mapping mapping;
    /**
     * Plain strings, kept exactly as read; nothing in this class fills bind variables in them.
     */
    private String preImport;
    private String postImport;

    public Map<String, ComponentType> getComponentTypes() {
        return componentTypes;
    }

    public Map<String, Property> getProperties() {
        return properties;
    }

    public Map<String, PropertyType> getPropertyTypes() {
        return propertyTypes;
    }

    public Map<String, Group> getGroups() {
        return groups;
    }

    public Plugins getPlugins() {
        return plugins;
    }

    public Mapping getMapping() {
        return mapping;
    }

    public String getPreImport() {
        return preImport;
    }

    public String getPostImport() {
        return postImport;
    }

    /**
     * Names the properties that hold the current theme, the theme subscription and the global
     * page, each with the component type that carries it.
     */
    public static class Mapping {
        private Map<String, MappingEntry> theme;
        private Map<String, MappingEntry> page;

        public Map<String, MappingEntry> getTheme() {
            return theme;
        }

        public Map<String, MappingEntry> getPage() {
            return page;
        }
    }

    public static class MappingEntry {
        private String componentTypeId;
        private String propertyId;

        public String getComponentTypeId() {
            return componentTypeId;
        }

        public String getPropertyId() {
            return propertyId;
        }
    }
}
