package oracle.dbtools.extension.mcp.server;

import io.modelcontextprotocol.server.McpSyncServer;
import io.modelcontextprotocol.server.transport.StdioServerTransportProvider;
import io.modelcontextprotocol.spec.McpSchema;

import java.io.FilterInputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import oracle.dbtools.extension.mcp.tools.ConnectTool;
import oracle.dbtools.extension.mcp.tools.DisconnectTool;
import oracle.dbtools.extension.mcp.tools.ListConnectionsTool;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;

/**
 * The start the host calls: serves the tools over stdio, all bound to the host's one context.
 */
public class McpServer {
	/**
	 * Sent as v$session.program, so the server's sessions can be picked out in the database.
	 */
	public static final String productName = "dbtools-mcp";

	/**
	 * Serves connect, disconnect and list-connections on System.in/System.out until stdin closes.
	 */
	public static void start(ScriptRunnerContext ctx) throws InterruptedException {
		CountDownLatch stdinClosed = new CountDownLatch(1);
		// The transport reads System.in; this wrapper tells when it reaches the end.
		System.setIn(new FilterInputStream(System.in) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				int n = super.read(b, off, len);
				if (n < 0) {
					stdinClosed.countDown();
				}
				return n;
			}
		});
		McpSyncServer server = io.modelcontextprotocol.server.McpServer.sync(new StdioServerTransportProvider())
				.serverInfo(productName, "1.0.0")
				.capabilities(McpSchema.ServerCapabilities.builder().tools(true).build())
				.tools(new ConnectTool().create(ctx), new DisconnectTool().create(ctx), new ListConnectionsTool().create(ctx))
				.build();
		stdinClosed.await();
		server.close();
	}
}
