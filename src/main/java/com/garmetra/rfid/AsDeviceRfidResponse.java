/*
 * Rebuilds reader frames from a byte stream and hands their decoded payloads to a registered
 * IOnAsDeviceRfidEvent. Chunks arrive through the listener returned by
 * getOnBytesAvailableListener. A timing check decides whether a chunk's first byte may restart
 * framing, and then every byte is fed to DevidePaket. That state machine collects the preamble,
 * type, code, two length bytes, payload, end mark and two CRC bytes. A frame that passes Chk_CRC
 * and has a zero high nibble in its type byte goes to parse9200RxData, which slices out the
 * payload and decodes it by command code. Framing state persists across chunks, and init() resets
 * it.
 */
package com.garmetra.rfid;

import android.util.Log;

import com.garmetra.common.AsDeviceConst;
import com.garmetra.common.OnBytesAvailableListener;
import com.garmetra.event.IOnAsDeviceRfidEvent;
import com.garmetra.sdevice.AsDeviceLib;
import com.garmetra.sdevice.AsDeviceTypeConst;
import com.garmetra.utility.BitShifter;
import com.garmetra.utility.Logger;

import java.util.ArrayList;
import java.util.List;

public class AsDeviceRfidResponse {
	/**
	 * These constants only label the receive states in the order DevidePaket walks a frame; they
	 * do not index into the frame.
	 */
	private static final byte RECV_PKT_START = 0;
	private static final byte RECV_PKT_MSG_TYPE = 1;
	private static final byte RECV_PKT_MSG_CODE = 2;
	private static final byte RECV_PKT_LEN_H = 3;
	private static final byte RECV_PKT_LEN_L = 4;
	private static final byte RECV_PKT_PAYLOAD = 5;
	private static final byte RECV_PKT_PAYLOAD_E = 6;
	private static final byte RECV_PKT_CRC_H = 7;
	private static final byte RECV_PKT_CRC_L = 8;
	/**
	 * While this is null, every decoded result is dropped and no callback fires.
	 */
	public IOnAsDeviceRfidEvent mRfidEvent = null;
	public void setRfidEvent(IOnAsDeviceRfidEvent rfidEvent) {
		mRfidEvent = rfidEvent;
	}
	
	public enum targetType
	{
		PR9200
	}
	
	/**
	 * The target argument is not read; the constructor only sets adcArray[0] to ADC_INIT.
	 */
	public AsDeviceRfidResponse(targetType target) {
		adcArray[0] = ADC_INIT;
	}

	// PC/EPC byte count derived from the length field of the PC word's first byte
	private int getPcEpcLength(int pcMsb) {
		// The expression equals (pcMsb >> 3) * 2 + 2, that is, the EPC word count in bytes plus
		// the two PC bytes. Example: 0x30 gives (0x0C & 0xfe) + 2 = 14 bytes.
		return ((pcMsb >> 2) & 0xfe) + 2;
	}
	
	final int ADC_INIT = -1;
	final int ADC_ARRAY_LEN = 10;
	int adcArray[] = new int[ADC_ARRAY_LEN];
	
