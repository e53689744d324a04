// Stand-in for the licence server the game asks (GameState.authenticate), which can't be had: it
// answers every request on this machine with 403 Forbidden, so every licence check is refused.
package licence;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class LicenceServer implements AutoCloseable
{	// Listens on the loopback interface's port (0 a free one) until closed.
	public LicenceServer(int port) throws IOException
	{	socket = new ServerSocket(port, 8, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this::serve, "licence stand-in");
		thread.setDaemon(true);
		thread.start();
	}

	// "host:port" for the setting licence.server.
	public String address()
	{	return socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort();
	}

	// java -cp target/classes licence.LicenceServer PORT: prints its address, refuses every request until ended.
	public static void main(String[] args) throws Exception
	{	System.out.println("licence.server=" + new LicenceServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).address());
		Thread.currentThread().join();
	}

	@Override
	public void close() throws IOException
	{	socket.close();
	}

	private void serve()
	{	while (!socket.isClosed())
		{	try (Socket client = socket.accept())
			{	readHead(client.getInputStream());
				OutputStream out = client.getOutputStream();
				out.write(REFUSAL.getBytes(StandardCharsets.US_ASCII));
				out.flush();
			}
			catch (IOException e)
			{	// closed, or a client gone: next one
			}
		}
	}

	// Reads up to the blank line that ends the request head.
	private static void readHead(InputStream in) throws IOException
	{	int state = 0;
		for (int c; state < 4 && (c = in.read()) != -1;)
		{	state = (c == '\r' || c == '\n') ? state + 1 : 0;
		}
	}

	private static final String REFUSAL = "HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";

	private final ServerSocket socket;
}
