/*
 * Adapts the shared OtgTransceiver singleton to DeviceIo. open, close, isPlugged, isOpen and
 * TransmitData pass through to the transceiver, and the bytes-available listener is installed as
 * its parser. The constructor gives the OTG event listener to the transceiver. The connection,
 * scan, dispose and firmware listener methods do nothing for this transport.
 */
package com.garmetra.devices;

import android.util.Log;

import com.garmetra.common.DeviceIoConst;
import com.garmetra.common.OnBytesAvailableListener;
import com.garmetra.event.IOnFwDownLoad;
import com.garmetra.event.IOnOtgEvent;
import com.garmetra.otg.OtgTransceiver;
import com.garmetra.sdevice.AsDeviceException;

public class OtgIo extends DeviceIo { 
	/**
	 * getInstance returns the single transceiver, so all OtgIo objects share its open state and
	 * listeners.
	 */
	private OtgTransceiver mTransceiver =  OtgTransceiver.getInstance();
	
	public OtgIo(IOnOtgEvent _listener) {
		System.out.println("OtgIo");
		mTransceiver.setOtgListner(_listener, true);
	}
	
	@Override
	public void TransmitData(byte[] data, int length) throws AsDeviceException {
	Log.i("OTG", "TransmitData");
		if(mTransceiver != null)
		{
			mTransceiver.sendData(data, length);
		}
	}
	
	@Override
	public void setOnBytesAvailableListener(OnBytesAvailableListener listener)
	{
		if(mTransceiver != null)
		{
			mTransceiver.setParser(listener);
		}		
	}
	
	@Override
	public void open() throws AsDeviceException {
		if(mTransceiver.isOpen() == true) {
			// open refuses a second open with SERIAL_OPEN_FAIL. Because the transceiver is shared,
			// this also fires if another OtgIo already opened it.
			throw new AsDeviceException("fail: already opened", DeviceIoConst.SERIAL_OPEN_FAIL);
		}		
		mTransceiver.open();
	}
	
	@Override
	public void close() throws AsDeviceException {
		mTransceiver.close();
	}
	
	@Override
	public void dispose() {
	}
			
	@Override
	public void connect()
	{
	}
	
	@Override
	public void connectBle(String strMacAddr)
	{
	}
	
	@Override
	public void StopScan()
	{
	}
	
	@Override
	public boolean isPlugged() {
		return mTransceiver.isPlugged();
	}
	
	@Override
	public boolean isOpen() {
		return mTransceiver.isOpen();	
	}
	
	@Override
	public void setOnFwDownReceivedEventListener(IOnFwDownLoad listener)
	{}
}
