/** Stand-in for the host tool's module oracle.dbtools.common: only what the MCP extension calls. */
module oracle.dbtools.common {
    requires transitive java.sql;
    exports oracle.dbtools.common.utils;
    exports oracle.dbtools.raptor.newscriptrunner;
}
