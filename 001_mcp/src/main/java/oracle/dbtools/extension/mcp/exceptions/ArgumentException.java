/*
 * An MCP protocol error that tool handlers throw for bad or missing arguments. It is caught
 * alongside SQLException and turned into an error result.
 */
package oracle.dbtools.extension.mcp.exceptions;

import io.modelcontextprotocol.spec.McpError;
import io.modelcontextprotocol.spec.McpSchema;

public class ArgumentException extends McpError {
	public ArgumentException(McpSchema.JSONRPCResponse.JSONRPCError jsonRpcError) {
		super(jsonRpcError);
	}

	public ArgumentException(Object error) {
		super(error);
	}

    @Override
    public McpSchema.JSONRPCResponse.JSONRPCError getJsonRpcError() {
        return super.getJsonRpcError();
    }
}
