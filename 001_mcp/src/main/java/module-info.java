/** packages "oracle.dbtools.extension.mcp.command.xml", "oracle.dbtools.extension.mcp.exceptions", "oracle.dbtools.extension.mcp.prompts", "oracle.dbtools.extension.mcp.schemas", "oracle.dbtools.extension.mcp.server", "oracle.dbtools.extension.mcp.tools", "oracle.dbtools.extension.mcp.utils" */
open module oracle.dbtools.extension.mcp {
    // The MCP SDK module supplies the tool, schema and error types that the tools build on.
    requires java.sql;
    requires io.modelcontextprotocol.sdk.mcp;
    requires reactor.core;
    requires org.reactivestreams;
    requires oracle.dbtools.common;
    requires oracle.dbtools.common.core;
    requires org.apache.commons.io;
    requires com.oracle.database.jdbc;
    requires oracle.dbtools.common.arbori;
    // Only the server package is exported for compile-time use. The module is open, so its other
    // packages can still be reached by reflection at run time.
    exports oracle.dbtools.extension.mcp.server;
}
