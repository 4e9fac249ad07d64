package oracle.apexlang.core;

/**
 * A closed property group of a component ("name { ... }"): its name, the range of the whole
 * group and the range of its name.
 */
public class ComponentGroup {
    private String name;
    private Range range;
    private Range nameRange;

    /**
     * The ranges are shared as passed, not copied, and nothing checks that the name range lies
     * inside the group range.
     */
    public ComponentGroup(String name, Range range, Range nameRange) {
        this.name = name;
        this.range = range;
        this.nameRange = nameRange;
    }

    public String getName() {
        return name;
    }

    public Range getRange() {
        return range;
    }

    public Range getNameRange() {
        return nameRange;
    }
}
