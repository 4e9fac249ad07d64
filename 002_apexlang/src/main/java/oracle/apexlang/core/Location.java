package oracle.apexlang.core;

/**
 * Where a referenced component is defined: its file and position.
 */
public class Location {
    private String filename;
    private Position position;

    /**
     * Nothing converts the position, so line and column keep the convention the caller used.
     */
    public Location(String filename, Position position) {
        this.filename = filename;
        this.position = position;
    }

    public String getFilename() {
        return filename;
    }

    public Position getPosition() {
        return position;
    }
}
