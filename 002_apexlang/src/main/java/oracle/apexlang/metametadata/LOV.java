/*
 * Describes a list of values as bound from JSON by Jackson. It has a required type and optional
 * fields, all read back through getters. The optional fields are a fixed list of values, a
 * component type id, a scope, a not-supported flag, and filter entries. Each filter names a
 * property id, a type, a value and a has-to-exist flag. No logic lives here beyond holding the
 * bound data.
 */
package oracle.apexlang.metametadata;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class LOV {
    private String type;
    /**
     * Stays null when the JSON omits it, as do componentTypeId, scope and filters.
     */
    @JsonProperty(required = false)
    private List<LOVValue> values;
    @JsonProperty(required = false)
    private String componentTypeId;
    @JsonProperty(required = false)
    private String scope;
    /**
     * A primitive, so an omitted key leaves it false.
     */
    @JsonProperty(required = false)
    private boolean notSupported;
    @JsonProperty(required = false)
    private Filters[] filters;

    public String getType() {
        return type;
    }

    public List<LOVValue> getValues() {
        return values;
    }

    public String getComponentTypeId() {
        return componentTypeId;
    }

    public String getScope() {
        return scope;
    }

    public boolean isNotSupported() {
        return notSupported;
    }

    public Filters[] getFilters() {
        return filters;
    }

    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty(required = false)
    public void setValues(List<LOVValue> values) {
        this.values = values;
    }

    @JsonProperty(required = false)
    public void setComponentTypeId(String componentTypeId) {
        this.componentTypeId = componentTypeId;
    }

    @JsonProperty(required = false)
    public void setScope(String scope) {
        this.scope = scope;
    }

    @JsonProperty(required = false)
    public void setNotSupported(boolean notSupported) {
        this.notSupported = notSupported;
    }

    @JsonProperty(required = false)
    public void setFilters(Filters[] filters) {
        this.filters = filters;
    }

    /**
     * One filter condition on the list. Its boolean hasToExist defaults to false when unset, while
     * the string fields default to null.
     */
    public static class Filters {
        private String propertyId;
        private boolean hasToExist;
        private String type;
        private String value;

        public String getPropertyId() {
            return propertyId;
        }

        public boolean isHasToExist() {
            return hasToExist;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setPropertyId(String propertyId) {
            this.propertyId = propertyId;
        }

        public void setHasToExist(boolean hasToExist) {
            this.hasToExist = hasToExist;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