	/**
	 * rcv holds one whole frame as unsigned values: [0] preamble, [1] type, [2] command code,
	 * [3..4] big-endian payload length, then the payload from index 5, followed by the trailer.
	 */
	public void parse9200RxData(int[] rcv) {
		Logger.getInstance().addLogDataBuffer(0, rcv);
		int payload_length = ((rcv[3] & 0xFF) << 8) | (rcv[4] & 0xFF);
		// The method drops the frame when the declared length overruns the array. Example: a
		// 10-element frame declaring 6 gives 6 > 5, so it returns.
		if (payload_length > rcv.length - 5)
			return;
		// The code is narrowed to byte so it can match the byte-valued case constants; codes above
		// 0x7F become negative.
		byte cmd = (byte) rcv[2];
		int[] dest = new int[payload_length];
		System.arraycopy(rcv, 5,dest, 0, payload_length);
		int adc = 0;
		switch(cmd) {
		case AsDeviceConst.RCP_CMD_LOCK_C:
		case AsDeviceConst.RCP_CMD_UNTRACEABLE:
		case AsDeviceConst.RCP_CMD_UNTRACEABLE_EX:
		case AsDeviceConst.RCP_ERASE_REGISTRY:
		case AsDeviceConst.RCP_CMD_SET_C_SEL_PARAM:
		case AsDeviceConst.RCP_CMD_SET_C_QRY_PARAM:
		case AsDeviceConst.RCP_CMD_SET_CH:
		case AsDeviceConst.RCP_CMD_SET_FH_LBT:
		case AsDeviceConst.RCP_CMD_SET_TX_PWR:
		case AsDeviceConst.RCP_CMD_CTL_CW:
		case AsDeviceConst.RCP_CMD_SET_HOPPING_TBL:
		case AsDeviceConst.RCP_CMD_SET_MODULATION:
		case AsDeviceConst.RCP_CMD_SET_ANTICOL_MODE:
		case AsDeviceConst.RCP_CMD_WRITE_C_DT:
		case AsDeviceConst.RCP_CMD_BLOCKWRITE_C_DT:
		case AsDeviceConst.RCP_CMD_BLOCKERASE_C_DT:
		case AsDeviceConst.RCP_CMD_READSIGNATURE:
		case AsDeviceConst.RCP_CMD_KILL_RECOM_C:
			if(mRfidEvent != null)	mRfidEvent.onSuccessReceived(dest, cmd);
			break;
		case AsDeviceConst.RCP_CMD_AUTHENTICATE:
			if(mRfidEvent != null)	mRfidEvent.onSuccessReceived(dest, cmd);
			break;
		case AsDeviceConst.RCP_CMD_AUTHENTICATE_EX:
			if(mRfidEvent != null)	mRfidEvent.onSuccessReceived(dest, cmd);
			break;
		case AsDeviceConst.RCP_CMD_GET_BEEP:
			if(mRfidEvent != null)	mRfidEvent.onSuccessReceived(dest, cmd);
			break;
		case AsDeviceConst.RCP_CMD_SET_BEEP:
		// These codes are consumed without any callback.
		case AsDeviceConst.GET_GPIO:
		case AsDeviceConst.GYRO_SENSOR:
		case AsDeviceConst.RCP_CMD_CTL_RESET:
		case AsDeviceConst.RCP_CMD_STOP_AUTO_READ_EX:
		case AsDeviceConst.RCP_CMD_RESPONSE_IMPINJ:
			break;
		case AsDeviceConst.RCP_CMD_FER_TEST:
			if(mRfidEvent != null)	mRfidEvent.onSuccessReceived(dest, cmd);
			break;
		case AsDeviceConst.RCP_CMD_GET_TEMPERATURE:
			if(mRfidEvent != null)	mRfidEvent.onSuccessReceived(dest, cmd);
			break;
		case AsDeviceConst.RCP_CMD_GET_RSSI:
			if(mRfidEvent != null)	mRfidEvent.onSuccessReceived(dest, cmd);
			break;
		case AsDeviceConst.RCP_UPDATE_REGISTRY:
    		// This and the other single-value cases read dest[0] unguarded, so they expect at
    		// least one payload byte.
    		if(mRfidEvent != null)	mRfidEvent.didUpdateRegistry(dest[0]);
			break;
		case AsDeviceConst.RCP_GET_REGISTRY_ITEM:
			if(mRfidEvent != null)	mRfidEvent.onSuccessReceived(dest, cmd);
			break;
		case AsDeviceConst.RCP_BATTERY_RES:
			// battery level from ADC value and its min/max range
			if (dest.length < 3)
				break;
			adc =  dest[0] & 0xFF;
	        int minAdc = dest[1] & 0xFF; 
	        int maxAdc = dest[2] & 0xFF;
	        // The value 16 is passed on when the payload has only the three ADC bytes.
	        int nCharging = 16;
			if(dest.length > 3) {
				nCharging = dest[3] & 0xFF; 
			}

	        // This bump keeps the divisor non-zero when the minimum equals the maximum.
	        if(minAdc == maxAdc) maxAdc+=1;
	        	// Example: adc 150, min 100, max 200 gives 50*100/100 = 50. An adc of 90 gives
	        	// -10, which the next lines clamp to 0.
	        	int battery = ((adc-minAdc)*100)/(maxAdc-minAdc);
	        
			if(battery > 100)	battery = 100;
			else if(battery < 0)		battery = 0;

			Logger.getInstance().addLogData(2,"Battery:"+battery);
			
			if(mRfidEvent != null)	mRfidEvent.onBatteryStateReceived(battery,nCharging);
			break;
		case AsDeviceConst.RCP_CMD_SET_OPTI_FREQ_HPTABLE:
    		if(mRfidEvent != null)	mRfidEvent.didSetOptiFreqHPTable(dest[0]);
			break;
		case AsDeviceConst.RCP_CMD_GET_FREQ_SMARTHOPPING:
			if(mRfidEvent != null)	mRfidEvent.onReceiveSmartMode(dest[0]);
			break;
		case AsDeviceConst.RCP_CMD_SET_FREQ_SMARTHOPPING:
			if(mRfidEvent != null)	mRfidEvent.didSetSmartMode(dest[0]);
			break;
		case AsDeviceConst.COMMAND_FAIL:
    		if(mRfidEvent != null)	mRfidEvent.onFailureReceived(dest);
			break;
		case AsDeviceConst.RCP_CMD_CTL_RD_PWR:		
    		if(mRfidEvent != null)	mRfidEvent.onResetReceived();
			break;
		case AsDeviceConst.RCP_CMD_GET_RD_INFO:
			if(mRfidEvent != null){
				// Each payload byte maps to one char, so the version text can be searched as a
				// string.
				char[] tempChar = new char[dest.length];
				for(int i = 0;i < dest.length;i++){
					tempChar[i] = (char)(dest[i] & 0xff);
				}
				String strVersion = new String(tempChar, 0, tempChar.length);
				
				// The version callback and the two layout checks below are independent, so one
				// payload can trigger both.
				if(strVersion != null && strVersion.contains("RED4")){
					mRfidEvent.onReceivedRFIDModuleVersion(strVersion);
				}

				// Layout 0xB0: bytes 3-6 and 14-19 are big-endian pairs. The middle fields are
				// parsed from the payload's hex text, where characters 14-27 line up with bytes
				// 7-13 at two characters per byte. The short cast makes the LBT level signed, so
				// FFEC gives -20.
				if (dest.length > 19 && (dest[0]&0xff) == 176) {
					// Reader Info
					String temp = AsDeviceLib.int2str(dest);
					int on_time = dest[3] * 256 + dest[4];
					int off_time = dest[5] * 256 + dest[6];
					int sense_time = Integer.parseInt(temp.substring(14, 18), 16);
					int lbt_level = (short) Integer.parseInt(temp.substring(18, 22), 16);
					int fh_enable = Integer.parseInt(temp.substring(22, 24), 16);
					int lbt_enable = Integer.parseInt(temp.substring(24, 26), 16);
					int cw_enable = Integer.parseInt(temp.substring(26, 28), 16);
					int powerLevel = dest[14] * 256 + dest[15];
					int tx_minpower = dest[16] * 256 + dest[17];
					int tx_maxpower = dest[18] * 256 + dest[19];

					mRfidEvent.onReaderInfoReceived(
								on_time, off_time, 
								sense_time, lbt_level, 
								fh_enable, lbt_enable, cw_enable,
								powerLevel, tx_minpower, tx_maxpower);
				} else if (dest.length > 30 && (dest[0]&0xff) == 177){
					// Layout 0xB1: bytes 3-11 are the model, 12-21 the hardware, 22-31 the
					// firmware, and dest[1] is passed as a byte.
					StringBuilder sbModle = new StringBuilder();
					for(int i = 3;i < 12;i++){
						sbModle.append((char)dest[i]);
					}
					StringBuilder sbHW = new StringBuilder();
					for(int i = 12;i < 22;i++){
						sbHW.append((char)dest[i]);
					}
					StringBuilder sbFW = new StringBuilder();
					for(int i = 22;i < 32;i++){
						sbFW.append((char)dest[i]);
					}
					mRfidEvent.onReaderAboutInfo(sbModle.toString(),sbHW.toString(),sbFW.toString(),(byte)dest[1]);
				}
			}
			break;
		case AsDeviceConst.RCP_CMD_GET_REGION:
			if(mRfidEvent != null)	mRfidEvent.onRegionReceived(dest[0]);
			break;
		case AsDeviceConst.RCP_CMD_SET_REGION:
    		if(mRfidEvent != null)	mRfidEvent.didReceiveRegion(dest[0]);
			break;
		case AsDeviceConst.RCP_CMD_GET_C_SEL_PARAM:
			if(mRfidEvent != null)	mRfidEvent.onSelectParamReceived(dest);
			break;
		case AsDeviceConst.RCP_CMD_GET_C_QRY_PARAM:
			if(mRfidEvent != null)	mRfidEvent.onQueryParamReceived(dest);
			break;
		case AsDeviceConst.RCP_CMD_GET_CH:
			if(mRfidEvent != null)	mRfidEvent.onChannelReceived(dest[0], dest[1]);
			break;
		case AsDeviceConst.RCP_CMD_GET_FH_LBT:
			if (mRfidEvent != null && dest.length >= 11) {
				// Fields are big-endian 16-bit pairs, with the LBT level sign-extended through
				// short, so 0xFF 0xEC gives -20. The three mode values are single bytes.
				int readtime = dest[0] * 256 + dest[1];
				int idletime = dest[2] * 256 + dest[3];
				int sensetime = dest[4] * 256 + dest[5];
				int lbtlevel = (short) (dest[6] << 8 | dest[7]);
				int fhmode = dest[8];
				int lbtmode = dest[9];
				int cwmode = dest[10];
				mRfidEvent.onFhLbtReceived(readtime, idletime, sensetime, lbtlevel, fhmode, lbtmode, cwmode);
			}
			break;
		case AsDeviceConst.RCP_CMD_GET_TX_PWR:
			if (mRfidEvent != null && dest.length >= 6) {
				// Three big-endian 16-bit values; for example, 0x01 0x2C gives 300.
				int powerLevel = dest[0] * 256 + dest[1];
				int tx_minpower = dest[2] * 256 + dest[3];
				int tx_maxpower = dest[4] * 256 + dest[5];
				mRfidEvent.onTxPowerLevelReceived(powerLevel, tx_minpower, tx_maxpower);
			}
			break;
		case AsDeviceConst.RCP_CMD_READ_C_UII:
			if(mRfidEvent != null)	{
				Logger.getInstance().addLogData(2,"RCP_CMD_READ_C_UII");
				mRfidEvent.onTagReceived(dest);
			}
			break;
		case AsDeviceConst.RCP_CMD_READ_C_UII_RSSI:
			// the last four payload bytes carry RSSI I/Q and gain I/Q
			if (payload_length < 4)
				break;
			// Each channel is converted to dB (20·log10(rssi) − gain − 63), returned to linear
			// amplitude, combined as a vector magnitude and converted back to dB, with truncation
			// toward zero. Example: both rssi 100 and gain 0 give −23 per channel and −19.99
			// combined, which becomes −19. If both readings are 0, the -Infinity result casts to
			// Integer.MIN_VALUE.
			int rssi_i = dest[payload_length - 4] & 0xFF;
			int rssi_q = dest[payload_length - 3] & 0xFF;
			int gain_i = dest[payload_length - 2] & 0xFF;
			int gain_q = dest[payload_length - 1] & 0xFF;

			double rfin_i = 20.0 * Math.log10(rssi_i) - gain_i - 33.0 - 30.0;
			double rfin_q = 20.0 * Math.log10(rssi_q) - gain_q - 33.0 - 30.0;
			rfin_i = Math.pow(10, rfin_i / 20.0);
			rfin_q = Math.pow(10, rfin_q / 20.0);
			int rssi = (int)(20.0 * Math.log10(Math.sqrt(Math.pow(rfin_i, 2) + Math.pow(rfin_q, 2))));
			
			// The tag bytes are passed on without the four trailing signal bytes.
			int newDest[] = new int[payload_length - 4];
			System.arraycopy(dest, 0,newDest, 0, payload_length - 4);
			if(mRfidEvent != null) mRfidEvent.onTagWithRssiReceived(newDest,rssi);
			break;
		case AsDeviceConst.RCP_CMD_READ_C_UII_TID:
			System.out.println("0. dest = " + dest[0]);
			if(mRfidEvent != null) {
				System.out.println("1. dest = " + dest[0]);
				// A one-byte payload, or a PC length longer than the payload, ends this case
				// without a callback.
				if(dest.length == 1)
					break;
				// The PC word sets the split point. Example: dest[0] 0x30 with a 26-byte payload
				// gives 14 PC/EPC bytes and a 12-byte TID.
				int pcEpcLength = getPcEpcLength(dest[0]);
				if(pcEpcLength > dest.length)
					break;
				int[] pcEpc = new int[pcEpcLength];
				int[] tid = new int[dest.length - pcEpcLength];
				System.arraycopy(dest, 0, pcEpc, 0, pcEpc.length);
				System.arraycopy(dest, pcEpc.length, tid, 0, tid.length);
				mRfidEvent.onTagWithTidReceived(pcEpc, tid);
			}
			break;
		case AsDeviceConst.RCP_CMD_READ_C_DT:
    		if(mRfidEvent != null)	mRfidEvent.onTagMemoryReceived(dest);
			break;
		case AsDeviceConst.RCP_CMD_READ_C_DT_EX:
    		if(mRfidEvent != null)	mRfidEvent.onTagMemoryLongReceived(dest);
			break;
		case AsDeviceConst.RCP_CMD_GET_SESSION:
			if(mRfidEvent != null)	mRfidEvent.onSessionReceived(dest[0]);
			break;
		case AsDeviceConst.RCP_CMD_GET_HOPPING_TBL:
			if(mRfidEvent != null)	mRfidEvent.onSuccessReceived(dest, cmd);
			break;
		case AsDeviceConst.RCP_CMD_GET_MODULATION:
			if(mRfidEvent != null)	mRfidEvent.onSuccessReceived(dest, cmd);
			break;
		case AsDeviceConst.RCP_CMD_GET_ANTICOL_MODE:
    		if(mRfidEvent != null) {
				// A five-byte payload supplies all five values. Any other length passes 0 as the
				// fifth value but still reads dest[0..3].
				if(payload_length == 5)
					mRfidEvent.onReceiveAntimode(dest[0], dest[1], dest[2], dest[3],dest[4]);
				else
					mRfidEvent.onReceiveAntimode(dest[0], dest[1], dest[2], dest[3],0);	
    		}
			break;
    	case AsDeviceConst.RCP_CMD_TRANSPORT:
    		if (mRfidEvent != null && payload_length >= 2) {
				// rcv index 7 is payload index 2, so powerData is the payload after its two-byte
				// bit count. That array, the count and 1 go to BitShifter.bit_array_shift_l, and
				// no callback follows.
				int[] powerData = new int[payload_length - 2];
				System.arraycopy(rcv, 7,powerData, 0, powerData.length);
    			int bitlen = (dest[0]&0xff)<<8 | (dest[1]&0xff);
    			BitShifter.bit_array_shift_l(powerData, bitlen, 1);
			}
    		break;
		default:
			// Any code without its own case is forwarded raw through onSuccessReceived.
			if(mRfidEvent != null) mRfidEvent.onSuccessReceived(dest, cmd);			
		}
	}
	/**
	 * These fields persist between chunks so a frame may span several onBytesAvailable calls.
	 */
	private int m_nRecvState = RECV_PKT_START;
	private int m_nPktLen = 0;
	private int m_nPayLoadCnt = 0;
	private List<Byte> mIncoming = new ArrayList<>();


