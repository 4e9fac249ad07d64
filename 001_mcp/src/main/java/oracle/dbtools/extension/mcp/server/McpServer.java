package oracle.dbtools.extension.mcp.server;

import io.modelcontextprotocol.server.McpAsyncServer;
import io.modelcontextprotocol.server.McpServerFeatures;
import io.modelcontextprotocol.server.McpSyncServerExchange;
import io.modelcontextprotocol.server.transport.StdioServerTransportProvider;
import io.modelcontextprotocol.spec.McpSchema;

import java.io.FilterInputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import oracle.dbtools.extension.mcp.tools.ConnectTool;
import oracle.dbtools.extension.mcp.tools.DisconnectTool;
import oracle.dbtools.extension.mcp.tools.ListConnectionsTool;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;
import reactor.core.publisher.Mono;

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
		// Counted down once, by the first read that reaches end of stream. start returns only
		// after that.
		CountDownLatch stdinClosed = new CountDownLatch(1);
		// The transport reads System.in; this wrapper tells when it reaches the end.
		System.setIn(new FilterInputStream(System.in) {
			// Only the array read is watched. A single-byte read() that reaches the end goes
			// straight to the wrapped stream and does not count down.
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				int n = super.read(b, off, len);
				if (n < 0) {
					stdinClosed.countDown();
				}
				return n;
			}
		});
		McpAsyncServer server = io.modelcontextprotocol.server.McpServer.async(new StdioServerTransportProvider())
				.serverInfo(productName, "1.0.0")
				.capabilities(McpSchema.ServerCapabilities.builder().tools(true).build())
				.tools(inOrder(new ConnectTool().create(ctx)), inOrder(new DisconnectTool().create(ctx)), inOrder(new ListConnectionsTool().create(ctx)))
				.build();
		// Blocks until stdin ends. Closing the server afterwards stops the transport so that start
		// can return.
		stdinClosed.await();
		server.close();
	}

	/**
	 * Runs the tool on the thread that reads stdin, so calls are handled and answered one at a
	 * time, in the order they come. The SDK's sync server runs each call on a pool thread, and two
	 * answers sent at once make its stdio transport fail and stop reading.
	 */
	private static McpServerFeatures.AsyncToolSpecification inOrder(McpServerFeatures.SyncToolSpecification tool) {
		// No scheduler is given, so Mono.fromCallable runs the sync call on the thread that
		// subscribes.
		return new McpServerFeatures.AsyncToolSpecification(tool.tool(),
				(exchange, arguments) -> Mono.fromCallable(() -> tool.call().apply(new McpSyncServerExchange(exchange), arguments)));
	}
}
