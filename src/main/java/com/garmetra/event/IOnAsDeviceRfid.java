/*
 * Declares the reader commands an implementation provides, grouped as settings, inventory start
 * and stop, tag memory operations and user settings. Every method takes an AsDevicePacket as its
 * first argument and returns a boolean, and structured arguments use the types from
 * com.garmetra.rfid.
 */
package com.garmetra.event;

import com.garmetra.rfid.AsDeviceRfidChannelInfo;
import com.garmetra.rfid.AsDeviceRfidFhLbtParam;
import com.garmetra.rfid.AsDeviceRfidTypeCQuery;
import com.garmetra.rfid.AsDeviceRfidTypeCSelect;
import com.garmetra.rfid.AsDeviceRfidTypeCTag;
import com.garmetra.sdevice.AsDevicePacket;

/*
 *  BLE Rfid Device Interface
 *  BLE 리더기를 이용해서 명령을 내리는 함수들
 */

public interface IOnAsDeviceRfid 
{
/*
 * Setting 관련 함수
 */
	
	//Power On or Off
	public boolean setDevicePower(AsDevicePacket a, int nEnable);
	/**
	 * The longer power overloads add battery-hold and power-on-charge thresholds selected by
	 * nType; the next overload takes the same list plus nPowerOnUseVoltage.
	 */
	public boolean setDevicePower(AsDevicePacket a, int nType,int nHoldBatteryPercent,int nHoldBatteryTime
			, int nPowerOnChargePercent, int nPowerOnChargeTime, int nNotCharging);
	public boolean setDevicePower(AsDevicePacket a, int nType,int nHoldBatteryPercent,int nHoldBatteryTime
			, int nPowerOnChargePercent, int nPowerOnChargeTime, int nNotCharging, int nPowerOnUseVoltage);
	//get Reader version 정보
	public boolean getReaderInfo(AsDevicePacket a, int nDeviceType) ;
	/**
	 * Getters take only the packet, while each matching setter adds the value to set, as with
	 * getRegion and setRegion.
	 */
	public boolean getGpio(AsDevicePacket a) ;
	public boolean setGpio(AsDevicePacket a, int nGpio);
	public boolean getRegion(AsDevicePacket a) ;
	public boolean setRegion(AsDevicePacket a, int nRegion) ;
	public boolean resetReader(AsDevicePacket a) ;
	public boolean getTypeCSelectParam(AsDevicePacket a) ;
	/**
	 * Select and query parameters are passed as AsDeviceRfidTypeCSelect and AsDeviceRfidTypeCQuery
	 * objects rather than as separate values.
	 */
	public boolean setTypeCSelectParam(AsDevicePacket a, AsDeviceRfidTypeCSelect p) ;
	public boolean getTypeCQueryParam(AsDevicePacket a) ;
	public boolean setOptimumFrequencyHoppingTable(AsDevicePacket a) ;
	public boolean getFreqHPMode(AsDevicePacket a) ;
	public boolean setSmartHoppingOnOFF(AsDevicePacket a, boolean bEnable);
	public boolean setTypeCQueryParam(AsDevicePacket a, AsDeviceRfidTypeCQuery p) ;
	public boolean getCurrChannel(AsDevicePacket a) ;
	public boolean setCurrChannel(AsDevicePacket a, AsDeviceRfidChannelInfo channelInfo);
	public boolean getSession(AsDevicePacket a) ;
	public boolean setSession(AsDevicePacket a, int nSession);
	public boolean getFhLbtParam(AsDevicePacket a);
	public boolean setFhLbtParam(AsDevicePacket a, AsDeviceRfidFhLbtParam p) ;
	public boolean getOutputPowerLevel(AsDevicePacket a) ;
	/**
	 * setOutputPowerLevel takes its level as a byte, while the OTG variant below takes an int.
	 */
	public boolean setOutputPowerLevel(AsDevicePacket a, byte nLevel) ;
	public boolean setOtgOutputPowerLevel(AsDevicePacket a, int nLevel);
	public boolean setRfCw(AsDevicePacket  a, int nEnable);
	public boolean ReadTypeCUserData(AsDevicePacket a, AsDeviceRfidTypeCTag p) ;
	/**
	 * The Param variants of read, write and lock each add one int: an offset for read and write,
	 * and nData for lock.
	 */
	public boolean readFromTagMemory(AsDevicePacket a, AsDeviceRfidTypeCTag p);
	public boolean readFromTagMemoryParam(AsDevicePacket a, AsDeviceRfidTypeCTag p, int offset);
	//Frequency hop
	public boolean getFreqHoppingTable(AsDevicePacket a);
	
	//TriggerStopCondition
	public boolean setTriggerStopCondition(AsDevicePacket a, int nTimer,int nRound,int nUseTimer);

/*
 * RFID Start stop 관련 함수
 */
	