	public void init() {
		m_nRecvState = RECV_PKT_START;
		m_nPktLen = 0;
		m_nPayLoadCnt = 0;
		mIncoming.clear();
		adcArray[0] = ADC_INIT;
	}

	/**
	 * The method advances the frame state by one byte. isFirstData forces the START state, so a
	 * partly collected frame is discarded and this byte is tested as a new preamble.
	 */
	private synchronized void DevidePaket(byte btData,boolean isFirstData) {
		
		if(isFirstData)
			m_nRecvState = RECV_PKT_START;
				
		switch (m_nRecvState) 
		{
			case RECV_PKT_START:
			   m_nPktLen = 0;
			   m_nPayLoadCnt = 0;
			   mIncoming.clear();
			   // Bytes before a preamble are dropped one at a time while the state stays at START.
			   if(btData == AsDeviceConst.PREAMBLE){
					mIncoming.add(btData);
					m_nRecvState = RECV_PKT_MSG_TYPE;
			   }
			   break;
			   case RECV_PKT_MSG_TYPE:
				   mIncoming.add(btData);
				   m_nRecvState = RECV_PKT_MSG_CODE;
				   break;
			   case RECV_PKT_MSG_CODE:
				   mIncoming.add(btData);
				   m_nRecvState = RECV_PKT_LEN_H;
				   break;
			   case RECV_PKT_LEN_H:
				   mIncoming.add(btData);
				   m_nRecvState = RECV_PKT_LEN_L;
				   break;
			   case RECV_PKT_LEN_L:
				   mIncoming.add(btData);
				   // The length is big-endian from frame bytes 3-4. A zero length jumps straight
				   // to the end-mark check.
				   m_nPktLen = (mIncoming.get(3)&0xff) << 8 | mIncoming.get(4)&0xff;
				   if (0 == m_nPktLen) 
				   {
						m_nRecvState = RECV_PKT_PAYLOAD_E;
				   } 
				   else  
					   m_nRecvState = RECV_PKT_PAYLOAD;
				   break;				
				case RECV_PKT_PAYLOAD:
					mIncoming.add(btData);
					m_nPayLoadCnt += 1;
					if (m_nPayLoadCnt == m_nPktLen) 
						m_nRecvState = RECV_PKT_PAYLOAD_E;
					break;				
				case RECV_PKT_PAYLOAD_E:
					// Any other byte discards the frame. That byte is not retried as a preamble;
					// the next byte is.
					if (AsDeviceConst.ENDMARK == btData) 
					{
						mIncoming.add(btData);
						m_nRecvState = RECV_PKT_CRC_H;	
					} 
					else 
					{
						mIncoming.clear();
						m_nRecvState = RECV_PKT_START;
					}
					break;
				case RECV_PKT_CRC_H:
					mIncoming.add(btData);
					m_nRecvState = RECV_PKT_CRC_L;
					break;
				case RECV_PKT_CRC_L:
					mIncoming.add(btData);
					// The collected Bytes become unsigned ints, the form that Chk_CRC and
					// parse9200RxData take.
					int []ba = new int[mIncoming.size()];
					 int pos = 0;
					 for (Byte b : mIncoming.toArray(new Byte[0]))
						 ba[pos++] = b & 0xff;
					
					StringBuilder sb = new StringBuilder();
					for(int n=0; n<ba.length; ++n)
					{
						sb.append(String.format("%02X ", ba[n]));
					}

					// A frame failing the CRC is discarded silently.
					if(!AsDeviceLib.Chk_CRC(ba))		
					{
						mIncoming.clear();
						m_nRecvState = RECV_PKT_START;
						return;
					}
					// Only frames whose type byte has a zero high nibble are decoded; the rest are
					// dropped after passing the CRC.
					if((ba[1]&0xF0) == 0x00)
						parse9200RxData(ba);
					m_nRecvState = RECV_PKT_START;							
					break;
		}
	}

