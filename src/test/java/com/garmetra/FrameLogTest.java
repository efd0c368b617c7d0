/*
 * Checks two log paths at once. The file started by startLog gets one "CMD: " or "RSP: " hex line
 * per frame until stopLog, while the static RCP listener gets every frame as TX or RX, including
 * one sent after stopLog. Comparing both lists shows which frames each path saw and in what order.
 */
package com.garmetra;

import com.garmetra.devices.DeviceIo;
import com.garmetra.event.IOnCustomLogger;
import com.garmetra.stubs.StandInUsb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.garmetra.ReaderFixture.frame;
import static com.garmetra.ReaderFixture.hex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** startLog/stopLog write CMD and RSP lines; the RCP log listener gets every frame. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInUsb.class)
public class FrameLogTest {
	private final ReaderFixture reader = new ReaderFixture();
	private final List<String> frames = new CopyOnWriteArrayList<>();

	@After
	public void finish() {
		// The listener is set on DeviceIo itself, so it is cleared here, or it would keep
		// recording in later tests.
		DeviceIo.setOnRcpLogListner(null);
		reader.finish();
	}

	@Test
	public void sentAndReceivedFramesAreLogged() throws Exception {
		DeviceIo.setOnRcpLogListner(new IOnCustomLogger() {
			@Override
			public void onRcpTxReceived(byte[] cmd) {
				frames.add("TX " + hex(cmd));
			}

			@Override
			public void onRcpRxReceived(byte[] cmd) {
				frames.add("RX " + hex(cmd));
			}
		});
		reader.open();
		File log = new File(reader.activity.getFilesDir(), "rcp.log");
		assertTrue(reader.rfid.startLog(log.getPath()));

		assertTrue(reader.rfid.getRegion());
		StandInUsb.deviceSends(frame(1, 0x06, "11"));
		// The one payload byte 0x11 arrives as 17, because the event line prints the int in
		// decimal.
		assertEquals("onRegionReceived 17", reader.await("onRegionReceived"));
		assertTrue(reader.rfid.stopLog());
		// Sent after stopLog, so its frame (code 0x2E) reaches the listener but not the file.
		assertTrue(reader.rfid.getSession());

		String cmd = hex(frame(0, 0x06, "")), rsp = hex(frame(1, 0x06, "11"));
		assertEquals(Arrays.asList("CMD: " + cmd, "RSP: " + rsp), Files.readAllLines(log.toPath()));
		assertEquals(Arrays.asList("TX " + cmd, "RX " + rsp, "TX " + hex(frame(0, 0x2E, ""))), frames);
	}
}
