/*
 * Byte and int constants for the reader protocol: message types, command codes, option values for
 * regions, sessions, memory banks and similar settings, and status codes. Command and status
 * values are declared as byte, and option values as int. Several names share one value, so code
 * that receives a value cannot always tell which name was meant.
 */
package com.garmetra.common;

/**
 * Holds only static final fields, so callers read the values straight from the class and never
 * need an instance.
 */
public class AsDeviceConst {
	/**
	 * A static final String set from a literal is a compile-time constant, so the Java compiler
	 * copies it into each class that uses it. Those classes must be recompiled to see a new value,
	 * and the same holds for every constant here.
	 */
	public static final String strLibVersion = "1.0.6";
	//============ Constants ========================================
	//=== #define 상수
	public static final byte PREAMBLE = (byte)0xBB;
	/**
	 * Values above 0x7F become negative once cast to byte, so PREAMBLE is -69. Compare received
	 * bytes with the constant itself, or mask them with (b & 0xFF) and compare with 0xBB, which is
	 * 187.
	 */
	public static final byte ENDMARK = (byte)0x7E;
	public static final byte HEADER_CMD = (byte)0x00;
	
	//=== Rcp Msg
	public static final byte RCP_MSG_CMD = (byte)0x00;
	/**
	 * The message type values run from 0x00 to 0x04. RCP_MSG_CMD, HEADER_CMD and RCP_CMD_INVALID
	 * are all 0x00.
	 */
	public static final byte RCP_MSG_RSP = (byte)0x01;
	public static final byte RCP_MSG_NOTI = (byte)0x02;
	public static final byte RCP_MSG_TEST = (byte)0x03;
	public static final byte RCP_MSG_CAP = (byte)0x04;
	
	//=== Rcp command
	public static final byte RCP_CMD_INVALID = (byte)0x00;
	public static final byte RCP_CMD_CTL_RD_PWR = (byte)0x01;
	public static final byte RCP_CMD_CTL_RD_CON = (byte)0x02;
	public static final byte RCP_CMD_GET_RD_INFO = (byte)0x03;
	public static final byte RCP_CMD_GET_REGION = (byte)0x06;	
	public static final byte RCP_CMD_SET_REGION = (byte)0x07;
	public static final byte RCP_CMD_CTL_RESET = (byte)0x08;
	/**
	 * Shares 0x01 with RCP_CMD_CTL_RD_PWR, so these two cannot both be case labels in one switch.
	 * Java rejects duplicate case constants at compile time.
	 */
	public static final byte RCP_CMD_CTL_RESET_OBSOLETE = (byte)0x01;
	public static final byte RCP_CMD_GET_C_SEL_PARAM = (byte)0x0B;
	public static final byte RCP_CMD_SET_C_SEL_PARAM = (byte)0x0C;
	public static final byte RCP_CMD_GET_C_QRY_PARAM = (byte)0x0D;
	public static final byte RCP_CMD_SET_C_QRY_PARAM = (byte)0x0E;	
	public static final byte RCP_CMD_SET_TRIGGER_STOPCONDITION = (byte)0x10;	
	public static final byte RCP_CMD_GET_CH = (byte)0x11;
	/**
	 * 0xAA is also RCP_CMD_GET_BEEP below.
	 */
	public static final byte RCP_CMD_GET_CH_OBSOLETE = (byte)0xAA;
	public static final byte RCP_CMD_SET_CH = (byte)0x12;
	public static final byte RCP_CMD_SET_CH_OBSOLETE = (byte)0xAB;
	/**
	 * 0xAB is used by RCP_CMD_SET_CH_OBSOLETE, this constant and RCP_CMD_SET_BEEP, so a received
	 * 0xAB cannot tell them apart.
	 */
	public static final byte RCP_CMD_SET_BEEPVIBILLUM = (byte)0xAB;
	public static final byte RCP_CMD_GET_FH_LBT = (byte)0x13;
	public static final byte RCP_CMD_SET_FH_LBT = (byte)0x14;	
	public static final byte RCP_CMD_GET_TX_PWR = (byte)0x15;
	public static final byte RCP_CMD_SET_TX_PWR = (byte)0x16;	
	public static final byte RCP_CMD_CTL_CW = (byte)0x17;
	/**
	 * 0xB0 is also PDR_STATUS below and BLUETOOTH_NOT_AVAILABLE in DeviceIoConst.
	 */
	public static final byte RCP_CMD_CTL_CW_OBSOLETE = (byte)0xB0;
	
