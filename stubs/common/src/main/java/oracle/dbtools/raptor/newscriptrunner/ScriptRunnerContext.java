package oracle.dbtools.raptor.newscriptrunner;

import java.sql.Connection;

/**
 * Stand-in for the host tool's ScriptRunnerContext: holds the session's current connection.
 */
public class ScriptRunnerContext {
    private Connection currentConnection;

    public Connection getCurrentConnection() {
        return currentConnection;
    }

    public void setCurrentConnection(Connection connection) {
        currentConnection = connection;
    }
}
