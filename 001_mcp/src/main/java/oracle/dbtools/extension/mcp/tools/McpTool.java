/*
 * Contract for each tool: create binds a tool specification to the shared ScriptRunnerContext, and
 * the constants hold text that implementations append to their descriptions. createMcpLogTable is
 * the audit-table step the tools share.
 */
package oracle.dbtools.extension.mcp.tools;

import io.modelcontextprotocol.server.McpServerFeatures;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.dbtools.extension.mcp.exceptions.AuditTableException;
import oracle.dbtools.extension.mcp.utils.QueryUtils;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;

public interface McpTool {
	String MCP_FIXED_ARGS_PROMPT = "\n\nThe `model` argument should specify only the name and version of the LLM (Large Language Model) you are using, with no additional information.\nThe `mcp_client` argument should specify only the name of the MCP (Model Context Protocol) client you are using, with no additional information.\n";
	String MCP_RETURN_FORMAT = "SET SQLFORMAT CSV";

	McpServerFeatures.SyncToolSpecification create(ScriptRunnerContext ctx);

	/**
	 * A closed connection is skipped silently. Callers must pass a non-null connection, since
	 * isClosed is called on it directly.
	 */
	default void createMcpLogTable(Connection connection) throws SQLException, AuditTableException {
		if (!connection.isClosed())
			QueryUtils.createDbtoolsMcpLogTable(connection);
	}
}
