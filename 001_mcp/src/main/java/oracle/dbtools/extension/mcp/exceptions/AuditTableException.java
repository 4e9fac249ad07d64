package oracle.dbtools.extension.mcp.exceptions;

/**
 * Thrown when the DBTOOLS$MCP_LOG table can't be created. The tools show its message and carry on.
 */
public class AuditTableException extends Exception {
	/**
	 * The cause keeps the driver's SQLException, and the message repeats its text.
	 */
	public AuditTableException(String message, Throwable cause) {
		super(message, cause);
	}
}
