/*
 * Turns a plugin component and its child components into a list of custom attributes, each pairing
 * a generated Property with a ComponentProperty that carries a required flag, a default value,
 * dependencies and an API expression. The constructor checks the plugin's type id against the
 * plugins metadata, keeps only the children of the custom-attribute type, and maps each one
 * through createCustomAttributeFromComponent. That method picks a per-type template, then reads
 * each setting from the component's parameters under the property ids named by the template or the
 * plugins metadata. Where a parameter is absent, it falls back to a template default. The list is
 * built once in the constructor, and getCustomAttributes only returns it.
 */
package oracle.apexlang.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.apexlang.metametadata.ComponentType;
import oracle.apexlang.metametadata.Group;
import oracle.apexlang.metametadata.Metametadata;
import oracle.apexlang.metametadata.Plugins;
import oracle.apexlang.metametadata.Property;

public class ComponentPlugin {
    /**
     * Stays null when the constructor returns early; otherwise it holds the list produced by
     * Stream.toList, in the same order as the plugin's children.
     */
    private List<CustomAttribute> customAttributes;

    public ComponentPlugin(Component plugin, ComponentType.Plugin.APIExpression apiExpression,
                           Map<Component, List<Component>> pluginsChildren, Metametadata metametadata) {
        Plugins plugins = metametadata.getPlugins();
        // A component of any other type is ignored, so customAttributes is left null rather than
        // set to an empty list.
        if (!plugin.getTypeId().equals(plugins.getComponentTypeId())) {
            return;
        }
        // The map is expected to hold an entry for this plugin; without one, get returns null and
        // the stream call below throws a NullPointerException.
        List<Component> pluginChildren = pluginsChildren.get(plugin);

        customAttributes = pluginChildren
                    .stream()
                    .filter(component -> component.getTypeId().equals(plugins.getCustomAttributes().getComponentTypeId()))
                    .map(customAttributeComponent -> createCustomAttributeFromComponent(plugins, metametadata, apiExpression, customAttributeComponent))
                    .toList();
    }

    private CustomAttribute createCustomAttributeFromComponent(Plugins plugins, Metametadata metametadata, ComponentType.Plugin.APIExpression apiExpression, Component customAttributeComponent) {
        String propertyTypePropertyId = plugins.getCustomAttributes().getTypePropertyId();

        ComponentParameter propertyTypeParameter = customAttributeComponent.getParameters().get(propertyTypePropertyId);

        // A custom attribute with no type parameter is treated as TEXT, so the TEXT template is
        // the one consulted for it.
        String propertyType = propertyTypeParameter != null ? propertyTypeParameter.getValue() :
                "TEXT";
        // Later steps dereference the template without a null check, so every type value that
        // occurs needs an entry in the templates map.
        Plugins.Template propertyTemplate = plugins.getCustomAttributes().getTemplates().get(propertyType);

        Integer attribute = getAttributeValueFromComponent(customAttributeComponent, plugins);
        String name = getNameValueFromComponent(customAttributeComponent, propertyTemplate);
        // Help text is never read from the component; every attribute gets an empty string.
        String helpText = "";
        String groupId = getGroupIdValueFromComponent(customAttributeComponent, propertyTemplate);
        // The group id string is the key into the groups map, and the lookup has to succeed
        // because getName is called on the result.
        String groupName = metametadata.getGroups().get(groupId).getName();
        Property property = getPropertyValueFromComponent(customAttributeComponent, propertyTemplate, plugins, groupId);

        String staticId = getStaticIdValueFromComponent(customAttributeComponent, plugins);

        // Pads single-digit numbers to two digits: attribute 5 becomes "05", while 12 stays "12"
        // and 123 stays "123".
        String attributeNo = "" + attribute;
        if (attributeNo.length() == 1) {
            attributeNo = "0" + attributeNo;
        }
        ComponentType.ApiParameter apiParameter = getApiParameter(staticId, attributeNo, propertyTemplate, apiExpression);
        // The API parameter is built from the static id and padded number first and then handed
        // in, so the ComponentProperty receives the finished expression.
        ComponentType.ComponentProperty componentProperty = getComponentProperty(customAttributeComponent, propertyTemplate,
                groupName, apiParameter);

        // propertyName is the same string as property.getName(), passed separately so
        // CustomAttribute exposes it directly.
        return new CustomAttribute(
                attribute, name, helpText, groupName, property.getName(),
                staticId,
                property,
                componentProperty);
    }

