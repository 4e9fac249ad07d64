/*
 * Models, as plain Jackson-bound beans, a tree of identifiers read from JSON. At the top sit a
 * component type id, ids for the properties that carry a plugin's type, names, theme, deprecation
 * flag and template component type, and two sub-objects for custom attribute groups and custom
 * attributes. None of the classes holds logic. Jackson fills them through the public setters, and
 * readers walk them top-down through the getters: from Plugins to CustomAttributes, to a Template
 * picked by map key, to its Property or ComponentProperty descriptor, and on to a leaf. Most
 * leaves carry a propertyId string, and some carry a literal value or defaultValue beside it; a
 * key missing from the JSON leaves its field null.
 */
package oracle.apexlang.metametadata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Jackson skips JSON keys on this object that match no property here, instead of failing. The
 * annotation covers this class only, not the nested classes, so with Jackson's default settings an
 * unknown key inside a class that lacks it, such as Template, still stops deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Plugins {
    /**
     * This and the six string fields after it are stored exactly as read. Nothing here checks
     * them, so an empty or unknown id passes through to whatever later looks it up.
     */
    private String componentTypeId;
    private String typePropertyId;
    private String apexLangNamePropertyId;
    private String internalNamePropertyId;
    private String themePropertyId;
    private String isDeprecatedPropertyId;
    private String templateComponentTypePropertyId;
    /**
     * This and the next array keep the JSON array order. They are null when the key is absent and
     * empty when the JSON holds an empty array, so callers that loop over them need a null check.
     */
    private String[] componentTypePropertyIds;
    private String[] stdAttributesPropertyIds;

    /**
     * Null when the JSON has no such key; its one template describes every custom attribute group.
     */
    private CustomAttributeGroups customAttributeGroups;
    /**
     * Null when the JSON has no such key; holds the per-kind templates for custom attributes.
     */
    private CustomAttributes customAttributes;

    public String getComponentTypeId() {
        return componentTypeId;
    }

    public String getTypePropertyId() {
        return typePropertyId;
    }

    public String getApexLangNamePropertyId() {
        return apexLangNamePropertyId;
    }

    public String getInternalNamePropertyId() {
        return internalNamePropertyId;
    }

    public String getThemePropertyId() {
        return themePropertyId;
    }

    public String getIsDeprecatedPropertyId() {
        return isDeprecatedPropertyId;
    }

    public String getTemplateComponentTypePropertyId() {
        return templateComponentTypePropertyId;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that changes an element changes
     * this bean too.
     */
    public String[] getComponentTypePropertyIds() {
        return componentTypePropertyIds;
    }

    public String[] getStdAttributesPropertyIds() {
        return stdAttributesPropertyIds;
    }

    public CustomAttributeGroups getCustomAttributeGroups() {
        return customAttributeGroups;
    }

    public CustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setComponentTypeId(String componentTypeId) {
        this.componentTypeId = componentTypeId;
    }

    public void setTypePropertyId(String typePropertyId) {
        this.typePropertyId = typePropertyId;
    }

    public void setApexLangNamePropertyId(String apexLangNamePropertyId) {
        this.apexLangNamePropertyId = apexLangNamePropertyId;
    }

    public void setInternalNamePropertyId(String internalNamePropertyId) {
        this.internalNamePropertyId = internalNamePropertyId;
    }

    public void setThemePropertyId(String themePropertyId) {
        this.themePropertyId = themePropertyId;
    }

    public void setIsDeprecatedPropertyId(String isDeprecatedPropertyId) {
        this.isDeprecatedPropertyId = isDeprecatedPropertyId;
    }

    public void setTemplateComponentTypePropertyId(String templateComponentTypePropertyId) {
        this.templateComponentTypePropertyId = templateComponentTypePropertyId;
    }

    /**
     * Keeps the caller's array reference; later changes to that array show through the getter.
     */
    public void setComponentTypePropertyIds(String[] componentTypePropertyIds) {
        this.componentTypePropertyIds = componentTypePropertyIds;
    }

    public void setStdAttributesPropertyIds(String[] stdAttributesPropertyIds) {
        this.stdAttributesPropertyIds = stdAttributesPropertyIds;
    }

    public void setCustomAttributeGroups(CustomAttributeGroups customAttributeGroups) {
        this.customAttributeGroups = customAttributeGroups;
    }

    public void setCustomAttributes(CustomAttributes customAttributes) {
        this.customAttributes = customAttributes;
    }

    /**
     * Unknown keys at this level are skipped as on the outer class. The classes nested further
     * down do not inherit this.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CustomAttributes {
        /**
         * Like the outer class's fields, this is a raw string kept exactly as read, with no lookup
         * or validation.
         */
        private String componentTypeId;
        private String apexLangNamePropertyId;
        private String attributeStaticIdPropertyId;
        private String attributeNoPropertyId;
        private String typePropertyId;
        private String scopePropertyId;
        /**
         * An array in JSON order, null when the key is absent.
         */
        private String[] componentTypePropertyIds;
        /**
         * Jackson builds this from a JSON object, using each field name as a map key and binding
         * each value as a Template. A duplicate field name in the JSON leaves one entry, and a
         * missing key leaves the map null rather than empty.
         */
        private Map<String, Template> templates;

        public String getComponentTypeId() {
            return componentTypeId;
        }

        public String getApexLangNamePropertyId() {
            return apexLangNamePropertyId;
        }

        public String getAttributeStaticIdPropertyId() {
            return attributeStaticIdPropertyId;
        }

        public String getAttributeNoPropertyId() {
            return attributeNoPropertyId;
        }

        public String getTypePropertyId() {
            return typePropertyId;
        }

        public String getScopePropertyId() {
            return scopePropertyId;
        }

        public String[] getComponentTypePropertyIds() {
            return componentTypePropertyIds;
        }

        /**
         * Returns the live map, so puts or removes by a caller alter this bean.
         */
        public Map<String, Template> getTemplates() {
            return templates;
        }

        public void setComponentTypeId(String componentTypeId) {
            this.componentTypeId = componentTypeId;
        }

        public void setApexLangNamePropertyId(String apexLangNamePropertyId) {
            this.apexLangNamePropertyId = apexLangNamePropertyId;
        }

        public void setAttributeStaticIdPropertyId(String attributeStaticIdPropertyId) {
            this.attributeStaticIdPropertyId = attributeStaticIdPropertyId;
        }

        public void setAttributeNoPropertyId(String attributeNoPropertyId) {
            this.attributeNoPropertyId = attributeNoPropertyId;
        }

        public void setTypePropertyId(String typePropertyId) {
            this.typePropertyId = typePropertyId;
        }

        public void setScopePropertyId(String scopePropertyId) {
            this.scopePropertyId = scopePropertyId;
        }

        public void setComponentTypePropertyIds(String[] componentTypePropertyIds) {
            this.componentTypePropertyIds = componentTypePropertyIds;
        }

        public void setTemplates(Map<String, Template> templates) {
            this.templates = templates;
        }
    }

    /**
     * One template pairs a Property descriptor with a ComponentProperty descriptor; either can be
     * null if its key is missing. Inside this class, the name Property refers to the nested
     * Template.Property, not to the package-level Property class, so a change to one does not
     * affect the other.
     */
    public static class Template {
        private Property property;
        private ComponentProperty componentProperty;

        public Property getProperty() {
            return property;
        }

        public ComponentProperty getComponentProperty() {
            return componentProperty;
        }

        public void setProperty(Property property) {
            this.property = property;
        }

        public void setComponentProperty(ComponentProperty componentProperty) {
            this.componentProperty = componentProperty;
        }

        /**
         * Groups the settings tied to a component's use of the attribute: whether it is required,
         * its default, the conditions it depends on, an API parameter and help text per key. Every
         * member is an object or collection, so each may be null.
         */
        public static class ComponentProperty {
            private IsRequired isRequired;
            private DefaultValue defaultValue;
            /**
             * An array of conditions in JSON order; each element's slots name properties by id.
             * Null when the key is absent.
             */
            private ComponentPropertyDependingOn[] dependingOn;
            private APIParameter apiParameter;
            /**
             * Keyed by the JSON object's field names; each value wraps one property id.
             */
            private Map<String, HelpTextLang> helpText;

            public IsRequired getIsRequired() {
                return isRequired;
            }

            public DefaultValue getDefaultValue() {
                return defaultValue;
            }

            public ComponentPropertyDependingOn[] getDependingOn() {
                return dependingOn;
            }

            public APIParameter getApiParameter() {
                return apiParameter;
            }

            public Map<String, HelpTextLang> getHelpText() {
                return helpText;
            }

            public void setIsRequired(IsRequired isRequired) {
                this.isRequired = isRequired;
            }

            public void setDefaultValue(DefaultValue defaultValue) {
                this.defaultValue = defaultValue;
            }

            public void setDependingOn(ComponentPropertyDependingOn[] dependingOn) {
                this.dependingOn = dependingOn;
            }

            public void setApiParameter(APIParameter apiParameter) {
                this.apiParameter = apiParameter;
            }

            public void setHelpText(Map<String, HelpTextLang> helpText) {
                this.helpText = helpText;
            }

            /**
             * Wraps a single id; its JSON form is an object with one propertyId key.
             */
            public static class HelpTextLang {
                private String propertyId;

                public String getPropertyId() {
                    return propertyId;
                }

                public void setPropertyId(String propertyId) {
                    this.propertyId = propertyId;
                }
            }

            /**
             * Unlike most leaves, both fields hold literal strings, not property ids.
             */
            public static class APIParameter {
                private String pluginExpression;
                /**
                 * Jackson enforces required only for creator parameters, so on a field or setter
                 * this marks the key as optional without changing behaviour; a missing dataType
                 * leaves null, exactly as a missing pluginExpression does.
                 */
                @JsonProperty(required = false)
                private String dataType;

                public String getPluginExpression() {
                    return pluginExpression;
                }

                public String getDataType() {
                    return dataType;
                }

                public void setPluginExpression(String pluginExpression) {
                    this.pluginExpression = pluginExpression;
                }

                @JsonProperty(required = false)
                public void setDataType(String dataType) {
                    this.dataType = dataType;
                }
            }

            /**
             * Each of the five slots is a PropertyId wrapper, so the JSON nests them, as in an id
             * key whose value is an object with a propertyId key. The values slot is a single
             * wrapper, not an array, and any slot left out of the JSON stays null.
             */
            public static class ComponentPropertyDependingOn {
                private PropertyId id;
                private PropertyId hasToExist;
                private PropertyId type;
                private PropertyId values;
                private PropertyId value;

                public PropertyId getId() {
                    return id;
                }

                public PropertyId getHasToExist() {
                    return hasToExist;
                }

                public PropertyId getType() {
                    return type;
                }

                public PropertyId getValues() {
                    return values;
                }

                public PropertyId getValue() {
                    return value;
                }

                public void setId(PropertyId id) {
                    this.id = id;
                }

                public void setHasToExist(PropertyId hasToExist) {
                    this.hasToExist = hasToExist;
                }

                public void setType(PropertyId type) {
                    this.type = type;
                }

                public void setValues(PropertyId values) {
                    this.values = values;
                }

                public void setValue(PropertyId value) {
                    this.value = value;
                }

                /**
                 * The smallest leaf: one id string, null if the JSON object has no propertyId key.
                 */
                public static class PropertyId {
                    private String propertyId;

                    public String getPropertyId() {
                        return propertyId;
                    }

                    public void setPropertyId(String propertyId) {
                        this.propertyId = propertyId;
                    }
                }
            }

            /**
             * Holds a property id and, optionally, a literal default beside it. Both can be null
             * or both set; nothing here picks which one wins.
             */
            public static class DefaultValue {
                private String propertyId;
                @JsonProperty(required = false)
                private String defaultValue;

                public String getPropertyId() {
                    return propertyId;
                }

                public String getDefaultValue() {
                    return defaultValue;
                }

                public void setPropertyId(String propertyId) {
                    this.propertyId = propertyId;
                }

                @JsonProperty(required = false)
                public void setDefaultValue(String defaultValue) {
                    this.defaultValue = defaultValue;
                }
            }

            /**
             * Uses a Boolean wrapper, so value has three states: true, false, and null when the
             * key is absent. Callers must test for null before unboxing, or a missing key throws
             * NullPointerException.
             */
            public static class IsRequired {
                @JsonProperty(required = false)
                private String propertyId;
                @JsonProperty(required = false)
                private Boolean value;

                public String getPropertyId() {
                    return propertyId;
                }

                public Boolean getValue() {
                    return value;
                }

                @JsonProperty(required = false)
                public void setPropertyId(String propertyId) {
                    this.propertyId = propertyId;
                }

                @JsonProperty(required = false)
                public void setValue(Boolean value) {
                    this.value = value;
                }
            }
        }

        /**
         * Describes the attribute itself: type, name, labels, group, maximum length, text case,
         * deprecated values, delimiter and list of values. Each member is a wrapper object, and
         * most wrappers hold either a property id, a literal value, or both.
         */
        public static class Property {
            private Type type;
            private PropertyName name;
            /**
             * Keyed by the JSON object's field names, each value wrapping one property id; null
             * when the key is absent.
             */
            private Map<String, PropertyLabelLang> label;
            private GroupId groupId;
            private MaxLen maxLen;

            private TextCase textCase;
            /**
             * An array of single-id wrappers in JSON order, not a list of plain strings; null when
             * absent.
             */
            private DeprecatedValue[] deprecatedValues;
            /**
             * The required flag has no effect on plain fields and setters, so absence simply
             * leaves null, just as it does for the unannotated fields above.
             */
            @JsonProperty(required = false)
            private MultiValueDelimiter multiValueDelimiter;
            @JsonProperty(required = false)
            private LOV lov;

            public Type getType() {
                return type;
            }

            public PropertyName getName() {
                return name;
            }

            public Map<String, PropertyLabelLang> getLabel() {
                return label;
            }

            public GroupId getGroupId() {
                return groupId;
            }

            public MaxLen getMaxLen() {
                return maxLen;
            }

            public TextCase getTextCase() {
                return textCase;
            }

            public DeprecatedValue[] getDeprecatedValues() {
                return deprecatedValues;
            }

            public MultiValueDelimiter getMultiValueDelimiter() {
                return multiValueDelimiter;
            }

            public LOV getLov() {
                return lov;
            }

            public void setType(Type type) {
                this.type = type;
            }

            public void setName(PropertyName name) {
                this.name = name;
            }

            public void setLabel(Map<String, PropertyLabelLang> label) {
                this.label = label;
            }

            public void setGroupId(GroupId groupId) {
                this.groupId = groupId;
            }

            public void setMaxLen(MaxLen maxLen) {
                this.maxLen = maxLen;
            }

            public void setTextCase(TextCase textCase) {
                this.textCase = textCase;
            }

            public void setDeprecatedValues(DeprecatedValue[] deprecatedValues) {
                this.deprecatedValues = deprecatedValues;
            }

            @JsonProperty(required = false)
            public void setMultiValueDelimiter(MultiValueDelimiter multiValueDelimiter) {
                this.multiValueDelimiter = multiValueDelimiter;
            }

            @JsonProperty(required = false)
            public void setLov(LOV lov) {
                this.lov = lov;
            }

            /**
             * Holds a literal value, not an id, unlike most sibling leaves.
             */
            public static class Type {
                private String value;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            /**
             * Describes a list of values. Type and component type id can each come as an id or a
             * literal, scope only as an id, and the entries as an array of LOVValue in JSON order.
             */
            public static class LOV {
                private LOVType type;
                private LOVComponentTypeId componentTypeId;
                private LOVScope scope;
                private LOVValue[] values;

                public LOVType getType() {
                    return type;
                }

                public LOVComponentTypeId getComponentTypeId() {
                    return componentTypeId;
                }

                public LOVScope getScope() {
                    return scope;
                }

                public LOVValue[] getValues() {
                    return values;
                }

                public void setType(LOVType type) {
                    this.type = type;
                }

                public void setComponentTypeId(LOVComponentTypeId componentTypeId) {
                    this.componentTypeId = componentTypeId;
                }

                public void setScope(LOVScope scope) {
                    this.scope = scope;
                }

                public void setValues(LOVValue[] values) {
                    this.values = values;
                }

                /**
                 * Each entry has four slots of the same element type; any slot may be null if its
                 * key is absent.
                 */
                public static class LOVValue {
                    private LOVValueElement name;
                    private LOVValueElement r;
                    private LOVValueElement d;
                    private LOVValueElement isDeprecated;

                    public LOVValueElement getName() {
                        return name;
                    }

                    public LOVValueElement getR() {
                        return r;
                    }

                    public LOVValueElement getD() {
                        return d;
                    }

                    public LOVValueElement getIsDeprecated() {
                        return isDeprecated;
                    }

                    public void setName(LOVValueElement name) {
                        this.name = name;
                    }

                    public void setR(LOVValueElement r) {
                        this.r = r;
                    }

                    public void setD(LOVValueElement d) {
                        this.d = d;
                    }

                    public void setIsDeprecated(LOVValueElement isDeprecated) {
                        this.isDeprecated = isDeprecated;
                    }

                    /**
                     * The only leaf class in this file that carries a component type id beside its
                     * property id, so both strings are needed to identify what it points at.
                     */
                    public static class LOVValueElement {
                        private String componentTypeId;
                        private String propertyId;

                        public String getComponentTypeId() {
                            return componentTypeId;
                        }

                        public String getPropertyId() {
                            return propertyId;
                        }

                        public void setComponentTypeId(String componentTypeId) {
                            this.componentTypeId = componentTypeId;
                        }

                        public void setPropertyId(String propertyId) {
                            this.propertyId = propertyId;
                        }
                    }
                }

                /**
                 * Scope comes only as a property id; there is no literal form.
                 */
                public static class LOVScope {
                    private String propertyId;

                    public String getPropertyId() {
                        return propertyId;
                    }

                    public void setPropertyId(String propertyId) {
                        this.propertyId = propertyId;
                    }
                }

                /**
                 * Both fields are optional and independent, so an instance can hold an id, a
                 * literal, both, or neither. Nothing here decides between them.
                 */
                public static class LOVComponentTypeId {
                    @JsonProperty(required = false)
                    private String propertyId;
                    @JsonProperty(required = false)
                    private String value;

                    public String getPropertyId() {
                        return propertyId;
                    }

                    public String getValue() {
                        return value;
                    }

                    @JsonProperty(required = false)
                    public void setPropertyId(String propertyId) {
                        this.propertyId = propertyId;
                    }

                    @JsonProperty(required = false)
                    public void setValue(String value) {
                        this.value = value;
                    }
                }

                /**
                 * Same two-way shape as LOVComponentTypeId: id, literal, both or neither.
                 */
                public static class LOVType {
                    @JsonProperty(required = false)
                    private String propertyId;
                    @JsonProperty(required = false)
                    private String value;

                    public String getPropertyId() {
                        return propertyId;
                    }

                    public String getValue() {
                        return value;
                    }

                    @JsonProperty(required = false)
                    public void setPropertyId(String propertyId) {
                        this.propertyId = propertyId;
                    }

                    @JsonProperty(required = false)
                    public void setValue(String value) {
                        this.value = value;
                    }
                }
            }

            /**
             * A literal delimiter string, kept as given; an empty string is stored as empty, not
             * null.
             */
            public static class MultiValueDelimiter {
                private String value;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            /**
             * One id per deprecated value; the array that holds these keeps JSON order.
             */
            public static class DeprecatedValue {
                private String propertyId;

                public String getPropertyId() {
                    return propertyId;
                }

                public void setPropertyId(String propertyId) {
                    this.propertyId = propertyId;
                }
            }

            /**
             * Either a property id or a literal case value, each optional.
             */
            public static class TextCase {
                @JsonProperty(required = false)
                private String propertyId;
                @JsonProperty(required = false)
                private String value;

                public String getPropertyId() {
                    return propertyId;
                }

                public String getValue() {
                    return value;
                }

                @JsonProperty(required = false)
                public void setPropertyId(String propertyId) {
                    this.propertyId = propertyId;
                }

                @JsonProperty(required = false)
                public void setValue(String value) {
                    this.value = value;
                }
            }

            /**
             * All three fields are strings, so a JSON number is stored as its text (255 becomes
             * "255") and no integer parsing happens here. Any mix of the three may be present.
             */
            public static class MaxLen {
                @JsonProperty(required = false)
                private String propertyId;
                @JsonProperty(required = false)
                private String defaultValue;
                @JsonProperty(required = false)
                private String value;

                public String getPropertyId() {
                    return propertyId;
                }

                public String getDefaultValue() {
                    return defaultValue;
                }


                public String getValue() {
                    return value;
                }

                @JsonProperty(required = false)
                public void setPropertyId(String propertyId) {
                    this.propertyId = propertyId;
                }

                @JsonProperty(required = false)
                public void setDefaultValue(String defaultValue) {
                    this.defaultValue = defaultValue;
                }


                @JsonProperty(required = false)
                public void setValue(String value) {
                    this.value = value;
                }
            }

            /**
             * Holds a property id plus a default. Neither field is marked optional, but both
             * behave the same as the optional ones: a missing key leaves null.
             */
            public static class GroupId {
                private String propertyId;
                private String defaultValue;

                public String getPropertyId() {
                    return propertyId;
                }

                public String getDefaultValue() {
                    return defaultValue;
                }

                public void setPropertyId(String propertyId) {
                    this.propertyId = propertyId;
                }

                public void setDefaultValue(String defaultValue) {
                    this.defaultValue = defaultValue;
                }
            }

            /**
             * Wraps the id of the property that holds the name.
             */
            public static class PropertyName {
                private String propertyId;

                public String getPropertyId() {
                    return propertyId;
                }

                public void setPropertyId(String propertyId) {
                    this.propertyId = propertyId;
                }
            }

            /**
             * One per label key in Property's label map.
             */
            public static class PropertyLabelLang {
                private String propertyId;

                public String getPropertyId() {
                    return propertyId;
                }

                public void setPropertyId(String propertyId) {
                    this.propertyId = propertyId;
                }
            }
        }
    }

    /**
     * Unlike CustomAttributes, which maps many templates by key, this holds one template. It also
     * has no ignoreUnknown annotation, so with Jackson's default settings an extra key here fails
     * deserialization.
     */
    public static class CustomAttributeGroups {
        private String componentTypeId;
        /**
         * Inside this class, Template resolves to the nested CustomAttributeGroups.Template, not
         * to Plugins.Template, so the two share a name but have unrelated fields.
         */
        private Template template;

        public String getComponentTypeId() {
            return componentTypeId;
        }

        public Template getTemplate() {
            return template;
        }

        public void setComponentTypeId(String componentTypeId) {
            this.componentTypeId = componentTypeId;
        }

        public void setTemplate(Template template) {
            this.template = template;
        }

        /**
         * Holds only a name id and per-key label ids, far smaller than Plugins.Template.
         */
        public static class Template {
            private TemplateName name;
            /**
             * Keyed by the JSON object's field names; a missing key leaves the map null.
             */
            private Map<String, TemplateLabelLang> label;

            public TemplateName getName() {
                return name;
            }

            public Map<String, TemplateLabelLang> getLabel() {
                return label;
            }

            public void setName(TemplateName name) {
                this.name = name;
            }

            public void setLabel(Map<String, TemplateLabelLang> label) {
                this.label = label;
            }

            public static class TemplateName {
                private String propertyId;

                public String getPropertyId() {
                    return propertyId;
                }

                public void setPropertyId(String propertyId) {
                    this.propertyId = propertyId;
                }
            }

            public static class TemplateLabelLang {
                private String propertyId;

                public String getPropertyId() {
                    return propertyId;
                }

                public void setPropertyId(String propertyId) {
                    this.propertyId = propertyId;
                }
            }
        }
    }
}
