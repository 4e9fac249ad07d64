package oracle.apexlang.metametadata;

import java.util.Map;

/**
 * A kind of component (application, page, region...): its name in the source, where it may
 * stand, the properties it takes and the API call that creates it.
 */
public class ComponentType {
    /**
     * Jackson fills these private fields under the names of their getters, so renaming a getter
     * changes the JSON key it reads.
     */
    private Name name;
    private Parent parent;
    private String filePath;
    private Map<String, ComponentProperty> properties;
    private String externalIdentifierPropertyId;
    private String defaultGroupId;
    /**
     * Boxed, so a type whose JSON has no insertOrder keeps null rather than 0.
     */
    private Integer insertOrder;
    private Api api;
    private Plugin plugin;

    public Name getName() {
        return name;
    }

    public Parent getParent() {
        return parent;
    }

    public String getFilePath() {
        return filePath;
    }

    public Map<String, ComponentProperty> getProperties() {
        return properties;
    }

    public String getExternalIdentifierPropertyId() {
        return externalIdentifierPropertyId;
    }

    public String getDefaultGroupId() {
        return defaultGroupId;
    }

    public Integer getInsertOrder() {
        return insertOrder;
    }

    public Api getApi() {
        return api;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public static class Name {
        private String singular;

        public String getSingular() {
            return singular;
        }
    }

    public static class Parent {
        private String componentTypeId;
        private DependingOn[] dependingOn;

        public String getComponentTypeId() {
            return componentTypeId;
        }

        public DependingOn[] getDependingOn() {
            return dependingOn;
        }
    }

    /**
     * The API call template; ":parameters" takes the rendered parameters and ":parent" the
     * parent's identifier.
     */
    public static class Api {
        private String expression;

        public String getExpression() {
            return expression;
        }
    }

    /**
     * How a property is used by one component type.
     */
    public static class ComponentProperty {
        /**
         * Primitive, so it reads false when the JSON omits it. setIsRequired unboxes its Boolean
         * and throws NullPointerException on null.
         */
        private boolean isRequired;
        private String defaultValue;
        private DependingOn[] dependingOn;
        private ApiParameter apiParameter;

        /**
         * Jackson reads this under the JSON key "isRequired".
         */
        public boolean getIsRequired() {
            return isRequired;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public DependingOn[] getDependingOn() {
            return dependingOn;
        }

        public ApiParameter getApiParameter() {
            return apiParameter;
        }

        public void setIsRequired(Boolean isRequired) {
            this.isRequired = isRequired;
        }

        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }

        public void setDependingOn(DependingOn[] dependingOn) {
            this.dependingOn = dependingOn;
        }

        public void setApiParameter(ApiParameter apiParameter) {
            this.apiParameter = apiParameter;
        }
    }

    /**
     * The parameter's text in the API call (":value" takes the value) and the data type it is
     * written as.
     */
    public static class ApiParameter {
        private String expression;
        private String dataType;

        public String getExpression() {
            return expression;
        }

        public String getDataType() {
            return dataType;
        }

        public void setExpression(String expression) {
            this.expression = expression;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }
    }

    /**
     * A visibility rule on another property of the component. Unless hasToExist is false, the
     * property must be there and satisfy the rule.
     */
    public static class DependingOn {
        private String componentTypeId;
        private String propertyId;
        private String type;
        private String value;
        private String[] values;
        /**
         * Starts true, so a rule whose JSON leaves out hasToExist requires the property to be
         * present.
         */
        private boolean hasToExist = true;

        public String getComponentTypeId() {
            return componentTypeId;
        }

        public String getPropertyId() {
            return propertyId;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String[] getValues() {
            return values;
        }

        /**
         * Jackson reads this under the JSON key "hasToExist", from the "is" prefix.
         */
        public boolean isHasToExist() {
            return hasToExist;
        }

        public void setPropertyId(String propertyId) {
            this.propertyId = propertyId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setValues(String[] values) {
            this.values = values;
        }

        public void setHasToExist(boolean hasToExist) {
            this.hasToExist = hasToExist;
        }
    }

    /**
     * The plugin property of the component type, the plugin types it accepts and the API text of
     * the plugin's custom attributes.
     */
    public static class Plugin {
        private String[] types;
        private String propertyId;
        private Api api;

        public String[] getTypes() {
            return types;
        }

        public String getPropertyId() {
            return propertyId;
        }

        public Api getApi() {
            return api;
        }

        /**
         * This is not ComponentType.Api: here the expression is an object whose property field
         * holds the text, not a plain string.
         */
        public static class Api {
            private APIExpression expression;

            public APIExpression getExpression() {
                return expression;
            }
        }

        /**
         * property: a custom attribute's parameter text, with ":plugin_attribute_no" and
         * ":plugin_attribute_static_id" filled for each attribute.
         */
        public static class APIExpression {
            private String property;

            public String getProperty() {
                return property;
            }
        }
    }
}
