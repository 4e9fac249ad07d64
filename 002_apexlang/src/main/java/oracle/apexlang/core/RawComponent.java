/*
 * Collects one component while the source is read, before it is matched to metadata. The
 * constructor fixes the type name, file, position and range, and starts empty, mutable lists for
 * raw parameters and groups that callers append to through the getters. Parent and the four
 * external identifier values stay null until their setters run, so a component without an
 * identifier keeps them null. Line, column and range are boxed Integers and may be null.
 */
package oracle.apexlang.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A component as written in the source: its type name, position, parent, external identifier
 * and raw parameters in source order. The range is in character offsets, end inclusive.
 */
public class RawComponent {
    private String componentTypeName;
    private String filename;
    private Integer line;
    private Integer column;
    private Integer rangeStart;
    private Integer rangeEnd;
    private RawComponent parent;
    private List<RawParameter> rawParameters;
    private List<ComponentGroup> componentGroups;
    /**
     * These Range values are end exclusive, while rangeStart and rangeEnd are end inclusive as the
     * class comment says.
     */
    private Range externalIdentifierRange;
    private Range externalIdentifierKeyRange;
    private Range externalIdentifierValueRange;
    /**
     * Plain identifier text; ParsingUtil.externalIDValue turns "Home" ( into Home.
     */
    private String externalIdentifierValue;

    public RawComponent(String componentTypeName, String filename, Integer line, Integer column,
                        Integer rangeStart, Integer rangeEnd) {
        this.componentTypeName = componentTypeName;
        this.filename = filename;
        this.line = line;
        this.column = column;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        // Both lists are created here, so the getters never return null and callers can add to
        // them directly.
        this.rawParameters = new ArrayList<>();
        this.componentGroups = new ArrayList<>();
    }

    public String getComponentTypeName() {
        return componentTypeName;
    }

    public String getFilename() {
        return filename;
    }

    public Integer getLine() {
        return line;
    }

    public Integer getColumn() {
        return column;
    }

    public Integer getRangeStart() {
        return rangeStart;
    }

    public Integer getRangeEnd() {
        return rangeEnd;
    }

    public RawComponent getParent() {
        return parent;
    }

    /**
     * Stays null until set.
     */
    public void setParent(RawComponent parent) {
        this.parent = parent;
    }

    /**
     * The live list; parameters appended in reading order keep source order.
     */
    public List<RawParameter> getRawParameters() {
        return rawParameters;
    }

    public List<ComponentGroup> getComponentGroups() {
        return componentGroups;
    }

    public Range getExternalIdentifierRange() {
        return externalIdentifierRange;
    }

    public void setExternalIdentifierRange(Range externalIdentifierRange) {
        this.externalIdentifierRange = externalIdentifierRange;
    }

    public Range getExternalIdentifierKeyRange() {
        return externalIdentifierKeyRange;
    }

    public void setExternalIdentifierKeyRange(Range externalIdentifierKeyRange) {
        this.externalIdentifierKeyRange = externalIdentifierKeyRange;
    }

    public Range getExternalIdentifierValueRange() {
        return externalIdentifierValueRange;
    }

    public void setExternalIdentifierValueRange(Range externalIdentifierValueRange) {
        this.externalIdentifierValueRange = externalIdentifierValueRange;
    }

    public String getExternalIdentifierValue() {
        return externalIdentifierValue;
    }

    public void setExternalIdentifierValue(String externalIdentifierValue) {
        this.externalIdentifierValue = externalIdentifierValue;
    }
}