    private ComponentType.ComponentProperty getComponentProperty(Component customAttributeComponent, Plugins.Template propertyTemplate,
                                                                 String groupName, ComponentType.ApiParameter apiParameter) {
        ComponentType.ComponentProperty componentProperty = new ComponentType.ComponentProperty();
        componentProperty.setIsRequired(isRequiredValueFromComponent(customAttributeComponent, propertyTemplate));
        componentProperty.setDefaultValue(getDefaultValueFromComponent(customAttributeComponent, propertyTemplate));
        componentProperty.setDependingOn(getDependingOnValueFromComponent(customAttributeComponent, propertyTemplate, groupName));
        componentProperty.setApiParameter(apiParameter);
        return componentProperty;
    }

    /**
     * Each dependency entry in the template names up to five parameter ids (id, type, value,
     * values, hasToExist), which are resolved against this component's parameters.
     */
    private ComponentType.DependingOn[] getDependingOnValueFromComponent(Component customAttributeComponent, Plugins.Template propertyTemplate,
                                                                         String groupName) {
        ArrayList<ComponentType.DependingOn> dependingOnList = new ArrayList<>();
        for (Plugins.Template.ComponentProperty.ComponentPropertyDependingOn componentPropertyDependingOn : propertyTemplate.getComponentProperty().getDependingOn()) {
            ComponentParameter dependingOnPropertyId = customAttributeComponent.getParameters().get(componentPropertyDependingOn.getId().getPropertyId());
            ComponentParameter dependingOnType = customAttributeComponent.getParameters().get(componentPropertyDependingOn.getType().getPropertyId());
            ComponentParameter dependingOnValue = customAttributeComponent.getParameters().get(componentPropertyDependingOn.getValue().getPropertyId());
            ComponentParameter dependingOnValues = customAttributeComponent.getParameters().get(componentPropertyDependingOn.getValues().getPropertyId());
            ComponentParameter dependingOnHasToExist = customAttributeComponent.getParameters().get(componentPropertyDependingOn.getHasToExist().getPropertyId());

            // An entry is kept only when its id parameter is present; the other four fields are
            // optional and are set only when their parameter exists.
            if (dependingOnPropertyId != null) {
                ComponentType.DependingOn dependingOn = new ComponentType.DependingOn();
                // Qualifies the referenced property with the group name, e.g. group "Settings" and
                // value "COLOR" give "Settings#COLOR".
                dependingOn.setPropertyId(groupName + "#" + dependingOnPropertyId.getValue());

                if(dependingOnValue != null) {
                    dependingOn.setValue(dependingOnValue.getValue());
                }
                if (dependingOnType != null) {
                    dependingOn.setType(dependingOnType.getValue());
                }
                if (dependingOnValues != null) {
                    // A colon-separated list is split into separate values, e.g. "A:B:C" becomes
                    // ["A", "B", "C"].
                    String[] values = dependingOnValues.getValue().split(":");
                    dependingOn.setValues(values);
                }
                if(dependingOnHasToExist != null) {
                    // Only the exact string "true" sets the flag; any other present value sets it
                    // to false.
                    dependingOn.setHasToExist(dependingOnHasToExist.getValue().equals("true"));
                }
                dependingOnList.add(dependingOn);
            }
        }

        // When no entry had an id parameter, the result is an empty array, not null.
        return dependingOnList.toArray(new ComponentType.DependingOn[dependingOnList.size()]);
    }

    private String getDefaultValueFromComponent(Component customAttributeComponent, Plugins.Template propertyTemplate) {
        // A value set on the component wins over the template's default value.
        ComponentParameter defaultValueComponentParameter = customAttributeComponent.getParameters().get(propertyTemplate.getComponentProperty().getDefaultValue().getPropertyId());
        String defaultValue = propertyTemplate.getComponentProperty().getDefaultValue().getDefaultValue();
        return defaultValueComponentParameter != null ? defaultValueComponentParameter.getValue() : defaultValue;
    }

    private Boolean isRequiredValueFromComponent(Component customAttributeComponent, Plugins.Template propertyTemplate) {
        ComponentParameter isRequiredComponentParameter = customAttributeComponent.getParameters().get(propertyTemplate.getComponentProperty().getIsRequired().getPropertyId());
        // A missing parameter and any value other than "true" both yield false.
        return isRequiredComponentParameter != null ? "true".equals(isRequiredComponentParameter.getValue()) : false;
    }

