package com.garmetra.otg;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.garmetra.common.AsDeviceConst;
import com.garmetra.common.OnBytesAvailableListener;
import com.garmetra.devices.DeviceIo;
import com.garmetra.event.IOnOtgEvent;
import com.garmetra.sdevice.AsDeviceCommandBuilder;
import com.garmetra.utility.ContextStorage;
import com.garmetra.utility.Logger;

import java.util.Arrays;

/**
 * USB OTG transport of the RFID reader, shared by every OtgIo. The reader is the first attached
 * device with a bulk IN and OUT endpoint pair on one interface.
 */
public class OtgTransceiver implements IReaderCommonFuntions
{
	private final static int RX_BUF_MAX = 64;
	/**
	 * Short, so the reader loop rechecks mIsOpen often and close() does not wait long on join.
	 */
	private final static int RX_TIMEOUT = 5;
	private final static int TX_TIMEOUT = 100;
	private static final String ACTION_USB_PERMISSION = "com.garmetra.sdevice.action.USB_PERMISSION";

	private static OtgTransceiver mInstance = null;

	private volatile boolean mIsOpen = false;
	private boolean mPlugged = false;
	private boolean mAutoParse = false;
	private Thread inputThread;
	private UsbManager mManager;
	private UsbDevice mDevice;
	private UsbDeviceConnection mConnection;
	private UsbInterface mInterface;
	private UsbEndpoint epIn = null;
	private UsbEndpoint epOut = null;
	private PendingIntent mPermissionIntent;
	private IOnOtgEvent mOtgEvent = null;
	private OnBytesAvailableListener mParser = null;
	private final AsDeviceCommandBuilder mBuilder = new AsDeviceCommandBuilder();

	public static synchronized OtgTransceiver getInstance()
	{
		if (mInstance == null)
			mInstance = new OtgTransceiver();
		return mInstance;
	}

