/*
 * Holds one process-wide manager plus a single AsDeviceRfid and a single AsDeviceRTLS, all created
 * when the class loads, so every caller shares the same two devices even if it constructs its own
 * manager. setDelegateOTG wires one OTG listener into both devices and initializes them.
 * setDelegateRFID wires the RFID listener into the AsDeviceRfid only, and getDeviceList exposes
 * that AsDeviceRfid as the sole list entry.
 */
package com.garmetra.sdevice;

import android.app.Activity;

import com.garmetra.event.IOnAsDeviceRfidEvent;
import com.garmetra.event.IOnOtgEvent;
import com.garmetra.utility.ContextStorage;
import com.quatetia.tcp.TcpSockServer;

import java.util.ArrayList;

public class AsDeviceMngr {
	static private final AsDeviceMngr mInstance = new AsDeviceMngr();
	static private final AsDeviceRfid mInstanceOTG = new AsDeviceRfid();
	static private final AsDeviceRTLS mInstanceRTLS = new AsDeviceRTLS();
	static ArrayList<AsDeviceRfid> m_deviceList = null;

	TcpSockServer tcpDbug = null;


	public AsDeviceMngr() {
	}

	public void setEnableBroadCastReceiver(Activity act) {
		// Runs the disable path before storing the new base context, so each enable goes through
		// an unregister first.
		setDisableBroadCastReceiver();
		ContextStorage.setContext(act.getBaseContext());
	}

	public void setDisableBroadCastReceiver() {
		ContextStorage.unregisterReceiver();
	}

	public ArrayList<AsDeviceRfid> getDeviceList() {
		// The list is built on the first call and the same static list is returned afterwards, so
		// changes any caller makes to it are seen by all later callers.
		if (m_deviceList == null) {
			m_deviceList = new ArrayList<AsDeviceRfid>();

			m_deviceList.add(mInstanceOTG);
		}

		return m_deviceList;
	}

	public static AsDeviceMngr getInstance() {
		return mInstance;
	}

	public void setDelegateOTG(IOnOtgEvent otg) {
		mInstanceOTG.setOnOtgEventListener(otg);
		// Each call sets the listener on both devices again and re-initializes both with the OTG
		// io type.
		mInstanceOTG.init(AsDeviceTypeConst.ioType.OTG);

		mInstanceRTLS.setOnOtgEventListener(otg);
		mInstanceRTLS.init(AsDeviceTypeConst.ioType.OTG);
	}

	public void setDelegateRFID(IOnAsDeviceRfidEvent rfid) {
		mInstanceOTG.setOnRfidEventListener(rfid);
	}

	public AsDeviceRfid getOTG() {
		return mInstanceOTG;
	}

	public AsDeviceRTLS getRTLS() {
		return mInstanceRTLS;
	}

}
