package com.garmetra.example;

import android.app.Activity;

import com.garmetra.event.IOnAsDeviceRfidEvent;
import com.garmetra.event.IOnOtgEvent;
import com.garmetra.sdevice.AsDeviceMngr;
import com.garmetra.sdevice.AsDeviceRfid;
import com.garmetra.stubs.StandInUsb;
import com.garmetra.utility.EpcConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.garmetra.ReaderFixture.frame;

/**
 * An app's part, run under Robolectric with the USB stand-in of stubs/ in place of the reader:
 * it asks for the region, runs an inventory, and prints what the reader sends back. The reader's
 * replies are frames written here (ReaderFixture.frame adds the CRC) and fed through the stand-in.
 * Run: mvn -B -q test -Dtest=ReaderExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInUsb.class)
public class ReaderExample {
	/**
	 * One count per expected reply: the region frame and the two tag frames; each handled callback
	 * takes one away.
	 */
	private final CountDownLatch replies = new CountDownLatch(3);

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AsDeviceMngr mngr = AsDeviceMngr.getInstance();
		mngr.setEnableBroadCastReceiver(activity);
		mngr.setDelegateRFID(listener);
		mngr.setDelegateOTG(new IOnOtgEvent() {
			@Override
			public void onOtgEvent(boolean isPlugged) {
				System.out.println("reader plugged: " + isPlugged);
			}
		});

		StandInUsb.attach(activity, 0x0001, StandInUsb.bulkInterface(0));
		AsDeviceRfid reader = mngr.getOTG();
		System.out.println("open: " + reader.open());
		System.out.println("getRegion: " + reader.getRegion());
		// With the last argument false this writes command code 0x36, as InventoryTest checks;
		// true writes 0x38 instead.
		System.out.println("startReadTags: " + reader.startReadTags(0, 0, 0, false));

		// The reader answers: region 0x11 (Korea), then two tags (PC 0x3000 and a 96-bit EPC).
		StandInUsb.deviceSends(
				frame(0x01, 0x06, 0x11),
				frame(0x02, 0x22, 0x30, 0x00, 0x30, 0x74, 0x25, 0x7B, 0xF7, 0x19, 0x4E, 0x40, 0x00, 0x00, 0x1A, 0x85),
				frame(0x02, 0x22, 0x30, 0x00, 0xE2, 0x00, 0x00, 0x17, 0x22, 0x0B, 0x01, 0x23, 0x45, 0x67, 0x89, 0xAB));
		// Prints false when fewer than three callbacks arrived within five seconds; the steps
		// below run either way.
		System.out.println("all replies: " + replies.await(5, TimeUnit.SECONDS));

		System.out.println("stopReadTags: " + reader.stopReadTags());
		reader.close();
	}

	private final IOnAsDeviceRfidEvent listener = new IOnAsDeviceRfidEvent() {
		@Override
		public void onRegionReceived(int nRegion) {
			System.out.println(String.format("region: 0x%02X", nRegion));
			replies.countDown();
		}

		@Override
		public void onTagReceived(int[] rcmd) {
			// Drops the two PC bytes (0x30, 0x00) so only the EPC is printed as hex, while
			// toSGTIN96 gets the whole array because it reads the PC itself. The first tag prints
			// 3074257BF7194E4000001A85 and 3.0614141.812345.6789; the second prints NON-SGTIN96,
			// as EpcConverterTest shows for the same bytes.
			int[] epc = Arrays.copyOfRange(rcmd, 2, rcmd.length);
			System.out.println("EPC: " + EpcConverter.toHexString(epc) + "  SGTIN-96: " + EpcConverter.toSGTIN96(rcmd));
			replies.countDown();
		}

		// Empty bodies, present only because the interface declares these callbacks.
		@Override public void onReceivedRFIDModuleVersion(String strVersionInfo) { }
		@Override public void onReaderAboutInfo(String ble, String rfid, String date, byte nABLTxpower) { }
		@Override public void onResetReceived() { }
		@Override public void onSuccessReceived(int[] rcmd, int len) { }
		@Override public void onFailureReceived(int[] errCode) { }
		@Override public void onReaderInfoReceived(int a, int b, int c, int d, int e, int f, int g, int h, int i, int j) { }
		@Override public void onBatteryStateReceived(int stateOfCharge, int powerInfo) { }
		@Override public void onReceiveAntimode(int mode, int dwell, int jog, int rssi, int well) { }
		@Override public void didSetOptiFreqHPTable(int bSetSucessful) { }
		@Override public void didSetSmartMode(int ret) { }
		@Override public void onReceiveSmartMode(int enable) { }
		@Override public void didUpdateRegistry(int errcode) { }
		@Override public void didReceiveRegion(int errcode) { }
		@Override public void onSessionReceived(int nSession) { }
		@Override public void onChannelReceived(int nCurrentChannel, int nChngChannelTimeSec) { }
		@Override public void onTxPowerLevelReceived(int n, int current, int allowable) { }
		@Override public void onFhLbtReceived(int a, int b, int c, int d, int e, int f, int g) { }
		@Override public void onSelectParamReceived(int[] rCmd) { }
		@Override public void onTagWithTidReceived(int[] rcmd, int[] rMCmd) { }
		@Override public void onTagWithRssiReceived(int[] rcmd, int nRssi) { }
		@Override public void onQueryParamReceived(int[] rcmd) { }
		@Override public void onTagMemoryReceived(int[] rcmd) { }
		@Override public void onTagMemoryLongReceived(int[] rcmd) { }
	};
}