	private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			Logger.getInstance().addLogData(0, action);
			if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action))
			{
				UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
				// Another device leaving does not touch the reader.
				if (mDevice != null && !mDevice.equals(device))
					return;
				mPlugged = false;
				close();
				mDevice = null;
				notifyOtgEvent(false);
				return;
			}
			// A permission answer is only read, so a refusal is not asked again; an attach checks
			// the device list anew. The listener hears of a usable reader.
			if (ACTION_USB_PERMISSION.equals(action))
				mPlugged = isPermission();
			else
				checkPlugged();
			if (mPlugged)
				notifyOtgEvent(true);
		}
	};

	private OtgTransceiver()
	{
		mPermissionIntent = PendingIntent.getBroadcast(ContextStorage.getContext(), 0, new Intent(ACTION_USB_PERMISSION), 0);
		IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		// Registered before checkPlugged, so the answer to a permission request it makes arrives.
		ContextStorage.addReceiver(mUsbReceiver, filter);
		checkPlugged();
	}

	private void notifyOtgEvent(boolean isPlugged)
	{
		if (mOtgEvent != null)
			mOtgEvent.onOtgEvent(isPlugged);
	}

	/**
	 * Picks the reader and its endpoints from the current context's device list and asks for
	 * permission when it has none. Nothing changes while the reader is open.
	 */
	private void checkPlugged()
	{
		if (mIsOpen)
			return;
		mManager = (UsbManager) ContextStorage.getContext().getSystemService(Context.USB_SERVICE);
		mDevice = null;
		for (UsbDevice device : mManager.getDeviceList().values())
		{
			if (findBulkEndpoints(device))
			{
				mDevice = device;
				break;
			}
		}
		mPlugged = isPermission();
		if (mDevice != null && !mPlugged)
			mManager.requestPermission(mDevice, mPermissionIntent);
	}

	private boolean findBulkEndpoints(UsbDevice device)
	{
		for (int i = 0; i < device.getInterfaceCount(); i++)
		{
			UsbInterface intf = device.getInterface(i);
			epIn = null;
			epOut = null;
			for (int e = 0; e < intf.getEndpointCount(); e++)
			{
				UsbEndpoint ep = intf.getEndpoint(e);
				if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK)
					continue;
				if (ep.getDirection() == UsbConstants.USB_DIR_IN)
					epIn = ep;
				else
					epOut = ep;
			}
			if (epIn != null && epOut != null)
			{
				mInterface = intf;
				return true;
			}
		}
		return false;
	}

	@Override
	public void setOtgListner(IOnOtgEvent listner, boolean autoParseing)
	{
		mOtgEvent = listner;
		mAutoParse = autoParseing;
	}

	@Override
	public boolean open()
	{
		if (mIsOpen)
			return true;
		checkPlugged();
		if (!mPlugged)
			return false;
		mConnection = mManager.openDevice(mDevice);
		if (mConnection == null)
			return false;
		if (!mConnection.claimInterface(mInterface, true))
		{
			Logger.getInstance().addLogData(0, "Device Open Fail");
			mConnection.close();
			mConnection = null;
			return false;
		}
		// Set before the thread starts, because the reader loop ends at once while mIsOpen is false.
		mIsOpen = true;
		inputThread = new Thread(inputProcessor);
		inputThread.start();
		return true;
	}

	@Override
	public boolean close()
	{
		mIsOpen = false;
		try
		{
			if (inputThread != null && inputThread != Thread.currentThread())
				inputThread.join();
			inputThread = null;
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		if (mConnection != null)
		{
			mConnection.releaseInterface(mInterface);
			mConnection.close();
			mConnection = null;
		}
		return true;
	}

	@Override
	public boolean requestPermission()
	{
		if (mManager == null || mDevice == null)
			return false;
		if (!mManager.hasPermission(mDevice))
			mManager.requestPermission(mDevice, mPermissionIntent);
		return true;
	}

	@Override
	public boolean isOpen()
	{
		return mIsOpen;
	}

	@Override
	public boolean isPlugged()
	{
		return mPlugged;
	}

	@Override
	public boolean isPermission()
	{
		return mManager != null && mDevice != null && mManager.hasPermission(mDevice);
	}

	@Override
	public void setParser(OnBytesAvailableListener parserO)
	{
		mParser = parserO;
	}

	/**
	 * Writes the first nSize bytes and returns how many were written, or -1 when the reader is
	 * closed or the transfer fails.
	 */
	@Override
	public int sendData(byte[] data, int nSize)
	{
		if (!mIsOpen)
			return -1;
		int ret = mConnection.bulkTransfer(epOut, data, nSize, TX_TIMEOUT);
		if (ret > 0)
			DeviceIo.log_write(DeviceIo.logType.CMD, Arrays.copyOf(data, ret));
		return ret;
	}

	@Override
	public boolean setRfidPowerOn(boolean power)
	{
		byte[] payload = { power ? (byte) 0xFF : 0x00 };
		return send(mBuilder.RCPCommand(AsDeviceConst.RCP_CMD_CTL_RD_PWR, payload));
	}

	@Override
	public boolean getReaderInfo(int nType)
	{
		return send(mBuilder.ReaderInformationCmd((byte) nType));
	}

	@Override
	public boolean setDeviceFirmwareUpdateMode()
	{
		return send(mBuilder.RCPCommand(AsDeviceConst.RCP_CMD_READER_PRG_MODE, new byte[] { 0x00 }));
	}

	private boolean send(byte[] frame)
	{
		return sendData(frame, frame.length) == frame.length;
	}

	private Runnable inputProcessor = new Runnable()
	{
		public void run()
		{
			byte[] rbuf = new byte[RX_BUF_MAX];
			while (mIsOpen)
			{
				try
				{
					// A timeout gives a negative length, and nothing is passed on then.
					int recvlen = mConnection.bulkTransfer(epIn, rbuf, rbuf.length, RX_TIMEOUT);
					if (recvlen > 0)
					{
						byte[] chunk = Arrays.copyOf(rbuf, recvlen);
						DeviceIo.log_write(DeviceIo.logType.RSP, chunk);
						if (mAutoParse && mParser != null)
							mParser.onBytesAvailable(chunk);
					}
				}
				catch (Exception e)
				{
					// The loop keeps reading until close() clears mIsOpen.
					e.printStackTrace();
				}
			}
		}
	};
}
