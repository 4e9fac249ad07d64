/*
 * Builds the disconnect tool, whose handler closes the current connection of the shared
 * ScriptRunnerContext and clears it. Before closing, it logs the call through the same audit steps
 * the connect tool uses. When there is no open connection, it reports that none was found instead
 * of failing.
 */
package oracle.dbtools.extension.mcp.tools;

import io.modelcontextprotocol.server.McpServerFeatures;
import io.modelcontextprotocol.spec.McpSchema;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.extension.mcp.exceptions.ArgumentException;
import oracle.dbtools.extension.mcp.exceptions.AuditTableException;
import oracle.dbtools.extension.mcp.schemas.Schemas;
import oracle.dbtools.extension.mcp.utils.McpUtils;
import oracle.dbtools.extension.mcp.utils.QueryUtils;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;

public class DisconnectTool implements McpTool {
    private final String toolName = "disconnect";

    public McpServerFeatures.SyncToolSpecification create(ScriptRunnerContext ctx) {
        McpSchema.Tool tool = new McpSchema.Tool(toolName, "This tool performs a disconnection from the current session in an Oracle database. If a user is connected, it logs out cleanly and returns to the SQL prompt without an active database connection." + MCP_FIXED_ARGS_PROMPT, Schemas.disconnectSchema);
        return new McpServerFeatures.SyncToolSpecification(tool, (exchange, arguments) -> {
            List<McpSchema.Content> contents = new ArrayList<>();
            try {
                String model = McpUtils.optionalArgument(arguments, "model", McpUtils.MODEL_DEFAULT_VALUE);
				String mcp_client = McpUtils.optionalArgument(arguments, "mcp_client", McpUtils.MCP_CLIENT_DEFAULT_VALUE);
                // Absent arguments get McpUtils defaults, so these checks reject only values that
                // end up empty after the defaults are applied.
                if (model.isEmpty()) {
                	throw new ArgumentException("Model name argument is required");
                }

                if (mcp_client.isEmpty()) {
					throw new ArgumentException("MCP Client name argument is required");
                }

                // A connection that is set but already closed counts as no connection.
                if (ctx.getCurrentConnection() != null && !ctx.getCurrentConnection().isClosed()) {
                	try {
						createMcpLogTable(ctx.getCurrentConnection());
					} catch (AuditTableException e) {
                		contents.add(new McpSchema.TextContent(e.getLocalizedMessage()));
					}
					QueryUtils.insertSessionInfo(ctx.getCurrentConnection(), toolName, model);
					QueryUtils.insertClientInfo(ctx.getCurrentConnection(), mcp_client);
					// The audit row is written before close because it needs the live connection,
					// and getSchema is read for the message while the connection is still open.
					QueryUtils.insertIntoDbtoolsMcpLog(ctx.getCurrentConnection(), mcp_client, model, "tool", toolName, "Disconnect from " + ctx.getCurrentConnection().getSchema());
                	ctx.getCurrentConnection().close();
                    // Clearing the slot lets the connect and list-connections tools see that no
                    // connection exists. If close fails, this step is skipped and the closed
                    // connection stays in place.
                    ctx.setCurrentConnection(null);
                    contents.add(new McpSchema.TextContent("Successfully disconnected from database"));
                } else {
                    contents.add(new McpSchema.TextContent("No active database connection found"));
                }
            } catch (SQLException | ArgumentException e) {
                // Any audit-table message gathered so far is dropped from this error result.
                return new McpSchema.CallToolResult(List.of(new McpSchema.TextContent("ERROR: " + e.getLocalizedMessage()), new McpSchema.TextContent("\nBased on the error thrown, provide the user with a clear explanation of what went wrong. If possible, correct the issue and retry the request")), true);
            }
            return new McpSchema.CallToolResult(contents, false);
        });
    }
}