    private ComponentType.ApiParameter getApiParameter(String staticId, String attributeNo, Plugins.Template propertyTemplate, ComponentType.Plugin.APIExpression apiExpression) {
        String expression = apiExpression.getProperty();
        // The static id is wrapped in single quotes. For example, a template
        // ":plugin_attribute_static_id,:plugin_attribute_no" with static id "color" and number
        // "05" becomes "'color',05".
        expression = expression.replace(":plugin_attribute_static_id", "'" + staticId + "'");
        expression = expression.replace(":plugin_attribute_no", attributeNo);
        ComponentType.ApiParameter apiParameter = new ComponentType.ApiParameter();
        apiParameter.setExpression(expression);
        apiParameter.setDataType(propertyTemplate.getComponentProperty().getApiParameter().getDataType());
        return apiParameter;
    }

    private Integer getAttributeValueFromComponent(Component customAttributeComponent, Plugins plugins) {
        // The attribute-number parameter must be present and hold a decimal integer; otherwise get
        // returns null or parseInt throws NumberFormatException.
        return Integer.parseInt(customAttributeComponent.getParameters().get(plugins.getCustomAttributes().getAttributeNoPropertyId()).getValue());
    }

    private String getNameValueFromComponent(Component customAttributeComponent, Plugins.Template propertyTemplate) {
        // The name parameter is required, since its value is read without a null check.
        return customAttributeComponent.getParameters().get(propertyTemplate.getProperty().getName().getPropertyId()).getValue();
    }

    private Property getPropertyValueFromComponent(Component customAttributeComponent, Plugins.Template propertyTemplate, Plugins plugins, String groupId) {
        // The parameter that holds the property name is required, because getValue is called on it
        // directly.
        String propertyName = customAttributeComponent.getParameters().get(plugins.getCustomAttributes().getApexLangNamePropertyId()).getValue();

        Property property = new Property();
        property.setType(propertyTemplate.getProperty().getType().getValue());
        // Generated properties start with no deprecated values and are marked as not internal.
        property.setDeprecatedValues(new String[]{});
        // The group id must be numeric here, even though it is kept as a string for the group
        // lookup.
        property.setGroupId(Integer.parseInt(groupId));
        property.setName(propertyName);
        property.setInternal(false);
        return property;
    }

    private String getStaticIdValueFromComponent(Component customAttributeComponent, Plugins plugins) {
        ComponentParameter staticIdParameter = customAttributeComponent.getParameters().get(plugins.getCustomAttributes().getAttributeStaticIdPropertyId());
        // A missing static id becomes the empty string, which getApiParameter then renders as ''
        // in the expression.
        String staticId = "";
        if (staticIdParameter != null) {
            staticId = staticIdParameter.getValue();
        }
        return staticId;
    }

    private String getGroupIdValueFromComponent(Component customAttributeComponent, Plugins.Template propertyTemplate) {
        ComponentParameter groupIdParameter = customAttributeComponent.getParameters().get(propertyTemplate.getProperty().getGroupId().getPropertyId());
        // Uses the template's default group id when the component sets none.
        return groupIdParameter != null ? groupIdParameter.getValue() : propertyTemplate.getProperty().getGroupId().getDefaultValue();
    }

    public List<CustomAttribute> getCustomAttributes() {
        return customAttributes;
    }

    /**
     * A non-static inner class, so each instance is tied to the enclosing ComponentPlugin; it only
     * holds values computed in createCustomAttributeFromComponent.
     */
    public class CustomAttribute {
        private Integer attribute;
        private String name;
        private String helpText;
        private String groupName;
        private String propertyName;
        private Property property;
        private ComponentType.ComponentProperty componentProperty;
        private String staticId;

        public CustomAttribute(Integer attribute, String name, String helpText, String groupName, String propertyName,
                               String staticId,
                               Property property,
                               ComponentType.ComponentProperty componentProperty) {
            this.attribute = attribute;
            this.name = name;
            this.helpText = helpText;
            this.groupName = groupName;
            this.propertyName = propertyName;
            this.property = property;
            this.componentProperty = componentProperty;
            this.staticId = staticId;
        }

        public String getStaticId() {
            return staticId;
        }

        public ComponentType.ComponentProperty getComponentProperty() {
            return componentProperty;
        }

        public Integer getAttribute() {
            return attribute;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getHelpText() {
            return helpText;
        }

        public String getName() {
            return name;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public Property getProperty() {
            return property;
        }
    }

}
