/*
 * Checks the RTLS tag obtained from the device manager. It must report plugged only after a
 * matching USB device is attached, open over OTG, and turn only the POS lines of its text stream
 * into onRtlsEvent calls. The listener and OTG delegate are set before the device is attached.
 * Each event is queued as x|y|z for the assertions.
 */
package com.garmetra;

import android.app.Activity;
import android.hardware.usb.UsbConstants;

import com.garmetra.event.IOnRtlsEvent;
import com.garmetra.sdevice.AsDeviceMngr;
import com.garmetra.sdevice.AsDeviceRTLS;
import com.garmetra.stubs.StandInUsb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Position lines from the RTLS tag reach onRtlsEvent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInUsb.class)
public class RtlsTest {
	private final ReaderFixture app = new ReaderFixture();
	private final LinkedBlockingQueue<String> positions = new LinkedBlockingQueue<>();
	private AsDeviceRTLS rtls;

	@After
	public void finish() throws Exception {
		// rtls stays null if the test failed before getting it from the manager, so the guard
		// keeps teardown from throwing over the real failure.
		if (rtls != null)
			rtls.getIo().close();
		app.finish();
	}

	@Test
	public void positionLinesBecomeEvents() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new AsDeviceRTLS().dispose(); // before init there is nothing to release
		AsDeviceMngr mngr = AsDeviceMngr.getInstance();
		mngr.setEnableBroadCastReceiver(activity);
		rtls = mngr.getRTLS();
		rtls.setOnRtlsEventListener(new IOnRtlsEvent() {
			@Override
			public void onRtlsEvent(String x, String y, String z) {
				positions.add(x + "|" + y + "|" + z);
			}
		});
		mngr.setDelegateOTG(app);
		assertFalse(rtls.isPlugged());

		// The device has vendor id 0x03EB, an interrupt IN endpoint 0x83 on interface 0, and bulk
		// IN and OUT endpoints on interface 1. Attaching it broadcasts the attach action, after
		// which isPlugged turns true.
		StandInUsb.attach(activity, 0x03EB,
				StandInUsb.usbInterface(0, StandInUsb.endpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_INT)),
				StandInUsb.bulkInterface(1));
		assertTrue(rtls.isPlugged());
		assertTrue(rtls.setOTGOpen());
		assertTrue(rtls.isOpen());

		// The second position line is split over two chunks and must be joined before parsing, and
		// the STATUS line must produce no event.
		StandInUsb.deviceSends("#POS x=1 y=2 z=3\r\n".getBytes(), "#POS x=4.5 y=".getBytes(),
				"6 z=7\r\n".getBytes(), "#STATUS ok\r\n".getBytes(), "#POS x=8 y=9 z=10\r\n".getBytes());
		// Each field keeps its label, and the z field keeps the line ending.
		assertEquals("x=1|y=2|z=3\r\n", positions.poll(2, TimeUnit.SECONDS));
		assertEquals("x=4.5|y=6|z=7\r\n", positions.poll(2, TimeUnit.SECONDS));
		assertEquals("x=8|y=9|z=10\r\n", positions.poll(2, TimeUnit.SECONDS));
		// A short final wait shows that the STATUS line gave nothing and no further event is
		// pending.
		assertNull(positions.poll(100, TimeUnit.MILLISECONDS));
	}
}