	public boolean setProgramMode(AsDevicePacket a);
	/**
	 * The inventory start calls share amode, rfchannel and thredhold; the Rssi and Tid variants
	 * keep exactly that list, and Ex2 appends sel, filt and phase.
	 */
	public boolean startReadTags(AsDevicePacket a, int amode, int rfchannel, int thredhold);
	public boolean startReadTagsWithRssi(AsDevicePacket a, int amode, int rfchannel, int thredhold);
	public boolean startReadTagsWithTid(AsDevicePacket a, int amode, int rfchannel, int thredhold);
	/**
	 * startExtReadTags takes filter, find and pointer values instead of the mode, channel and
	 * threshold trio.
	 */
	public boolean startExtReadTags(AsDevicePacket a, int rssi_filt, int tid_filt, int find, int tid_ptr);
	public boolean startReadTagsEx2(AsDevicePacket a, int amode, int rfchannel, int thredhold, int sel, int filt, int phase);

	/**
	 * The longer setAntimode adds jog, rssi and wel_en, matching the five values that
	 * onReceiveAntimode in IOnAsDeviceRfidEvent reports.
	 */
	public boolean setAntimode(AsDevicePacket a, int amode, int m_adwell);
	public boolean setAntimode(AsDevicePacket a, int amode, int m_adwell,int m_jog,int m_rssi,int m_wel_en);
	public boolean getAntiMode(AsDevicePacket a);
	public boolean stopReadTags(AsDevicePacket a);
	
	/*
	 * RFID Tag 관련 함수
	 */
	public boolean writeToTagMemory(AsDevicePacket a, AsDeviceRfidTypeCTag p);
	public boolean writeToTagMemoryParam(AsDevicePacket a, AsDeviceRfidTypeCTag p, int offset);
	public boolean blockwriteToTagMemory(AsDevicePacket a, AsDeviceRfidTypeCTag p);
	public boolean blockeraseTagMemory(AsDevicePacket a, AsDeviceRfidTypeCTag p);
	public boolean killTag(AsDevicePacket a, AsDeviceRfidTypeCTag p);
	public boolean lockTagMemory(AsDevicePacket a, AsDeviceRfidTypeCTag p) ;
	public boolean lockTagMemoryParam(AsDevicePacket a, AsDeviceRfidTypeCTag p, int nData);
	public boolean getTemperature(AsDevicePacket a);
	public boolean getRssi(AsDevicePacket a);
	public boolean scanRssi(AsDevicePacket a);
	/**
	 * The registry calls pick their entry with the int nRegistry.
	 */
	public boolean updateRegistry(AsDevicePacket a, int nRegistry);
	public boolean eraseRegistry(AsDevicePacket a, int nRegistry);
	public boolean getRegistry(AsDevicePacket a, int nRegistry);
	public boolean getOutputPowerTable(AsDevicePacket a);
	/**
	 * Passes a caller-built byte array straight through, unlike the typed commands around it.
	 */
	public boolean nativeRcp(AsDevicePacket a, byte[] nArray);
	/**
	 * authentication and authenticationEx share one parameter list, as do untraceable and
	 * untraceableEx below.
	 */
	public boolean authentication(AsDevicePacket a, boolean bkey, byte[] tx_buf, byte[] rx_buf);
	public boolean authenticationEx(AsDevicePacket a, boolean bkey, byte[] tx_buf, byte[] rx_buf);
	public boolean untraceable(AsDevicePacket a, byte[] epc, byte[] old_pass,byte un1,byte un0,byte range,
					byte la_gb_i,byte la_gb_b); 
	public boolean untraceableEx(AsDevicePacket a, byte[] epc, byte[] old_pass,byte un1,byte un0,byte range,
					byte la_gb_i,byte la_gb_b); 
	public boolean readSignature(AsDevicePacket a, byte[] trcal, byte[] data, byte len, byte idx); 
	public boolean userCommandData(AsDevicePacket a, byte ncmd, byte[] data ); 
	public boolean getBeep(AsDevicePacket a);
	public boolean setBeep(AsDevicePacket a, boolean on);
	public boolean calGpAdc(AsDevicePacket a, int nPort, int nCalibrater);
	public boolean FERtest(AsDevicePacket a);
	public boolean loopBackTest(AsDevicePacket a);
	public boolean waveTest(AsDevicePacket a, int sub);
	 
	public boolean readLongTag(AsDevicePacket a, AsDeviceRfidTypeCTag p);
	public boolean genericTransport(AsDevicePacket a, AsDeviceRfidTypeCTag p);
	
	/*
	 * User change Settings
	 */
	public boolean setBleRfidBeepVibIllumination (AsDevicePacket a, byte useSetting);
	public boolean setReaderSetting (AsDevicePacket a, byte triggerLimit, byte trigger, byte userSetting1, byte userSetting2);
	
}
