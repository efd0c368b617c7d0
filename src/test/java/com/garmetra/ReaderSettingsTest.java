package com.garmetra;

import com.garmetra.sdevice.AsDeviceRfid;
import com.garmetra.stubs.StandInUsb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.garmetra.ReaderFixture.assertSends;
import static com.garmetra.ReaderFixture.frame;
import static com.garmetra.ReaderFixture.hex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Reader settings on the wire, their replies to the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInUsb.class)
public class ReaderSettingsTest {
	private final ReaderFixture reader = new ReaderFixture();

	/**
	 * Runs after every test, also after a failed assertion, so the fixture is always finished.
	 */
	@After
	public void finish() {
		reader.finish();
	}

	@Test
	public void commandsReachTheWire() throws Exception {
		reader.open();
		AsDeviceRfid r = reader.rfid;
		assertSends(r.setRegion(0x21), frame(0, 0x07, "21"));
		assertSends(r.setSession(2), frame(0, 0x2F, "02"));
		assertSends(r.setChannel(7, 1), frame(0, 0x12, "0701"));
		// Each 16-bit argument goes out big-endian in two bytes: 400 is 0190, 100 is 0064 and 10
		// is 000A. The value -740 is sent in two's complement as FD1C, since 65536 - 740 = 64796.
		// The last three arguments go out as one byte each.
		assertSends(r.setFhLbtParam(400, 100, 10, -740, 1, 0, 1), frame(0, 0x14, "0190 0064 000A FD1C 01 00 01"));
		// 300 is sent as the two bytes 012C.
		assertSends(r.setOutputPowerLevel(300), frame(0, 0x16, "012C"));
		assertSends(r.setAnticollisionMode(1, 4, 7, 2, 3), frame(0, 0x35, "0104070203"));
		// Each boolean becomes one byte in argument order, FF for true and 00 for false, and the
		// final int follows as the single byte 02.
		assertSends(r.setPowerWithOption(true, true, false, true, false, true, 2), frame(0, 0x01, "FFFF00FF00FF02"));
		assertSends(r.setRfidPowerOn(false), frame(0, 0x01, "00"));
		assertSends(r.setReaderOnOffSettings(true, false, true, false), frame(0, 0xAB, "FF00FF00"));
		assertSends(r.setSmartHoppingOnOff(true), frame(0, 0xE6, "01"));
		assertSends(r.setOptiFreqHoppingTable(), frame(0, 0xE4, ""));
		assertSends(r.updateRegistry(), frame(0, 0xD2, "01"));
		assertSends(r.setDeviceFirmwareUpdateMode(), frame(0, 0x6C, "00"));
		assertSends(r.getRegion(), frame(0, 0x06, ""));
		assertSends(r.getChannel(), frame(0, 0x11, ""));
		assertSends(r.getSession(), frame(0, 0x2E, ""));
		assertSends(r.getFhLbtParam(), frame(0, 0x13, ""));
		assertSends(r.getOutputPowerLevel(), frame(0, 0x15, ""));
		assertSends(r.getAnticollisionMode(), frame(0, 0x34, ""));
		assertSends(r.getReaderInfo(0xB0), frame(0, 0x03, "B0"));
		assertSends(r.getFreqHoppingTable(), frame(0, 0x30, ""));
		assertSends(r.GetFrequencyHoppingMode(), frame(0, 0xE5, ""));

		// Out-of-range arguments return false: session 9 and channel 256 are refused. Channel 256
		// would not fit the single byte that channel 7 took above. The takeWritten check below
		// shows that neither call reached the wire.
		assertFalse("session 9", r.setSession(9));
		assertFalse("channel 256", r.setChannel(256, 0));
		assertEquals("", hex(StandInUsb.takeWritten()));
	}

	@Test
	public void repliesReachTheListener() throws Exception {
		reader.open();
		StandInUsb.deviceSends(frame(1, 0x06, "21"), frame(1, 0x07, "00"), frame(1, 0x11, "0701"),
				frame(1, 0x2E, "02"), frame(1, 0x13, "0190 0064 000A FD76 01 00 01"),
				frame(1, 0x15, "012C 0064 012C"), frame(1, 0x34, "0104070203"), frame(2, 0xDD, "9664C801"),
				frame(1, 0x03, "B0 0000 0190 0064 000A FD44 01 01 00 012C 0064 012C"),
				frame(1, 0xE5, "01"), frame(1, 0xE6, "00"), frame(1, 0xD2, "00"), frame(1, 0x2F, "00"),
				frame(1, 0xFF, "0E"));
		// The region byte 0x21 is reported in decimal as 33.
		assertEquals("onRegionReceived 33", reader.await("onRegionReceived"));
		assertEquals("didReceiveRegion 0", reader.await("didReceiveRegion"));
		assertEquals("onChannelReceived 7 1", reader.await("onChannelReceived"));
		assertEquals("onSessionReceived 2", reader.await("onSessionReceived"));
		// The LBT level FD76 is read as a signed 16-bit value: 64886 - 65536 gives -650.
		assertEquals("onFhLbtReceived 400 100 10 -650 1 0 1", reader.await("onFhLbtReceived"));
		assertEquals("onTxPowerLevelReceived 300 100 300", reader.await("onTxPowerLevelReceived"));
		assertEquals("onReceiveAntimode 1 4 7 2 3", reader.await("onReceiveAntimode"));
		// ADC 150 between 100 and 200 is half charged
		assertEquals("onBatteryStateReceived 50 1", reader.await("onBatteryStateReceived"));
		// the LBT level is signed: FD44 is -700
		assertEquals("onReaderInfoReceived 400 100 10 -700 1 1 0 300 100 300", reader.await("onReaderInfoReceived"));
		assertEquals("onReceiveSmartMode 1", reader.await("onReceiveSmartMode"));
		assertEquals("didSetSmartMode 0", reader.await("didSetSmartMode"));
		assertEquals("didUpdateRegistry 0", reader.await("didUpdateRegistry"));
		// The set-session reply 00 is reported as a success with the status byte in hex and the
		// command code 0x2F in decimal, 47.
		assertEquals("onSuccessReceived 00 47", reader.await("onSuccessReceived"));
		// A reply with code FF passes the reader's error code, here 0E, to onFailureReceived.
		assertEquals("onFailureReceived 0E", reader.await("onFailureReceived"));
	}
}
