/*
 * Sets up an RTLS link over OTG by pairing an OtgIoRtls channel with an AsDeviceRfidResponse
 * handler. Listeners are stored by the setters and copied in by init, so they must be set before
 * init. After init selects OTG, open prepares the handler and opens the channel.
 */
package com.garmetra.sdevice;

import android.util.Log;

import com.garmetra.devices.DeviceIo;
import com.garmetra.devices.OtgIoRtls;
import com.garmetra.event.IOnAsDeviceRfidEvent;
import com.garmetra.event.IOnOtgEvent;
import com.garmetra.event.IOnRtlsEvent;
import com.garmetra.rfid.AsDeviceRfidResponse;

public class AsDeviceRTLS {
	private AsDeviceRfidResponse  m_RcpRespose = null;
	private IOnAsDeviceRfidEvent mRfidEvent = null;
	private IOnOtgEvent mOtgEvent = null;
	private IOnRtlsEvent mRtlsEvent = null;
	
	
	private AsDeviceTypeConst.ioType mIoType = null;
	private OtgIoRtls deviceIo = null;
	
	
	private OtgIoRtls mDeviceIoOTG = null;
	
	public AsDeviceRTLS(){
		
		
	}
	
	
	/**
	 * Returns true whenever the mode is OTG, even if the open call fails; use isOpen to learn the
	 * actual result.
	 */
	public boolean setOTGOpen(){
		if(mIoType == AsDeviceTypeConst.ioType.OTG){
			this.open();
			return true;
		}else{
			return false;
		}
		
	}
	public DeviceIo getIo(){
		return this.deviceIo;
	}
	
	public boolean isPlugged(){
		if(deviceIo == null){
			return false;
		}else{
			return deviceIo.isPlugged();
		}
		
	}
	
	public void init(AsDeviceTypeConst.ioType io){
		
		mIoType = io;
		// The handler and the OTG channel are created once. The OTG listener is captured at that
		// moment, so later setOnOtgEventListener calls do not reach an existing channel.
		if(m_RcpRespose == null){
			
			m_RcpRespose = new AsDeviceRfidResponse(AsDeviceRfidResponse.targetType.PR9200);
			mDeviceIoOTG = new OtgIoRtls(mOtgEvent);
			m_RcpRespose.setRfidEvent(mRfidEvent);
			m_RcpRespose.setDeviceType(io);
		}
		
		
		// deviceIo is set only for OTG; for any other type it stays as it was, and isPlugged and
		// isOpen return false while it is null.
		if(mIoType == AsDeviceTypeConst.ioType.OTG){
			this.deviceIo = mDeviceIoOTG;
			this.deviceIo.setOnStringReceivedEventListener(mRtlsEvent);
		}
		
		
		
	}
	
	/**
	 * 모든 이벤트 해제
	 */
	public void dispose(){
		if(this.deviceIo != null) this.deviceIo.dispose();
	}
	
	
	/**
	 * OnRtlsEvent
	 * @param e
	 */
	public void setOnRtlsEventListener(IOnRtlsEvent e){
		this.mRtlsEvent = e;
	}
	
	
	/**
	 * OnOtgEventListener
	 * @param e
	 */
	public void setOnOtgEventListener(IOnOtgEvent e){
		this.mOtgEvent = e;
	}
	

	/**
	 * Returns the channel's isOpen state after opening. Any exception is logged and gives false,
	 * including the NullPointerException thrown when init has not run yet.
	 */
	public boolean open() {
		boolean ret = false;
		try {
			m_RcpRespose.init();
			this.deviceIo.open();
			
			ret = this.deviceIo.isOpen();

		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), e.toString());
			ret = false;
		}
		
		return ret;
	}
	
	
	public boolean isOpen(){
		if(deviceIo == null){
			return false;
		}else{
			return deviceIo.isOpen();
		}		
	}
	
	
	
}
