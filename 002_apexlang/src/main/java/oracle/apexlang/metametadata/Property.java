/*
 * Describes one property as a Jackson bean: name, labels, group, type, and optional constraints
 * such as length and numeric bounds, text case, restricted characters, yes and no values, a list
 * of values, deprecated values and a validation rule. Unlike the descriptors in Plugins, these
 * fields hold the values themselves rather than property ids. Object-typed fields stay null when
 * their key is missing, and the two primitive booleans stay false.
 */
package oracle.apexlang.metametadata;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

public class Property {
    private String name;
    private Map<String, String> label;
    /**
     * An Integer, so a missing group reads as null; unboxing it without a check throws
     * NullPointerException.
     */
    private Integer groupId;
    private String type;
    @JsonProperty(required = false)
    private Integer maxLen;
    @JsonProperty(required = false)
    private Integer minValue;
    @JsonProperty(required = false)
    private Integer maxValue;
    @JsonProperty(required = false)
    private String textCase;
    /**
     * A primitive boolean, so a missing key and an explicit false both read as false and cannot be
     * told apart.
     */
    @JsonProperty(required = false)
    private boolean isQueryOnly;
    @JsonProperty(required = false)
    private String multiValueDelimiter;
    @JsonProperty(required = false)
    private LOV lov;
    @JsonProperty(required = false)
    private String restrictedChars;
    /**
     * Same rule as the query-only flag: it defaults to false when absent.
     */
    @JsonProperty(required = false)
    private boolean isInternal;
    @JsonProperty(required = false)
    private String yesValue;
    @JsonProperty(required = false)
    private String noValue;
    /**
     * Plain strings here, unlike Plugins, where deprecated values are wrappers around property
     * ids.
     */
    @JsonProperty(required = false)
    private String[] deprecatedValues;
    /**
     * Null unless the JSON supplies a validation object.
     */
    @JsonProperty(required = false)
    private Validation validation;

    public String getName() {
        return name;
    }

    public Map<String, String> getLabel() {
        return label;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public String getType() {
        return type;
    }

    public Integer getMaxLen() {
        return maxLen;
    }

    public Integer getMinValue() {
        return minValue;
    }

    public Integer getMaxValue() {
        return maxValue;
    }

    public String getTextCase() {
        return textCase;
    }

    public boolean isQueryOnly() {
        return isQueryOnly;
    }

    public String getMultiValueDelimiter() {
        return multiValueDelimiter;
    }

    public LOV getLov() {
        return lov;
    }

    public String getRestrictedChars() {
        return restrictedChars;
    }

    public boolean isInternal() {
        return isInternal;
    }

    public String getYesValue() {
        return yesValue;
    }

    public String getNoValue() {
        return noValue;
    }

    public String[] getDeprecatedValues() {
        return deprecatedValues;
    }

    public Validation getValidation() {
        return validation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(Map<String, String> label) {
        this.label = label;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty(required = false)
    public void setMaxLen(Integer maxLen) {
        this.maxLen = maxLen;
    }

    @JsonProperty(required = false)
    public void setMinValue(Integer minValue) {
        this.minValue = minValue;
    }

    @JsonProperty(required = false)
    public void setMaxValue(Integer maxValue) {
        this.maxValue = maxValue;
    }

    @JsonProperty(required = false)
    public void setTextCase(String textCase) {
        this.textCase = textCase;
    }

    @JsonProperty(required = false)
    public void setQueryOnly(boolean queryOnly) {
        isQueryOnly = queryOnly;
    }

    @JsonProperty(required = false)
    public void setMultiValueDelimiter(String multiValueDelimiter) {
        this.multiValueDelimiter = multiValueDelimiter;
    }

    @JsonProperty(required = false)
    public void setLov(LOV lov) {
        this.lov = lov;
    }

    @JsonProperty(required = false)
    public void setRestrictedChars(String restrictedChars) {
        this.restrictedChars = restrictedChars;
    }

    @JsonProperty(required = false)
    public void setInternal(boolean internal) {
        this.isInternal = internal;
    }

    @JsonProperty(required = false)
    public void setYesValue(String yesValue) {
        this.yesValue = yesValue;
    }

    @JsonProperty(required = false)
    public void setNoValue(String noValue) {
        this.noValue = noValue;
    }

    @JsonProperty(required = false)
    public void setDeprecatedValues(String[] deprecatedValues) {
        this.deprecatedValues = deprecatedValues;
    }

    @JsonProperty(required = false)
    public void setValidation(Validation validation) {
        this.validation = validation;
    }

    /**
     * Pairs a pattern string with error messages keyed by the JSON object's field names. The
     * pattern is stored as text and is not compiled or checked here.
     */
    public class Validation {
        private String regExp;
        private Map<String, String> error;

        public String getRegExp() {
            return regExp;
        }

        public Map<String, String> getError() {
            return error;
        }

        public void setRegExp(String regExp) {
            this.regExp = regExp;
        }

        public void setError(Map<String, String> error) {
            this.error = error;
        }
    }
}
