/*
 * Runs McpServer on a background thread, with System.in and System.out swapped for NIO pipes, and
 * drives it with one JSON-RPC request per line, reading one response line back. All tests share
 * that server, the id counter and ctx, whose current connection the tools change, so each test
 * connects for itself where it needs a connection. Two saved connections are written to a
 * temporary store, and the log table is dropped before start so row counts begin at zero. stop
 * closes the request pipe, which ends the server's stdin and lets start return.
 */
package oracle.dbtools.extension.mcp.server;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.channels.Channels;
import java.nio.channels.Pipe;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.*;

import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs McpServer over piped stdin/stdout against the PostgreSQL stand-in (stubs/db/setup.sh), with
 * two saved connections in a temporary store.
 */
class McpServerTest {
    /**
     * The environment variable overrides the local default.
     */
    static final String URL = System.getenv().getOrDefault("MCP_TEST_DB_URL", "jdbc:postgresql://localhost:5432/mcp");
    /**
     * The same context goes to the server and is read directly by the tests, so
     * ctx.getCurrentConnection() shows what the tools did.
     */
    static final ScriptRunnerContext ctx = new ScriptRunnerContext();
    @TempDir
    static Path store;
    static InputStream stdin = System.in;
    static PrintStream stdout = System.out, toServer;
    static BufferedReader fromServer;
    static Thread server;
    static String initialized;
    /**
     * Incremented before each request, so initialize gets id 1.
     */
    static int id;

