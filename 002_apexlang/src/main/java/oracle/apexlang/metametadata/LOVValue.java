package oracle.apexlang.metametadata;

/**
 * One static list entry: the name written in the source and the value (r) it stands for.
 */
public class LOVValue {
    private String name;
    /**
     * Read from the JSON key "r", the name Jackson takes from getR.
     */
    private String r;

    public String getName() {
        return name;
    }

    public String getR() {
        return r;
    }
}
