/*
 * Opens the reader, starts the TCP server and checks both directions. Bytes a client writes to
 * port 9997 must reach the USB wire unchanged, and bytes given to sendByte must reach the client
 * unchanged.
 */
package com.garmetra;

import com.garmetra.stubs.StandInUsb;
import com.quatetia.tcp.TcpSockServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static com.garmetra.ReaderFixture.frame;
import static com.garmetra.ReaderFixture.hex;
import static org.junit.Assert.assertEquals;

/** What a TCP client sends on port 9997 goes to the reader as it is. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInUsb.class)
public class TcpBridgeTest {
	private final ReaderFixture reader = new ReaderFixture();

	@After
	public void finish() {
		reader.finish();
	}

	@Test
	public void clientBytesReachTheReader() throws Exception {
		reader.open();
		// getInstance runs on a daemon thread and is awaited for at most five seconds, so a server
		// start that blocks fails the test instead of hanging it.
		FutureTask<TcpSockServer> start = new FutureTask<>(TcpSockServer::getInstance);
		Thread starter = new Thread(start);
		starter.setDaemon(true);
		starter.start();
		// getInstance returns while the server goes on accepting clients
		TcpSockServer server = start.get(5, TimeUnit.SECONDS);

		byte[] command = frame(0, 0x06, "");
		try (Socket client = connect()) {
			client.getOutputStream().write(command);
			// The bytes land after the socket write returns, so this waits up to three seconds for
			// the full command length.
			assertEquals(hex(command), hex(StandInUsb.takeWritten(command.length, 3000)));
			byte[] reply = frame(1, 0x06, "11");
			server.sendByte(reply);
			byte[] got = new byte[reply.length];
			// readFully blocks until every byte of the reply is in.
			new DataInputStream(client.getInputStream()).readFully(got);
			assertEquals(hex(reply), hex(got));
		}
	}

	private static Socket connect() throws Exception {
		// The server may not be listening yet, so connection attempts repeat every 100 ms. The
		// 51st failure is rethrown, about five seconds in all.
		for (int i = 0; ; i++) {
			try {
				return new Socket("127.0.0.1", 9997);
			} catch (IOException e) {
				if (i == 50)
					throw e;
				Thread.sleep(100);
			}
		}
	}
}