	/**
	 * The previous chunk's arrival time is first set at construction and updated on every chunk.
	 */
	long oldTime = System.currentTimeMillis();
	/**
	 * The method returns true after a gap of 100 ms or more, or after 30-99 ms when the chunk has
	 * at least 20 bytes. Example: a 12-byte chunk after 50 ms returns false and is treated as a
	 * continuation. Because every call moves oldTime, it must run exactly once per chunk.
	 */
	private boolean GetTimeOutCheck(byte[] rxData)
	{
		boolean flag = true;

		long newTime = System.currentTimeMillis();
		long differentTime= newTime - oldTime;
		oldTime = newTime;

		if(differentTime < 30)
		{
			flag = false;
		}
		else if(differentTime < 100)
		{
			if(rxData.length < 20)
				flag = false;
		}
		return flag;
	}

	private OnBytesAvailableListener mListener = new OnBytesAvailableListener() {
		@Override
		public void onBytesAvailable(byte[] rxData) {
			// A restart needs the timing check to pass and the chunk to begin with the preamble
			// followed by a response or notification type. A one-byte chunk only needs the
			// preamble.
			boolean isFirst = false;
			if(GetTimeOutCheck(rxData))
			{
				if (rxData.length > 1) 
					isFirst = (rxData[0] == AsDeviceConst.PREAMBLE && (rxData[1] == AsDeviceConst.RCP_MSG_RSP | rxData[1] == AsDeviceConst.RCP_MSG_NOTI));
				else
					isFirst = (rxData[0] == AsDeviceConst.PREAMBLE);
			}

			int length = rxData.length;
			for (int i = 0; i < length; i++) 
			{
				// Only a chunk's first byte can restart framing; the others always continue the
				// current frame.
				if(i == 0)
					DevidePaket(rxData[i],isFirst);
				else
					DevidePaket(rxData[i],false);
			}
		}

	// Data delivered through this second callback is ignored.
	@Override
	public void onBytesAvailable2(byte[] data) { }
	};

	public OnBytesAvailableListener getOnBytesAvailableListener(){
		return mListener;
	}

	AsDeviceTypeConst.ioType m_nType;
	public void setDeviceType(AsDeviceTypeConst.ioType nType) {
		Log.i("iO","RECV" + nType);
		m_nType = nType;

	}

	StringBuilder mSb = new StringBuilder();
}
