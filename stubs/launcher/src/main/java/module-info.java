/** Stand-in for the host tool's MCP start. */
module oracle.dbtools.stub.launcher {
    requires oracle.dbtools.common;
    requires oracle.dbtools.extension.mcp;
}
