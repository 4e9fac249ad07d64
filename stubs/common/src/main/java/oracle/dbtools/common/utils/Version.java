package oracle.dbtools.common.utils;

/**
 * Stand-in for the host tool's Version: a dotted version string.
 */
public class Version {
    private final String version;

    public Version(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return version;
    }
}
