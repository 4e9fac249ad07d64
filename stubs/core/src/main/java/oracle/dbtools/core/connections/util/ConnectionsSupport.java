package oracle.dbtools.core.connections.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Stand-in for the host tool's ConnectionsSupport: opens a saved connection by name through JDBC,
 * with the product properties passed as connection properties.
 */
public class ConnectionsSupport {
    private final Properties productProperties;

    private ConnectionsSupport(Properties productProperties) {
        this.productProperties = productProperties;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The open connection, or null when no saved connection has that name. */
    public Connection openConnection(String name) throws SQLException {
        Properties saved = SavedConnections.all().get(name);
        if (saved == null) {
            return null;
        }
        Properties info = new Properties();
        info.putAll(productProperties);
        info.setProperty("user", saved.getProperty("user", ""));
        info.setProperty("password", saved.getProperty("password", ""));
        return DriverManager.getConnection(saved.getProperty("url"), info);
    }

    public static class Builder {
        private final Properties productProperties = new Properties();

        public Builder productProperty(String name, String value) {
            productProperties.setProperty(name, value);
            return this;
        }

        public ConnectionsSupport build() {
            return new ConnectionsSupport(productProperties);
        }
    }
}
