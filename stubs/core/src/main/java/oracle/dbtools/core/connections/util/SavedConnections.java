package oracle.dbtools.core.connections.util;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.stream.Stream;

/**
 * Stand-in for the host tool's saved-connection store: one folder per connection under a root
 * folder, each holding connection.properties with name, url, user and password. The root is the
 * system property dbtools.connections.dir, else the environment variable DBTOOLS_CONNECTIONS_DIR,
 * else ~/.dbtools/connections.
 */
public final class SavedConnections {
    private static final String FILE = "connection.properties";

    private SavedConnections() {
    }

    private static Path root() {
        String dir = System.getProperty("dbtools.connections.dir", System.getenv("DBTOOLS_CONNECTIONS_DIR"));
        return dir != null ? Path.of(dir) : Path.of(System.getProperty("user.home"), ".dbtools", "connections");
    }

    /** Saved connection name -> its properties. */
    public static Map<String, Properties> all() {
        Map<String, Properties> out = new TreeMap<>();
        Path root = root();
        if (!Files.isDirectory(root)) {
            return out;
        }
        try (Stream<Path> dirs = Files.list(root)) {
            for (Path file : dirs.map(d -> d.resolve(FILE)).filter(Files::isRegularFile).toList()) {
                Properties p = new Properties();
                try (Reader r = Files.newBufferedReader(file)) {
                    p.load(r);
                }
                out.put(p.getProperty("name", file.getParent().getFileName().toString()), p);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }
}
