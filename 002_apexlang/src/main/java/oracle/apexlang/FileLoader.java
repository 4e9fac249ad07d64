package oracle.apexlang;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads the files of a zipped application: file name (path inside the zip) to its text.
 */
public class FileLoader {
    public Map<String, String> getFilesFromZipInputStream(InputStream zip) throws IOException {
        Map<String, String> files = new HashMap<>();
        // Entry names and contents are both decoded as UTF-8.
        ZipInputStream in = new ZipInputStream(zip, StandardCharsets.UTF_8);
        // Directories are skipped. A repeated name keeps the text of its last entry.
        for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
            if (!entry.isDirectory()) {
                // readAllBytes stops at the end of the current entry, not the end of the zip.
                files.put(entry.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return files;
    }
}
