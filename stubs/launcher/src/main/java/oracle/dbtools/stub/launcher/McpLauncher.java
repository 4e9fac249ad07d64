package oracle.dbtools.stub.launcher;

import oracle.dbtools.extension.mcp.server.McpServer;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;

/**
 * Stand-in for the host tool's MCP start: makes the session context and hands it to the server.
 */
public class McpLauncher {
    public static void main(String[] args) throws InterruptedException {
        McpServer.start(new ScriptRunnerContext());
    }
}