	public static final byte RCP_CMD_READ_C_UII = (byte)0x22;
	public static final byte RCP_CMD_READ_C_UII_RSSI = (byte)0x23;
	public static final byte RCP_CMD_READ_C_USER_DT = (byte)0x24;
	public static final byte RCP_CMD_READ_C_UII_TID = (byte)0x25;
	public static final byte RCP_CMD_READ_C_EX2 = (byte)0x26;
	
	public static final byte RCP_CMD_STRT_AUTO_READ = (byte)0x27;
	public static final byte RCP_CMD_STOP_AUTO_READ = (byte)0x28;
	public static final byte RCP_CMD_READ_C_DT = (byte)0x29;
	public static final byte RCP_CMD_READ_C_DT_EX = (byte)0x2A;
	public static final byte RCP_CMD_READ_C_DT_PARM = (byte)0x2B;	
	public static final byte RCP_CMD_GET_SESSION = (byte)0x2E;
	public static final byte RCP_CMD_SET_SESSION = (byte)0x2F;	
	public static final byte RCP_CMD_GET_HOPPING_TBL = (byte)0x30;
	public static final byte RCP_CMD_SET_HOPPING_TBL = (byte)0x31;	
	public static final byte RCP_CMD_GET_MODULATION = (byte)0x32;
	public static final byte RCP_CMD_SET_MODULATION = (byte)0x33;	
	public static final byte RCP_CMD_GET_ANTICOL_MODE = (byte)0x34;
	public static final byte RCP_CMD_SET_ANTICOL_MODE = (byte)0x35;
	public static final byte RCP_CMD_STRT_AUTO_READ_EX = (byte)0x36;
	public static final byte RCP_CMD_STOP_AUTO_READ_EX = (byte)0x37;
	public static final byte RCP_CMD_START_AUTO_READ_RSSI = (byte)0x38;
	public static final byte RCP_CMD_STOP_AUTO_READ_RSSI = (byte)0x39;	
	public static final byte RCP_CMD_STRT_AUTO_READ_EX2 = (byte)0x3A;
		
	public static final byte RCP_CMD_RESPONSE_IMPINJ = (byte)0x3D;
		
	public static final byte RCP_CMD_WRITE_C_DT = (byte)0x46;
	public static final byte RCP_CMD_BLOCKWRITE_C_DT = (byte)0x47;
	public static final byte RCP_CMD_BLOCKERASE_C_DT = (byte)0x48;
	public static final byte RCP_CMD_WRITE_C_DT_PARM = (byte)0x49;
	
	public static final byte RCP_CMD_TRANSPORT = (byte)0x4D;	
	public static final byte RCP_CMD_READSIGNATURE = (byte)0x58;	
	public static final byte RCP_CMD_KILL_RECOM_C = (byte)0x65;
	public static final byte RCP_CMD_READER_PRG_MODE = (byte)0x6C;	
	public static final byte RCP_CMD_LOCK_C = (byte)0x82;
	public static final byte RCP_CMD_AUTHENTICATE = (byte)0x84;
	public static final byte RCP_CMD_UNTRACEABLE = (byte)0x85;
	public static final byte RCP_CMD_AUTHENTICATE_EX = (byte)0x86;
	public static final byte RCP_CMD_UNTRACEABLE_EX = (byte)0x87;
	public static final byte RCP_CMD_LOCK_C_PARM = (byte)0x88;	
	public static final byte RCP_CMD_GET_BEEP = (byte)0xAA;
	public static final byte RCP_CMD_SET_BEEP = (byte)0xAB;
	public static final byte RCP_CMD_PACKET_TEST= (byte)0xAC;
	public static final byte RCP_CMD_FER_TEST= (byte)0xAD;
	public static final byte RCP_CMD_CAL_GPADC = (byte)0xAF;
	public static final byte RCP_CMD_GET_TEMPERATURE = (byte)0xB7;
	public static final byte RCP_CMD_GET_RSSI = (byte)0xC5;
	public static final byte RCP_CMD_SCAN_RSSI = (byte)0xC6;
	public static final byte RCP_CMD_GET_LEAKAGE_RSSI = (byte)0xCE;	
	/**
	 * These names lack the RCP_CMD_ prefix, but they are byte command codes in the same 0xD2 to
	 * 0xD9 run.
	 */
	public static final byte RCP_UPDATE_REGISTRY = (byte)0xD2;
	public static final byte RCP_ERASE_REGISTRY = (byte)0xD3;
	public static final byte RCP_GET_REGISTRY_ITEM = (byte)0xD4;
	public static final byte GET_GPIO = (byte)0xD6;
	public static final byte SET_GPIO = (byte)0xD7;
	public static final byte GET_POWER_TABLE = (byte)0xD8;
	public static final byte SET_POWER_TABLE = (byte)0xD9;
	
	
	public static final byte RCP_CMD_SET_OPTI_FREQ_HPTABLE = (byte)0xE4;
	public static final byte RCP_CMD_GET_FREQ_SMARTHOPPING = (byte)0xE5;
	public static final byte RCP_CMD_SET_FREQ_SMARTHOPPING = (byte)0xE6;
	
