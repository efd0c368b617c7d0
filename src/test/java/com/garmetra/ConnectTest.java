package com.garmetra;

import com.garmetra.stubs.StandInUsb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Plug detection and events, open, isOpen/isPlugged, close. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInUsb.class)
public class ConnectTest {
	private final ReaderFixture reader = new ReaderFixture();

	@After
	public void finish() {
		reader.finish();
	}

	@Test
	public void plugOpenCloseUnplug() throws Exception {
		reader.start();
		assertFalse(reader.rfid.isPlugged());
		// With no device listed the transport finds no reader, so open returns false at once.
		assertFalse("open with no reader", reader.rfid.open());

		reader.device = StandInUsb.attach(reader.activity, ReaderFixture.READER_VENDOR, StandInUsb.bulkInterface(0));
		assertEquals("onOtgEvent true", reader.await("onOtgEvent"));
		assertTrue(reader.rfid.isPlugged());
		assertTrue(reader.rfid.open());
		assertTrue(reader.rfid.isOpen());
		// A second open returns false but leaves the first connection open.
		assertFalse("a second open", reader.rfid.open());
		assertTrue(reader.rfid.isOpen());

		reader.rfid.close();
		assertFalse(reader.rfid.isOpen());
		StandInUsb.detach(reader.activity, reader.device);
		assertEquals("onOtgEvent false", reader.await("onOtgEvent"));
		assertFalse(reader.rfid.isPlugged());
	}
}
