package oracle.apexlang.metametadata;

/**
 * A property group; its name is the one written before "{" in the source.
 */
public class Group {
    /**
     * Only name is read; any other key fails the default ObjectMapper read.
     */
    private String name;

    public String getName() {
        return name;
    }
}