	/**
	 * 0xFF as a byte is -1, and CRC_ERROR has the same value.
	 */
	public static final byte COMMAND_FAIL = (byte)0xFF;
			
	
	//=== Rcp command notification
	public static final byte PDR_STATUS = (byte)0xB0;
	public static final byte PDR_INFO_SET = (byte)0xB1;
	public static final byte RCP_BATTERY_RES = (byte)0xDD;
	
	//=== power 
	public static final int SLEEP = 0;
	/**
	 * The int constants from here on must be cast to byte before they go into a byte buffer. All
	 * of them fit, since the largest is 0xFF.
	 */
	public static final int DEEPSLEEP = 1;
	
	//=== Reader infomation
	public static final int MODEL = 0;
	public static final int SERIAL_NUM = 1;
	public static final int MANUFACTURER = 2;
	public static final int FREQUENCY = 3;
	public static final int TAG_TYPE = 4;
	
	//== Region
	public static final int REGION_KOREA = 0x11;
	/**
	 * The high four bits of each region code differ, except for CHINA1 and CHINA2, which differ
	 * only in the low four bits (0x51 and 0x52).
	 */
	public static final int REGION_US = 0x21;
	public static final int REGION_EU = 0x31;
	public static final int REGION_JAPAN = 0x41;
	public static final int REGION_CHINA1 = 0x51;
	public static final int REGION_CHINA2 = 0x52;
	
	//== Certain variable
	public static final int INVENTORY_S0 = 0x00;
	public static final int INVENTORY_S1 = 0x01;
	public static final int INVENTORY_S2 = 0x02;
	public static final int INVENTORY_S3 = 0x03;
	public static final int INVENTORY_SL = 0x04;
	
	public static final int MB_RFU = 0x00;
	public static final int MB_EPC = 0x01;
	public static final int MB_TID = 0x02;
	public static final int MB_USER = 0x03;	
	
	public static final int TRUC_DISABLE = 0x00;
	public static final int TRUC_ENABLE = 0x01;
	
	public static final int DR81 = 0x00;
	public static final int DR643 = 0x01;
	
	public static final int NO_PILOT = 0x00;
	public static final int PILOT = 0x01;
	
	//=== Select proerty
	public static final int SEL_ALL1 = 0x00;
	public static final int SEL_ALL2 = 0x01;
	public static final int SEL_NOT_SL = 0x02;
	public static final int SEL_SL = 0x03;
	
	//=== Session
	public static final int SESSION_S0 = 0x00;
	public static final int SESSION_S1 = 0x01;
	public static final int SESSION_S2 = 0x02;
	public static final int SESSION_S3 = 0x03;
	
	//=== Inventory Target
	public static final int TARGET_A = 0x00;
	public static final int TARGET_B = 0x01;
	
	//=== Inventory Slot
	public static final int MIN_SLOT = 0x00;
	/**
	 * The slot range is inclusive, 0 to 15, which fits in four bits.
	 */
	public static final int MAX_SLOT = 0x0F;
		
	//=== Frequncy Hopping
	public static final int FH_DISABLE = 0x00;
	public static final int FH_ENABLE = 0x01;
	
