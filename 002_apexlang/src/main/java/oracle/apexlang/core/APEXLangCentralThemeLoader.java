package oracle.apexlang.core;

import java.util.HashMap;
import java.util.Map;

import oracle.apexlang.APEXLangCompiler;

/**
 * Builds the application state of each bundled central theme application, by application id.
 */
public class APEXLangCentralThemeLoader {
    private static final String FOLDER = "/oracle/apexlang/themes/";
    private final Map<String, APEXLangCompilerContext> centralThemes = new HashMap<>();

    /**
     * The folder's "index" file lists the application ids, one a line; each has its "<id>.apx".
     */
    public APEXLangCentralThemeLoader(APEXLangCompiler compiler) {
        // "\\R" splits on LF, CRLF or a lone CR, so the index works with any line ending; blank
        // lines are skipped and ids trimmed before use.
        for (String appId : APEXLangNativePluginsLoader.readResource(FOLDER + "index").split("\\R")) {
            if (!appId.isBlank()) {
                String filename = appId.trim() + ".apx";
                String source = APEXLangNativePluginsLoader.readResource(FOLDER + filename);
                // Each theme is compiled into its own context, and a repeated id replaces the
                // earlier entry.
                centralThemes.put(appId.trim(), compiler.getCompilerContext(Map.of(filename, source)));
            }
        }
    }

    public Map<String, APEXLangCompilerContext> getCentralThemes() {
        return centralThemes;
    }
}
