/*
 * Plain holder for manifest values whose snake_case field names match the JSON keys. There are no
 * setters, so values come from the reader, and any key missing from the file leaves its field
 * null. Every value is kept as a String, ids and offset included, so numeric use needs parsing by
 * the caller.
 */
package oracle.apexlang.core;

/**
 * The application's config.json as read by Jackson.
 */
public class APEXLangManifestObject {
    private String apex_version;
    private String api_version;
    private String app_id;
    private String default_id_offset;
    private String default_owner;
    private String workspace_id;

    public String getApex_version() {
        return apex_version;
    }

    public String getApi_version() {
        return api_version;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getDefault_id_offset() {
        return default_id_offset;
    }

    public String getDefault_owner() {
        return default_owner;
    }

    public String getWorkspace_id() {
        return workspace_id;
    }
}