	//=== LBT
	public static final int LBT_DISABLE = 0x00;
	public static final int LBT_ENABLE = 0x01;
	
	//=== CW
	public static final int CW_DISABLE = 0x00;
	public static final int CW_ENABLE = 0x01;
	
	//=== CW signal
	public static final int CW_SIG_OFF = 0x00;
	/**
	 * As an int this is 255, and cast to byte it is -1.
	 */
	public static final int CW_SIG_ON = 0xFF;
	
	//=== Sensitivity Threshold
	public static final int HIGH_SENSITIVE = 0x00;
	public static final int HIGH_SPEED = 0x01;
	
	//=== Leakage
	public static final int MANUAL = 0xFF;	
	
	//=== Lock
	public static final int RESERVE_B = 0x01;
	public static final int RESERVE_C = 0x02;
	/**
	 * RESERVE_B and STORE are both 0x01, so the value alone does not show which one was meant.
	 * ERASE is 0xFF.
	 */
	public static final int STORE = 0x01;
	public static final int ERASE = 0xFF;
	
	//=== Registry Item
	public static final int REGISTRY_VERSION = 0;
	/**
	 * Registry item numbers are not consecutive here. Only 0 and 9 are named.
	 */
	public static final int TX_POWER_TABLE = 9;
	
	// === Handle option
	public static final int NO_RN16_HANDLE = 0;
	public static final int APPEND_RN16_HANDLE = 1;
	public static final int NO_CRC = 0;
	public static final int APPEND_CRC = 1;
	
	//=== Select action and target	
	public static final int NO_ACTION_STATE = 0;
	/**
	 * The states run from 0 to 6 in declaration order.
	 */
	public static final int SELECT_STATE = 1;
	public static final int QUERY_STATE = 2;
	public static final int REPLY_STATE = 3;
	public static final int ACKNOWLEDGED_STATE = 4;
	public static final int OPEN_STATE = 5;
	public static final int SECURED_STATE = 6;
	
	//=== Status Code
	//=== Common
	public static final byte NO_ERROR = 0x0;
	/**
	 * Common status codes start at 0, and receiver errors continue from 0x3 to 0x8.
	 */
	public static final byte READER_NOT_READY = 0x1;
	public static final byte INVALID_ARGUMENT = 0x2;
	
	//=== Receiver
	public static final byte INVALID_PACKET = 0x3;
	public static final byte INVALID_PACKET_CRC = 0x4;
	public static final byte NOT_RESPONSE = 0x5;
	public static final byte NOT_NOTIFICATION = 0x6;
	public static final byte UNEXPECTED_RESPONSE = 0x7;
	public static final byte INVALID_RESPONSE_ARGUMENT = 0x8;
	
	//=== Notification
	public static final byte AUTOREAD_COMPLETE = (byte)0xF0;
	/**
	 * The notification codes 0xF0 and 0xF1 and the native code 0xF5 share the 0xF0 range with 0xF2
	 * to 0xF4 and 0xF6 in DeviceIoConst.
	 */
	public static final byte UNEXPECTED_NOTIFICATION = (byte)0xF1;
	
	//=== OS Native
	public static final byte NATIVE_NOT_SUPPORT = (byte)0xF5;
	
	//=== Read/Write
	public static final byte READ_MEM_FAILURE = 0x9;
	public static final byte WRITE_DATA_FAILURE = 0x10;
	public static final byte BUSY_READ_MULTIPLE = 0x0B;
	public static final byte NOT_IN_READ_MULTIPLE = 0x0D;
	public static final byte INVALID_COMMAND_PARAM = 0x0E;
	public static final byte KILL_TAG_FAILURE = 0x12;
	public static final byte LOCK_TAG_FAILURE = 0x13;
	public static final byte READ_TAG_FAILURE = 0x15;
	public static final byte NOT_SUPPORTED_COMMAND = 0x18;
	//=== Special
	public static final byte GYRO_SENSOR = (byte)0xED;
	/**
	 * CRC_ERROR equals COMMAND_FAIL (0xFF), and UNKNOWN_FAILURE is one below it at 0xFE.
	 */
	public static final byte CRC_ERROR = (byte)0xFF;
	public static final byte UNKNOWN_FAILURE = (byte)0xFE;
}
