/*
 * Adapts the DeviceIo calls to an OtgTransceiverCDC built in the constructor from the OTG
 * listener. Opening, closing, sending, the plug and open queries and both listener registrations
 * go straight to that transceiver, while the connect, scan and firmware-listener calls do nothing.
 * Position lines reach the IOnRtlsEvent set through setOnStringReceivedEventListener.
 */
package com.garmetra.devices;

import com.garmetra.common.DeviceIoConst;
import com.garmetra.common.OnBytesAvailableListener;
import com.garmetra.event.IOnFwDownLoad;
import com.garmetra.event.IOnOtgEvent;
import com.garmetra.event.IOnRtlsEvent;
import com.garmetra.otg.OtgTransceiverCDC;
import com.garmetra.sdevice.AsDeviceException;

/**
 * Unlike OtgIo, each instance gets its own OtgTransceiverCDC from the constructor. The methods
 * below rely on it being non-null.
 */
public class OtgIoRtls extends DeviceIo {
	/**
	 * The null start never shows from outside, because the only constructor replaces it.
	 */
	private OtgTransceiverCDC mTransceiver = null;
	
	public void setOnStringReceivedEventListener(IOnRtlsEvent _listener)
	{
		mTransceiver.setOnStringReceivedEventListener(_listener);
	}
	
	public OtgIoRtls(IOnOtgEvent _listener) {
		mTransceiver = new OtgTransceiverCDC(_listener);
	}
	
	@Override
	public void TransmitData(byte[] data, int length) throws AsDeviceException {
		mTransceiver.Send(data, length);
	}
	
	@Override
	public void setOnBytesAvailableListener(OnBytesAvailableListener listener)
	{
		mTransceiver.registerBytesAvailableListener(listener);
	}
	
	@Override
	public void open() throws AsDeviceException {
		// Opening twice fails with SERIAL_OPEN_FAIL rather than reopening.
		if(mTransceiver.isOpen() == true) {
			throw new AsDeviceException("fail: already opened", DeviceIoConst.SERIAL_OPEN_FAIL);
		}		
		mTransceiver.open();
	}
	
	@Override
	public void close() throws AsDeviceException {
		// Unlike open, there is no state check here; repeated closes go to the transceiver as they
		// are.
		mTransceiver.close();
	}
	
	/**
	 * dispose, connect, connectBle and StopScan do nothing here.
	 */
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
		// Plug and open state are read from the transceiver each time, not kept in this class.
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
