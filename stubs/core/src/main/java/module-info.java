/** Stand-in for the host tool's module oracle.dbtools.common.core: saved connections. */
module oracle.dbtools.common.core {
    requires transitive java.sql;
    exports oracle.dbtools.core.connections.util;
}
