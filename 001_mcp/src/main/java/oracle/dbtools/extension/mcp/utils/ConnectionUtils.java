package oracle.dbtools.extension.mcp.utils;

import java.util.Map;
import java.util.TreeMap;

import oracle.dbtools.core.connections.util.SavedConnections;

/**
 * Reads the host's saved-connection store, the one ConnectionsSupport.openConnection opens from.
 */
public class ConnectionUtils {
	/**
	 * Saved connection name -> its user name, sorted by name.
	 */
	public static Map<String, String> listAllConnectionNames() {
		// TreeMap sorts names case-sensitively. A saved connection without a user maps to an empty
		// string.
		Map<String, String> names = new TreeMap<>();
		SavedConnections.all().forEach((name, properties) -> names.put(name, properties.getProperty("user", "")));
		return names;
	}
}
