/*
 * Covers the helpers around the reader. Received frames are logged to a CSV file, and
 * AsReaderLogger writes values to a text file. MediaScannerClient must scan the log folder's files
 * before it disconnects, and WeakRefHandler must hand messages to its callback. Only the CSV test
 * opens the reader; the others use the utilities directly with Robolectric's storage and main
 * looper.
 */
package com.garmetra;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;

import com.garmetra.event.IOnHandlerMessage;
import com.garmetra.stubs.StandInUsb;
import com.garmetra.utility.AsReaderLogger;
import com.garmetra.utility.Logger;
import com.garmetra.utility.MediaScannerClient;
import com.garmetra.utility.WeakRefHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.garmetra.ReaderFixture.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The CSV log, AsReaderLogger value files, and WeakRefHandler. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInUsb.class)
public class UtilitiesTest {
	private final ReaderFixture reader = new ReaderFixture();

	@After
	public void finish() {
		reader.finish();
	}

	@Test
	public void receivedFramesGoToTheCsvLog() throws Exception {
		// Logging is enabled before opening, so the reply received next is logged to a file named
		// rx_ plus an 8-digit and a 6-digit stamp.
		Logger.getInstance().enableCSVLogFileName("rx", false);
		reader.open();
		StandInUsb.deviceSends(frame(1, 0x06, "11"));
		// The region byte 0x11 is reported as 17.
		assertEquals("onRegionReceived 17", reader.await("onRegionReceived"));

		File dir = new File(Environment.getExternalStorageDirectory(), "RFIDLOG");
		String line = "";
		// Files are polled up to 50 times, 50 ms apart, about 2.5 seconds, and a matching file
		// line that holds a BB byte is kept.
		for (int i = 0; i < 50 && line.isEmpty(); i++, Thread.sleep(50))
			for (File f : dir.listFiles((d, name) -> name.matches("rx_\\d{8}_\\d{6}\\.csv")))
				for (String l : Files.readAllLines(f.toPath()))
					if (l.contains(" BB "))
						line = l;
		// The expected line is an RX tag, the stamp, then every frame byte in upper-case hex
		// followed by a space. The last two bytes may be any hex pair.
		assertTrue(line, line.matches("\\[RX\\] , \\d{8}_\\d{6}, BB 01 06 00 01 11 7E [0-9A-F]{2} [0-9A-F]{2} "));
	}

	@Test
	public void valuesGoOneALineUnderAE100() throws Exception {
		AsReaderLogger logger = new AsReaderLogger();
		// Output goes to values.txt under the AE100 folder of external storage.
		logger.SetFileOutput(true, "values.txt");
		// Each short is written as decimal text on its own line, with negatives keeping their
		// minus sign.
		logger.toFileOutput((short) 12);
		logger.toFileOutput((short) -3);
		logger.FileOutputRelease();
		File file = new File(Environment.getExternalStorageDirectory(), "AE100/values.txt");
		assertEquals(Arrays.asList("12", "-3"), Files.readAllLines(file.toPath()));
		// a file that cannot be opened turns output off, and values are then dropped
		AsReaderLogger failed = new AsReaderLogger();
		failed.SetFileOutput(true, "no/such.txt");
		// The test passes as long as writing to the failed logger does not throw.
		failed.toFileOutput((short) 5);
	}

	@Test
	public void theLogFolderIsScannedBeforeDisconnecting() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File dir = new File(Environment.getExternalStorageDirectory(), "RFIDLOG");
		// Must cope with the log folder not existing yet, which is its state here.
		Logger.getInstance().setUpdateFileList(context); // no log folder yet
		MediaScannerClient client = new MediaScannerClient(context, dir);
		dir.mkdirs();
		new File(dir, "a.csv").createNewFile();
		new File(dir, "b.csv").createNewFile();
		final List<String> calls = new ArrayList<>();
		// Overriding scanFile and disconnect records the calls the client makes, without a real
		// scanner service.
		client.setScanner(new MediaScannerConnection(context, client) {
			@Override
			public void scanFile(String path, String mimeType) {
				calls.add("scan");
			}

			@Override
			public void disconnect() {
				calls.add("disconnect");
			}
		});
		// On connecting, the client scans each of the two files. It disconnects only after both
		// completions have come back.
		client.onMediaScannerConnected();
		client.onScanCompleted("a.csv", null);
		client.onScanCompleted("b.csv", null);
		assertEquals(Arrays.asList("scan", "scan", "disconnect"), calls);
	}

	@Test
	public void handlerPassesMessagesOn() {
		final List<Integer> got = new ArrayList<>();
		WeakRefHandler handler = new WeakRefHandler(new IOnHandlerMessage() {
			@Override
			public void handlerMessage(Message msg) {
				got.add(msg.what);
			}
		});
		handler.sendEmptyMessage(7);
		// The message is posted to the main looper, so nothing is delivered until the looper runs
		// its idle tasks here.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(7), got);
	}
}
