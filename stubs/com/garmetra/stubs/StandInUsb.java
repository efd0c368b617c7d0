/*
 * Stand-in for the USB devices that the SDK drives (the RFID reader and the RTLS tag): a
 * Robolectric shadow of UsbDeviceConnection, given in @Config(shadows = StandInUsb.class), and a
 * way to plug a device with the endpoints it needs into Robolectric's UsbManager. It is not a
 * simulation of either device and answers nothing by itself: OUT transfers are kept for the caller
 * to read, IN transfers return only the bytes that the caller queued with deviceSends, or -1 after
 * the timeout.
 */
package com.garmetra.stubs;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@Implements(UsbDeviceConnection.class)
public class StandInUsb extends ShadowUsbDeviceConnection {
	private static final ByteArrayOutputStream written = new ByteArrayOutputStream();
	private static final LinkedBlockingQueue<byte[]> incoming = new LinkedBlockingQueue<>();
	private static byte[] pending = new byte[0];

	@Implementation
	protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
		return bulkTransfer(endpoint, buffer, 0, length, timeout);
	}

	@Implementation
	protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
		if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
			synchronized (written) {
				written.write(buffer, offset, length);
				written.notifyAll();
			}
			return length;
		}
		try {
			byte[] chunk = pending.length > 0 ? pending : incoming.poll(timeout, TimeUnit.MILLISECONDS);
			if (chunk == null)
				return -1;
			int n = Math.min(length, chunk.length);
			System.arraycopy(chunk, 0, buffer, offset, n);
			pending = Arrays.copyOfRange(chunk, n, chunk.length);
			return n;
		} catch (InterruptedException e) {
			return -1;
		}
	}

	/** Bytes the device sends: each chunk is returned by the next IN transfers, in order. */
	public static void deviceSends(byte[]... chunks) {
		incoming.addAll(Arrays.asList(chunks));
	}

	/** What was written to OUT endpoints since the last call, once at least atLeast bytes are there or timeoutMs has passed. */
	public static byte[] takeWritten(int atLeast, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		synchronized (written) {
			while (written.size() < atLeast && System.currentTimeMillis() < end)
				written.wait(Math.max(1, end - System.currentTimeMillis()));
			byte[] out = written.toByteArray();
			written.reset();
			return out;
		}
	}

	public static byte[] takeWritten() throws InterruptedException {
		return takeWritten(0, 0);
	}

	public static UsbEndpoint endpoint(int address, int type) {
		return new UsbEndpoint(address, type, 64, 0);
	}

	public static UsbInterface usbInterface(int id, UsbEndpoint... endpoints) {
		UsbInterface intf = new UsbInterface(id, 0, "if" + id, 0xFF, 0, 0);
		intf.setEndpoints(endpoints);
		return intf;
	}

	/** One interface with a bulk IN (0x81) and a bulk OUT (0x01) endpoint. */
	public static UsbInterface bulkInterface(int id) {
		return usbInterface(id, endpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK),
				endpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK));
	}

	/**
	 * Plugs a device in with permission granted, forgets all earlier traffic and, as Android does,
	 * broadcasts ACTION_USB_DEVICE_ATTACHED.
	 */
	public static UsbDevice attach(Context context, int vendorId, UsbInterface... interfaces) {
		UsbConfiguration config = new UsbConfiguration(1, "config", 0, 0);
		config.setInterfaces(interfaces);
		UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/" + vendorId, vendorId, 1, 0, 0, 0,
				"stand-in", "stand-in", "1.0", new UsbConfiguration[] { config }, "1", false, false, false,
				false, false).build(new IUsbSerialReader.Stub() {
					@Override
					public String getSerial(String packageName) {
						return "1";
					}
				});
		synchronized (written) {
			written.reset();
		}
		incoming.clear();
		pending = new byte[0];
		shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
		broadcast(UsbManager.ACTION_USB_DEVICE_ATTACHED, device);
		return device;
	}

	/** Unplugs the device and broadcasts ACTION_USB_DEVICE_DETACHED. */
	public static void detach(Context context, UsbDevice device) {
		shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).removeUsbDevice(device);
		broadcast(UsbManager.ACTION_USB_DEVICE_DETACHED, device);
	}

	private static void broadcast(String action, UsbDevice device) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(UsbManager.EXTRA_DEVICE, device));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
