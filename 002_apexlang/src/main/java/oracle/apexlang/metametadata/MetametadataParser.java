/*
 * Loads the metadata JSON resource from the classpath and binds it to Metametadata with Jackson;
 * nothing is cached, so each call reads and parses it again.
 */
package oracle.apexlang.metametadata;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Reads the metadata bundled with the compiler.
 */
public class MetametadataParser {
    private static final String RESOURCE = "/oracle/apexlang/metametadata.json";

    public Metametadata getMetametadata() {
        try (InputStream in = MetametadataParser.class.getResourceAsStream(RESOURCE)) {
            return new ObjectMapper().readValue(in, Metametadata.class);
        } catch (IOException e) {
            // Read failures are rethrown unchecked, so callers need no throws clause.
            throw new UncheckedIOException("Cannot read " + RESOURCE, e);
        }
    }
}
