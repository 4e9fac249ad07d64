/*
 * Answers the list-connections tool from ConnectionUtils.listAllConnectionNames, whose keys are
 * the names returned, and narrows them through subList when a filter is given. If the shared
 * context holds an open connection, the call is also recorded with the same three audit writes the
 * other tools use. The result is a single comma-separated text item.
 */
package oracle.dbtools.extension.mcp.tools;

import io.modelcontextprotocol.server.McpServerFeatures;
import io.modelcontextprotocol.spec.McpSchema;

import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dbtools.extension.mcp.schemas.Schemas;
import oracle.dbtools.extension.mcp.utils.ConnectionUtils;
import oracle.dbtools.extension.mcp.utils.McpUtils;
import oracle.dbtools.extension.mcp.utils.QueryUtils;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;

/**
 * Lists saved connection names, optionally narrowed by a filter. It logs the call only when an
 * open connection exists.
 */
public class ListConnectionsTool implements McpTool {
    private final String toolName = "list-connections";

    public McpServerFeatures.SyncToolSpecification create(ScriptRunnerContext ctx) {
        McpSchema.Tool tool = new McpSchema.Tool(toolName, "List all available oracle named/saved connections in the connections storage" + MCP_FIXED_ARGS_PROMPT, Schemas.listConnectionsSchema);
        return new McpServerFeatures.SyncToolSpecification(tool, (exchange, arguments) -> {
            McpSchema.TextContent content;
            try {
				String filter = McpUtils.optionalArgument(arguments, "filter", "");
				String model = McpUtils.optionalArgument(arguments, "model", McpUtils.MODEL_DEFAULT_VALUE);
				String mcp_client = McpUtils.optionalArgument(arguments, "mcp_client", McpUtils.MCP_CLIENT_DEFAULT_VALUE);
                List<String> connections;
                // An empty filter, which is also the value when the argument is absent, means
                // every saved name is listed.
                if (filter.isEmpty()) {
                	connections = ConnectionUtils.listAllConnectionNames().keySet().stream().toList();
				} else {
					connections = subList(ConnectionUtils.listAllConnectionNames(), filter).keySet().stream().toList();
				}
                // Listing itself needs no database connection. Only the audit writes depend on
                // one, and a closed connection or a failed write leaves the listing as it is.
                if (ctx.getCurrentConnection() != null && !ctx.getCurrentConnection().isClosed()) {
                	try {
                		QueryUtils.insertSessionInfo(ctx.getCurrentConnection(), toolName, model);
						QueryUtils.insertClientInfo(ctx.getCurrentConnection(), mcp_client);
						QueryUtils.insertIntoDbtoolsMcpLog(ctx.getCurrentConnection(), mcp_client, model,"tool", toolName, "Connect to " + ctx.getCurrentConnection().getSchema());
                	} catch (SQLException e) {
                		// The audit is skipped; the listing does not need it.
                	}
                }
                // Names are joined with a bare comma and no spaces. No matches gives an empty
                // string, not an error.
                content = new McpSchema.TextContent(String.join(",", connections));
            } catch (SQLException e) {
                return new McpSchema.CallToolResult(List.of(new McpSchema.TextContent("ERROR: " + e.getLocalizedMessage()), new McpSchema.TextContent("\nBased on the error thrown, provide the user with a clear explanation of what went wrong. If possible, correct the issue and retry the request")), true);
            }
            return new McpSchema.CallToolResult(Collections.singletonList(content), false);
        });
    }

    /**
     * A key matches when it contains the filter, ignoring case. A value matches only when it
     * equals the whole filter, ignoring case. For filter "dev", key "MyDEVdb" matches, and a value
     * matches only if it is "dev" in some casing.
     */
    private Map<String, String> subList(Map<String, String> list, String filter) {
    	// A HashMap, so the filtered names come out in hash order rather than in the input's
    	// order.
    	Map<String, String> out = new HashMap<>();
    	for (Map.Entry<String, String> entry : list.entrySet()) {
    		if (entry.getKey().toLowerCase().contains(filter.toLowerCase()) || entry.getValue().equalsIgnoreCase(filter)) {
				out.put(entry.getKey(), entry.getValue());
			}
		}
    	return out;
	}
}
