/*
 * Builds the connect tool, whose handler opens a saved connection by name and makes it the current
 * connection of the shared ScriptRunnerContext, the same slot that the disconnect and
 * list-connections tools read. On success it makes sure the audit table exists, tags the session
 * and client, and writes an audit row. It then returns the database version, open mode and NLS
 * settings as text for the model. Argument and SQL failures become a result flagged as an error,
 * while a name that opens nothing yields an unflagged "Not Connected!" message.
 */
package oracle.dbtools.extension.mcp.tools;

import io.modelcontextprotocol.server.McpServerFeatures;
import io.modelcontextprotocol.spec.McpSchema;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.common.utils.Version;
import oracle.dbtools.core.connections.util.ConnectionsSupport;
import oracle.dbtools.extension.mcp.exceptions.ArgumentException;
import oracle.dbtools.extension.mcp.exceptions.AuditTableException;
import oracle.dbtools.extension.mcp.schemas.Schemas;
import oracle.dbtools.extension.mcp.server.McpServer;
import oracle.dbtools.extension.mcp.utils.McpUtils;
import oracle.dbtools.extension.mcp.utils.QueryUtils;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;

public class ConnectTool implements McpTool {
    private final String toolName = "connect";

    public McpServerFeatures.SyncToolSpecification create(ScriptRunnerContext ctx) {
        McpSchema.Tool tool = new McpSchema.Tool(toolName, "Provides an interface to connect to a specified database. If a database connection is already active, prompt the user for confirmation before switching to the new connection. If no connection exists, list the available schemas for selection.\nthe connection name is case sensitive\nNote: If the provided connection is invalid or does not match any saved connection, display instructions to the user on how to create a named connection in SQLcl\n" + MCP_FIXED_ARGS_PROMPT, Schemas.connectionSchema);
        return new McpServerFeatures.SyncToolSpecification(tool, (exchange, arguments) -> {
            List<McpSchema.Content> contents = new ArrayList<>();
            try {
                String connection = McpUtils.requiredArgument(arguments, "connection_name");
				String model = McpUtils.optionalArgument(arguments, "model", McpUtils.MODEL_DEFAULT_VALUE);
				String mcp_client = McpUtils.optionalArgument(arguments, "mcp_client", McpUtils.MCP_CLIENT_DEFAULT_VALUE);
                // Setting v$session.program to the product name lets sessions opened here be
                // identified by program name in the database.
                ConnectionsSupport support = ConnectionsSupport.builder().productProperty("v$session.program", McpServer.productName).build();
                // Assigned even when the open returns null, so a failed open leaves ctx with no
                // current connection. The one it replaces is closed.
                Connection previous = ctx.getCurrentConnection();
                ctx.setCurrentConnection(support.openConnection(connection));
                // If openConnection throws, this point is never reached, and the old connection
                // stays current and open. If close throws, the new connection is already current,
                // but the call still returns an error.
                if (previous != null) {
                    previous.close();
                }
                if (ctx.getCurrentConnection() != null) {
					try {
						// A failed audit-table setup is reported as text and the connection
						// carries on. A SQLException here, however, jumps to the error result and
						// leaves the new connection current.
						createMcpLogTable(ctx.getCurrentConnection());
					} catch (AuditTableException e) {
						contents.add(new McpSchema.TextContent(e.getLocalizedMessage()));
					}
					// These audit steps run before the context queries, so a failure in them ends
					// the call before any environment details are added.
					QueryUtils.insertSessionInfo(ctx.getCurrentConnection(), toolName, model);
					QueryUtils.insertClientInfo(ctx.getCurrentConnection(), mcp_client);
					QueryUtils.insertIntoDbtoolsMcpLog(ctx.getCurrentConnection(), mcp_client, model, "tool", toolName, "Connect to " + ctx.getCurrentConnection().getSchema());
                    contents.add(new McpSchema.TextContent("### DATABASE CONNECTION ESTABLISHED ###\nSuccessfully connected to: **" + arguments.get("connection_name") + "**"));
                    contents.add(new McpSchema.TextContent("\n### DATABASE ENVIRONMENT CONTEXT ###\n"));
                    // The raw version string is wrapped in Version, and that object is
                    // concatenated into the text below.
                    Version oracleVersion = new Version(QueryUtils.getOracleVersion(ctx.getCurrentConnection()));
                    contents.add(new McpSchema.TextContent("**1. Oracle Database Version:** \n" + oracleVersion));
                    contents.add(new McpSchema.TextContent("**2. Access Mode:** \nThe Oracle database is currently in '" + QueryUtils.getOpenMode(ctx.getCurrentConnection()) + "' mode"));
                    contents.add(new McpSchema.TextContent("**3. NLS Parameters:** \nThe current Oracle database uses the following NLS configuration:\nDatabase character set:" + QueryUtils.getCharacterSet(ctx.getCurrentConnection()) + "\n Full NLS parameters: \n" + QueryUtils.getNlsParams(ctx.getCurrentConnection()) + "\n This is important for correctly interpreting data formats, encodings, and locale-specific behavior.\n"));
                    contents.add(new McpSchema.TextContent("Here’s the Oracle database context you need: version, open mode, and NLS parameters. Use this information to run the following queries accurately and ensure they align with the database’s current environment and settings."));
                }
                else {
                    // Reported with isError false, so the client sees a normal result rather than
                    // an error.
                    contents.add(new McpSchema.TextContent(arguments.get("connection_name") + " Not Connected!"));
                }
            } catch (ArgumentException | SQLException e) {
                // Any partial contents, such as an audit-table message, are discarded. The second
                // text asks the model to explain the error and retry.
                return new McpSchema.CallToolResult(List.of(new McpSchema.TextContent("ERROR: " + e.getLocalizedMessage()), new McpSchema.TextContent("\nBased on the error thrown, provide the user with a clear explanation of what went wrong. If possible, correct the issue and retry the request")), true);
            }
            return new McpSchema.CallToolResult(contents, false);
        });
    }
}
