package com.garmetra;

import android.app.Activity;
import android.hardware.usb.UsbDevice;

import com.garmetra.event.IOnAsDeviceRfidEvent;
import com.garmetra.event.IOnOtgEvent;
import com.garmetra.sdevice.AsDeviceMngr;
import com.garmetra.sdevice.AsDeviceRfid;
import com.garmetra.stubs.StandInUsb;
import com.garmetra.utility.CRCCalculator;

import org.robolectric.Robolectric;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An app's side of the SDK: its activity, the start calls, and a listener that records every
 * callback as one line of text ("onRegionReceived 17", arrays in hex).
 */
public class ReaderFixture implements IOnAsDeviceRfidEvent, IOnOtgEvent {
	public static final int READER_VENDOR = 0x0001;
	/**
	 * Filled by the callbacks and drained by await; a LinkedBlockingQueue lets the two sides run
	 * on different threads.
	 */
	public final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
	public Activity activity;
	public AsDeviceRfid rfid;
	/**
	 * Kept so a test can detach the same device it attached.
	 */
	public UsbDevice device;

	/** The activity, receivers and listeners, as an app sets them; no reader attached yet. */
	public ReaderFixture start() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AsDeviceMngr mngr = AsDeviceMngr.getInstance();
		mngr.setEnableBroadCastReceiver(activity);
		mngr.setDelegateRFID(this);
		// One object for both delegates puts RFID and plug events in the same queue, in the order
		// they happen.
		mngr.setDelegateOTG(this);
		rfid = mngr.getOTG();
		return this;
	}

	/** start() if not yet done, then the stand-in reader attached and opened. */
	public ReaderFixture open() {
		// Lets a test call open without start, as rssiTidAndExtendedReads does.
		if (activity == null)
			start();
		device = StandInUsb.attach(activity, READER_VENDOR, StandInUsb.bulkInterface(0));
		assertTrue("open", rfid.open());
		return this;
	}

	/** What an app does when it is done: close the reader and unregister the receivers. */
	public void finish() {
		// rfid is null only when start never ran; close is called whether or not the reader was
		// opened.
		if (rfid != null)
			rfid.close();
		AsDeviceMngr.getInstance().setDisableBroadCastReceiver();
	}

	/** The next recorded event that starts with prefix, or null after two seconds. */
	public String await(String prefix) throws InterruptedException {
		// The deadline is fixed once, and each poll waits only for the time left, so skipped lines
		// do not stretch the two seconds.
		long end = System.currentTimeMillis() + 2000;
		String e;
		// Lines without the prefix are dropped for good, so a later await cannot see them.
		while ((e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null)
			if (e.startsWith(prefix))
				return e;
		return null;
	}

	/** An RCP frame: 0xBB, type, code, length, payload, 0x7E and the CRC. */
	public static byte[] frame(int type, int code, int... payload) {
		// Eight bytes besides the payload: 0xBB, type, code, two length bytes, 0x7E and two CRC
		// bytes. For example, frame(1, 0x06, 0x11) gives nine bytes with length bytes 00 01.
		byte[] f = new byte[payload.length + 8];
		f[0] = (byte) 0xBB;
		f[1] = (byte) type;
		f[2] = (byte) code;
		f[3] = (byte) (payload.length >> 8);
		f[4] = (byte) payload.length;
		// Payload values keep only their low byte.
		for (int i = 0; i < payload.length; i++)
			f[5 + i] = (byte) payload[i];
		f[5 + payload.length] = 0x7E;
		// The CRC is computed over the frame without its last two slots and stored high byte
		// first.
		int crc = CRCCalculator.Cal_CRC16(f, f.length - 2);
		f[f.length - 2] = (byte) (crc >> 8);
		f[f.length - 1] = (byte) crc;
		return f;
	}

	/** The same, with the payload in hex: "0102 03" gives 01, 02, 03. */
	public static byte[] frame(int type, int code, String hexPayload) {
		String h = hexPayload.replace(" ", "");
		// An odd count of hex digits loses its last digit, because the length is halved with
		// truncation.
		int[] payload = new int[h.length() / 2];
		for (int i = 0; i < payload.length; i++)
			payload[i] = Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
		return frame(type, code, payload);
	}

	/** Asserts that a command was sent and that exactly this frame reached the wire. */
	public static void assertSends(boolean sent, byte[] expected) throws InterruptedException {
		assertTrue(sent);
		// Consumes the written bytes, so the next takeWritten starts after this frame.
		assertEquals(hex(expected), hex(StandInUsb.takeWritten()));
	}

	public static String hex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		// Masking with 0xFF keeps negative bytes to two digits: (byte) 0xBB prints BB.
		for (byte b : data)
			sb.append(String.format("%02X", b & 0xFF));
		return sb.toString();
	}

	private void add(String name, Object... args) {
		StringBuilder sb = new StringBuilder(name);
		for (Object a : args) {
			sb.append(' ');
			// int arrays print as hex with no separator and other values through their string
			// form, so onTagWithRssiReceived gives the tag hex, a space and -29.
			if (a instanceof int[]) {
				for (int v : (int[]) a)
					sb.append(String.format("%02X", v & 0xFF));
			} else
				sb.append(a);
		}
		events.add(sb.toString());
	}

	@Override public void onOtgEvent(boolean isPlugged) { add("onOtgEvent", isPlugged); }
	@Override public void onReceivedRFIDModuleVersion(String v) { add("onReceivedRFIDModuleVersion", v); }
	/**
	 * The byte tx is boxed as a Byte and so prints in decimal.
	 */
	@Override public void onReaderAboutInfo(String ble, String rfid, String date, byte tx) { add("onReaderAboutInfo", ble, rfid, date, tx); }
	@Override public void onResetReceived() { add("onResetReceived"); }
	@Override public void onSuccessReceived(int[] rcmd, int len) { add("onSuccessReceived", rcmd, len); }
	@Override public void onFailureReceived(int[] errCode) { add("onFailureReceived", errCode); }
	@Override public void onReaderInfoReceived(int a, int b, int c, int d, int e, int f, int g, int h, int i, int j) { add("onReaderInfoReceived", a, b, c, d, e, f, g, h, i, j); }
	@Override public void onBatteryStateReceived(int charge, int power) { add("onBatteryStateReceived", charge, power); }
	@Override public void onReceiveAntimode(int mode, int dwell, int jog, int rssi, int well) { add("onReceiveAntimode", mode, dwell, jog, rssi, well); }
	@Override public void didSetOptiFreqHPTable(int ok) { add("didSetOptiFreqHPTable", ok); }
	@Override public void didSetSmartMode(int ret) { add("didSetSmartMode", ret); }
	@Override public void onReceiveSmartMode(int enable) { add("onReceiveSmartMode", enable); }
	@Override public void didUpdateRegistry(int err) { add("didUpdateRegistry", err); }
	@Override public void didReceiveRegion(int err) { add("didReceiveRegion", err); }
	@Override public void onRegionReceived(int region) { add("onRegionReceived", region); }
	@Override public void onSessionReceived(int session) { add("onSessionReceived", session); }
	@Override public void onChannelReceived(int ch, int time) { add("onChannelReceived", ch, time); }
	@Override public void onTxPowerLevelReceived(int n, int cur, int allowed) { add("onTxPowerLevelReceived", n, cur, allowed); }
	@Override public void onFhLbtReceived(int a, int b, int c, int d, int e, int f, int g) { add("onFhLbtReceived", a, b, c, d, e, f, g); }
	@Override public void onTagReceived(int[] rcmd) { add("onTagReceived", rcmd); }
	@Override public void onSelectParamReceived(int[] rcmd) { add("onSelectParamReceived", rcmd); }
	@Override public void onTagWithTidReceived(int[] rcmd, int[] tid) { add("onTagWithTidReceived", rcmd, tid); }
	@Override public void onTagWithRssiReceived(int[] rcmd, int rssi) { add("onTagWithRssiReceived", rcmd, rssi); }
	@Override public void onQueryParamReceived(int[] rcmd) { add("onQueryParamReceived", rcmd); }
	@Override public void onTagMemoryReceived(int[] rcmd) { add("onTagMemoryReceived", rcmd); }
	@Override public void onTagMemoryLongReceived(int[] rcmd) { add("onTagMemoryLongReceived", rcmd); }
}
