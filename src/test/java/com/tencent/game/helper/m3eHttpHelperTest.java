package com.tencent.game.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.game.qqrestaurant.QQRestaurant;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Downloads from a server on a loopback address, port 80 as the helper always uses. */
@RunWith(RobolectricTestRunner.class)
public class m3eHttpHelperTest {
	private static final byte[] SMALL = "menu".getBytes();
	/**
	 * The byte for index i is i * 31 with only its low 8 bits kept. For example, index 9 gives
	 * 279, which is stored as 23.
	 */
	private static final byte[] LARGE = new byte[5000];
	static {
		for (int i = 0; i < LARGE.length; i++)
			LARGE[i] = (byte) (i * 31);
	}

	private HttpServer server;

	@Before
	public void start() throws Exception {
		// Port 80 is used because the URLs name no port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.2", 80), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = path.equals("/res/small.txt") ? SMALL : path.equals("/res/large.bin") ? LARGE : null;
			// For HttpServer, a length of -1 means the 404 has no body.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		Robolectric.buildActivity(QQRestaurant.class).setup();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private static m3eHttpHelper.HttpData download(String url, int id) throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// The count is read before the request, so any rise afterwards means this download has
		// finished.
		long done = pool.getCompletedTaskCount();
		m3eHttpHelper.HttpData data = m3eHttpHelper.getInstance().requestHttpData(url, id);
		long deadline = System.currentTimeMillis() + 10000;
		// Each pass runs pending main-thread work, then sleeps 10 ms. It stops when a task
		// completes, after 1000 passes, or after 10 seconds.
		for (int i = 0; i < 1000 && pool.getCompletedTaskCount() == done && System.currentTimeMillis() < deadline; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("download did not finish", pool.getCompletedTaskCount() > done);
		return data;
	}

	@Test
	public void downloadReturnsEachFilesBytesAndCloses() throws Exception {
		m3eHttpHelper.HttpData small = download("http://127.0.0.2/res/small.txt", 5);
		// The object returned before the download finished now holds the bytes, so the helper
		// fills it in place.
		assertArrayEquals(SMALL, small.data);
		assertEquals(5, small.id);
		m3eHttpHelper.HttpData large = download("http://127.0.0.2/res/large.bin", 6);
		assertArrayEquals(LARGE, large.data);

		m3eHttpHelper.getInstance().closeHttpData(large);
		// Closing leaves an empty array.
		assertEquals(0, large.data.length);
	}

	@Test
	public void failedDownloadsKeepThePlaceholder() throws Exception {
		// Both a 404 and a URL with no path end with data of length 1.
		assertEquals(1, download("http://127.0.0.2/res/missing.bin", 7).data.length);
		assertEquals(1, download("http://127.0.0.2", 8).data.length);
	}

	@Test
	public void downloadLetsGoOfItsConnection() throws Exception {
		// This socket accepts one connection and sends a 4-byte body. It then reads until end of
		// stream, which comes only when the client closes its side. A read that times out after 5
		// seconds throws, so get() fails the test.
		try (ServerSocket raw = new ServerSocket(80, 1, InetAddress.getByName("127.0.0.3"))) {
			FutureTask<Boolean> closedByClient = new FutureTask<>(() -> {
				try (Socket socket = raw.accept()) {
					socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 4\r\n\r\nmenu".getBytes());
					socket.setSoTimeout(5000);
					InputStream in = socket.getInputStream();
					while (in.read() != -1) {
					}
					return true;
				}
			});
			new Thread(closedByClient).start();
			assertArrayEquals(SMALL, download("http://127.0.0.3/res/small.txt", 9).data);
			assertTrue(closedByClient.get());
		}
	}
}