    @BeforeAll
    static void start() throws Exception {
        save("dev-db", URL, "mcp", "mcp");
        save("reporting", URL, "reader", "x");
        System.setProperty("dbtools.connections.dir", store.toString());
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The first audit write then creates the table fresh, so logRows counts only this
            // run's rows.
            s.execute("DROP TABLE IF EXISTS DBTOOLS$MCP_LOG");
        }
        // NIO pipes, not Piped*Stream: those fail once the SDK's last writing pool thread ends.
        Pipe in = Pipe.open(), out = Pipe.open();
        // Both streams are swapped before the server thread starts, because start wraps System.in
        // when it begins.
        System.setIn(Channels.newInputStream(in.source()));
        System.setOut(new PrintStream(Channels.newOutputStream(out.sink()), true));
        // start blocks until stdin ends, so it needs its own thread.
        server = new Thread(() -> assertDoesNotThrow(() -> McpServer.start(ctx)));
        server.start();
        // Autoflush sends each println to the server at once.
        toServer = new PrintStream(Channels.newOutputStream(in.sink()), true, StandardCharsets.UTF_8);
        fromServer = new BufferedReader(new InputStreamReader(Channels.newInputStream(out.source()), StandardCharsets.UTF_8));
        initialized = rpc("initialize", "{\"protocolVersion\":\"2024-11-05\",\"capabilities\":{},\"clientInfo\":{\"name\":\"test\",\"version\":\"1\"}}");
        // A notification gets no answer, so it is written directly; rpc would block on readLine.
        toServer.println("{\"jsonrpc\":\"2.0\",\"method\":\"notifications/initialized\"}");
    }

    @AfterAll
    static void stop() throws Exception {
        // End of stream on the server's stdin counts down the latch in McpServer.start; join then
        // waits up to 10 seconds for it to close.
        toServer.close();
        server.join(10_000);
        System.setIn(stdin);
        System.setOut(stdout);
        assertFalse(server.isAlive(), "server still running after stdin closed");
    }

    static void save(String name, String url, String user, String password) throws IOException {
        Files.createDirectories(store.resolve(name));
        Files.writeString(store.resolve(name).resolve("connection.properties"),
                "name=" + name + "\nurl=" + url + "\nuser=" + user + "\npassword=" + password + "\n");
    }

    static Connection db() throws SQLException {
        return DriverManager.getConnection(URL, "mcp", "mcp");
    }

    static String rpc(String method, String params) throws IOException {
        toServer.println("{\"jsonrpc\":\"2.0\",\"id\":" + ++id + ",\"method\":\"" + method + "\",\"params\":" + params + "}");
        // Expects exactly one response line per request, in request order, which McpServer's
        // in-order tool handling gives.
        return fromServer.readLine();
    }

    static String call(String tool, String arguments) throws IOException {
        return rpc("tools/call", "{\"name\":\"" + tool + "\",\"arguments\":" + arguments + "}");
    }

    static int logRows(String tool, String model) throws SQLException {
        try (Connection c = db(); PreparedStatement s = c.prepareStatement(
                "SELECT COUNT(*) FROM DBTOOLS$MCP_LOG WHERE END_POINT_NAME = ? AND MODEL = ? AND MCP_CLIENT = 'test-client'")) {
            s.setString(1, tool);
            s.setString(2, model);
            ResultSet rs = s.executeQuery();
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    void initializeAndListTools() throws IOException {
        assertTrue(initialized.contains("\"serverInfo\":{\"name\":\"dbtools-mcp\""), initialized);
        String tools = rpc("tools/list", "{}");
        for (String name : new String[] {"connect", "disconnect", "list-connections"}) {
            assertTrue(tools.contains("\"name\":\"" + name + "\""), tools);
        }
    }

    @Test
    void listConnections() throws Exception {
        // The expected listing is names joined by commas, sorted by name.
        assertTrue(call("list-connections", "{}").contains("\"text\":\"dev-db,reporting\""));
        assertTrue(call("list-connections", "{\"filter\":\"DEV\"}").contains("\"text\":\"dev-db\""));
        // "Reader" is expected to match the user name of "reporting", not its connection name.
        assertTrue(call("list-connections", "{\"filter\":\"Reader\"}").contains("\"text\":\"reporting\""));
        // The audit writes need the current connection; a closed or broken one leaves the listing as it is.
        call("connect", "{\"connection_name\":\"dev-db\"}");
        ctx.getCurrentConnection().close();
        assertTrue(call("list-connections", "{}").contains("\"text\":\"dev-db,reporting\""));
        call("connect", "{\"connection_name\":\"dev-db\"}");
        // The backend is killed from a separate session, so the current connection breaks without
        // being closed.
        try (Connection c = db(); Statement s = ctx.getCurrentConnection().createStatement(); ResultSet pid = s.executeQuery("SELECT pg_backend_pid()");
             PreparedStatement kill = c.prepareStatement("SELECT pg_terminate_backend(?)")) {
            pid.next();
            kill.setInt(1, pid.getInt(1));
            kill.execute();
        }
        assertTrue(call("list-connections", "{}").contains("\"text\":\"dev-db,reporting\""));
    }

    @Test
    void connect() throws Exception {
        String out = call("connect", "{\"connection_name\":\"dev-db\",\"model\":\"m-connect\",\"mcp_client\":\"test-client\"}");
        assertTrue(out.contains("\"isError\":false"), out);
        assertTrue(out.contains("Successfully connected to: **dev-db**"), out);
        // The backslashes are doubled twice: once for the JSON-escaped newline and once for Java
        // and the regex.
        assertTrue(out.matches(".*Version:\\*\\* \\\\n\\d+\\.\\d+.*"), out);
        assertTrue(out.contains("currently in 'READ WRITE' mode"), out);
        assertTrue(out.contains("Database character set:UTF8"), out);
        assertTrue(out.contains("NLS_DATE_FORMAT = ISO"), out);
        assertFalse(ctx.getCurrentConnection().isClosed());
        // Exactly one row is expected, because the table was dropped at start and this model name
        // is used only here.
        assertEquals(1, logRows("connect", "m-connect"));
    }

    @Test
    void connectUnknownOrMissingName() throws Exception {
        call("connect", "{\"connection_name\":\"dev-db\"}");
        Connection previous = ctx.getCurrentConnection();
        assertTrue(call("connect", "{\"connection_name\":\"nope\"}").contains("nope Not Connected!"));
        // A failed connect still closes the previous connection and leaves none current.
        assertTrue(previous.isClosed(), "the replaced connection is closed");
        assertNull(ctx.getCurrentConnection());
        String out = call("connect", "{}");
        assertTrue(out.contains("\"isError\":true") && out.contains("connection_name"), out);
    }

    @Test
    void disconnect() throws Exception {
        call("connect", "{\"connection_name\":\"dev-db\"}");
        Connection connection = ctx.getCurrentConnection();
        String out = call("disconnect", "{\"model\":\"m-disconnect\",\"mcp_client\":\"test-client\"}");
        assertTrue(out.contains("Successfully disconnected from database"), out);
        assertTrue(connection.isClosed());
        assertNull(ctx.getCurrentConnection());
        assertEquals(1, logRows("disconnect", "m-disconnect"));
        assertTrue(call("disconnect", "{}").contains("No active database connection found"));
        // An empty model is expected to give an error, while the absent model just before is
        // accepted.
        assertTrue(call("disconnect", "{\"model\":\"\"}").contains("\"isError\":true"));
    }
}
