/*
 * Holds application-level import settings and fills the import statement template with them, and
 * closes the script with the end statement; the no-argument constructor sets every field to an
 * empty string.
 */
package oracle.apexlang.core;

public class APEXLangManifest {
    private String apexVersion;
    private String apiVersion;
    private String appId;
    private String defaultIdOffset;
    private String defaultOwner;
    private String workspaceId;
    private String importStatement;
    private String endStatement;

    public APEXLangManifest() {
        this.apexVersion = "";
        this.apiVersion = "";
        this.appId = "";
        this.defaultIdOffset = "";
        this.defaultOwner = "";
        this.workspaceId = "";
        this.importStatement = "";
        this.endStatement = "";
    }

    public APEXLangManifest(String apexVersion, String apiVersion, String appId,
                            String defaultIdOffset, String defaultOwner, String workspaceId,
                            String importStatement, String endStatement) {
        this.apexVersion = apexVersion;
        this.apiVersion = apiVersion;
        this.appId = appId;
        this.defaultIdOffset = defaultIdOffset;
        this.defaultOwner = defaultOwner;
        this.workspaceId = workspaceId;
        this.importStatement = importStatement;
        this.endStatement = endStatement;
    }

    /**
     * Version strings and the default owner are wrapped in quotes, while app id, id offset,
     * workspace id and centralThemeAppId go in bare, so they must already be valid PL/SQL
     * literals; e.g. apiVersion x turns :api_version into 'x'.
     */
    public String getImportPlSQL(String centralThemeAppId) {
        String plsql = importStatement;
        plsql = Transpiler.replaceAllSafely(plsql, ":apex_version", "'" + apexVersion+ "'");
        plsql = Transpiler.replaceAllSafely(plsql, ":api_version", "'" + apiVersion + "'");
        plsql = Transpiler.replaceAllSafely(plsql, ":app_id", appId);
        plsql = Transpiler.replaceAllSafely(plsql, ":default_id_offset", defaultIdOffset);
        plsql = Transpiler.replaceAllSafely(plsql, ":default_owner", "'" + defaultOwner+ "'");
        plsql = Transpiler.replaceAllSafely(plsql, ":workspace_id", workspaceId);
        plsql = Transpiler.replaceAllSafely(plsql, ":central_theme_app_id", centralThemeAppId);

        return plsql + "\n";
    }

    /**
     * A commit is appended after the end statement, each on its own line.
     */
    public String getEndPlSQL() {
        return endStatement + "\ncommit;\n";
    }
}
