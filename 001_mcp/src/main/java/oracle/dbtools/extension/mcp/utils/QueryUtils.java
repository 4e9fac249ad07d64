/*
 * Runs fixed SQL on a connection the caller owns: it creates and appends to an audit log table,
 * tags the session through dbms_application_info, and reads the version, open mode, character set
 * and NLS settings. Two private helpers, call and queryString, bind each extra String argument as
 * parameters 1..n in order. Statements and result sets are closed by try-with-resources, but the
 * connection itself is never closed here. createDbtoolsMcpLogTable must have run before
 * insertIntoDbtoolsMcpLog, since the insert assumes the table exists.
 */
package oracle.dbtools.extension.mcp.utils;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.extension.mcp.exceptions.AuditTableException;

/**
 * The queries the tools run on the open connection. The SQL is kept to what both the database and
 * its stand-in accept: JDBC call escapes, portable column types and bind parameters.
 */
public class QueryUtils {
	/**
	 * The name is both spliced into SQL text and bound as a value in the user_tables lookup, so
	 * the lookup finds the table only if the stored name matches this exact spelling.
	 */
	private static final String LOG_TABLE = "DBTOOLS$MCP_LOG";

	private static final String CREATE_LOG_TABLE = "CREATE TABLE " + LOG_TABLE + " ("
			+ "ID INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY, "
			+ "MCP_CLIENT VARCHAR(1000), "
			+ "MODEL VARCHAR(1000), "
			+ "END_POINT_TYPE VARCHAR(100), "
			+ "END_POINT_NAME VARCHAR(1000), "
			+ "LOG_MESSAGE VARCHAR(4000), "
			+ "LOGGED_AT TIMESTAMP DEFAULT CURRENT_TIMESTAMP)";

	public static void createDbtoolsMcpLogTable(Connection connection) throws SQLException, AuditTableException {
		// COUNT(*) always gives one row, so queryString returns its text; "1" returns early, and
		// only "0" goes on to create the table.
		if (!queryString(connection, "SELECT COUNT(*) FROM user_tables WHERE table_name = ?", LOG_TABLE).equals("0")) {
			return;
		}
		try (Statement statement = connection.createStatement()) {
			statement.execute(CREATE_LOG_TABLE);
		} catch (SQLException e) {
			// Only a failing CREATE is wrapped; an error from the existence check above leaves as
			// a plain SQLException.
			throw new AuditTableException("Unable to create the " + LOG_TABLE + " table: " + e.getLocalizedMessage(), e);
		}
	}

	public static void insertIntoDbtoolsMcpLog(Connection connection, String mcpClient, String model, String endPointType, String endPointName, String message) throws SQLException {
		// ID and LOGGED_AT are left out so the identity column and the timestamp default fill
		// them.
		try (PreparedStatement statement = connection.prepareStatement("INSERT INTO " + LOG_TABLE
				+ " (MCP_CLIENT, MODEL, END_POINT_TYPE, END_POINT_NAME, LOG_MESSAGE) VALUES (?, ?, ?, ?, ?)")) {
			statement.setString(1, mcpClient);
			statement.setString(2, model);
			statement.setString(3, endPointType);
			statement.setString(4, endPointName);
			statement.setString(5, message);
			statement.executeUpdate();
		}
	}

	/**
	 * Session MODULE is the model, ACTION the tool.
	 */
	public static void insertSessionInfo(Connection connection, String endPointName, String model) throws SQLException {
		// set_module takes (module, action), so the model goes first and the tool name second.
		call(connection, "{call dbms_application_info.set_module(?, ?)}", model, endPointName);
	}

	public static void insertClientInfo(Connection connection, String mcpClient) throws SQLException {
		call(connection, "{call dbms_application_info.set_client_info(?)}", mcpClient);
	}

	public static String getOracleVersion(Connection connection) throws SQLException {
		return queryString(connection, "SELECT version_full FROM v$instance");
	}

	public static String getOpenMode(Connection connection) throws SQLException {
		return queryString(connection, "SELECT open_mode FROM v$database");
	}

	public static String getCharacterSet(Connection connection) throws SQLException {
		return queryString(connection, "SELECT value FROM nls_database_parameters WHERE parameter = ?", "NLS_CHARACTERSET");
	}

	/**
	 * One "PARAMETER = value" line per session NLS parameter.
	 */
	public static String getNlsParams(Connection connection) throws SQLException {
		List<String> lines = new ArrayList<>();
		try (Statement statement = connection.createStatement();
				ResultSet rs = statement.executeQuery("SELECT parameter, value FROM nls_session_parameters ORDER BY parameter")) {
			while (rs.next()) {
				lines.add(rs.getString(1) + " = " + rs.getString(2));
			}
		}
		// Gives an empty string when the view returns no rows.
		return String.join("\n", lines);
	}

	/**
	 * The number of values must equal the number of ? markers in sql, or binding or execution
	 * fails.
	 */
	private static void call(Connection connection, String sql, String... values) throws SQLException {
		try (CallableStatement statement = connection.prepareCall(sql)) {
			for (int i = 0; i < values.length; i++) {
				statement.setString(i + 1, values[i]);
			}
			statement.execute();
		}
	}

	private static String queryString(Connection connection, String sql, String... values) throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				statement.setString(i + 1, values[i]);
			}
			try (ResultSet rs = statement.executeQuery()) {
				// Reads only the first column of the first row; the result is null both for no row
				// and for an SQL NULL.
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}
}
