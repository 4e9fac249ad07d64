package oracle.dbtools.extension.mcp.utils;

import java.util.Map;

import oracle.dbtools.extension.mcp.exceptions.ArgumentException;

/**
 * Reads tool arguments. The defaults are the ones the tool schemas declare.
 */
public class McpUtils {
	/**
	 * Defaults for the model and mcp_client arguments when the client leaves them out.
	 */
	public static final String MODEL_DEFAULT_VALUE = "UNKNOWN-LLM";
	public static final String MCP_CLIENT_DEFAULT_VALUE = "UNKNOWN-MCP-CLIENT";

	/**
	 * Throws when the argument is absent or empty.
	 */
	public static String requiredArgument(Map<String, Object> arguments, String name) throws ArgumentException {
		Object value = arguments == null ? null : arguments.get(name);
		// Non-string JSON values pass through toString, so a number 5 comes back as "5". Only null
		// or empty text counts as missing.
		if (value == null || value.toString().isEmpty()) {
			throw new ArgumentException(name + " argument is required");
		}
		return value.toString();
	}

	/**
	 * The default applies only when the argument is absent; an empty value is returned as is.
	 */
	public static String optionalArgument(Map<String, Object> arguments, String name, String defaultValue) {
		Object value = arguments == null ? null : arguments.get(name);
		return value == null ? defaultValue : value.toString();
	}
}
