package com.garmetra.sdevice;

import com.garmetra.common.AsDeviceConst;
import com.garmetra.event.IOnAsDeviceRfid;
import com.garmetra.rfid.AsDeviceRfidChannelInfo;
import com.garmetra.rfid.AsDeviceRfidFhLbtParam;
import com.garmetra.rfid.AsDeviceRfidTypeCQuery;
import com.garmetra.rfid.AsDeviceRfidTypeCSelect;
import com.garmetra.rfid.AsDeviceRfidTypeCTag;

/**
 * Rf 모듈 - RCP 프로토콜 클래스.<p>
 */
public class Rcp9200 implements IOnAsDeviceRfid 
{
	/**
	 * The class keeps no state. Each builder starts a frame in the given packet, writes its
	 * payload from offset 5, and closes it with endEncodePacket. An exception inside the try is
	 * printed and reported as false.
	 */
	public Rcp9200()
	{
	}
		
	/**
	 * Power On RCP 명령 구성 (RCP type : 1)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param on 1:On, 0:Off
	 * @return 성공 여부
	 */		
	@Override
	public boolean setDevicePower( AsDevicePacket rcp, int on )
	{
		byte[] data = new byte[ 1 ];
		// Any positive on sends 0xFF; zero or a negative value sends 0x00.
		data[ 0 ] = on > 0 ? ( byte ) 0xFF : 0x00;
		
		try{
			// The payload is one byte. Code 1 is shared with the overloads below, which send 6-
			// and 7-byte payloads.
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_CTL_RD_PWR, data.length, true );
			AsDeviceLib.copyByteArray( data, 0, rcp.packet, 5, data.length);
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Power On RCP(Parameter Set) 명령 구성 (RCP type : 1)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param on 1:On, 0:Off
	 * @param beep Beep Off/On
	 * @param vib Vibrator Off/On
	 * @param led Led Off/On
	 * @param illuminate Illuminate Off/On
	 * @param target Null or 0:A, 1:B, 2:Toggling
	 * @return 성공 여부
	 */		
	@Override
	public boolean setDevicePower( AsDevicePacket rcp, int on, int beep, int vib, int led, int illuminate, int target )
	{
		try{
			// Six one-byte fields go at offsets 5..10 in parameter order, and the length must stay
			// 6 to match.
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_CTL_RD_PWR, 6, true );
			AsDeviceLib.convertIntToByteArray( on, rcp.packet, 5, 1 );
			AsDeviceLib.convertIntToByteArray( beep, rcp.packet, 6, 1 );
			AsDeviceLib.convertIntToByteArray( vib, rcp.packet, 7, 1 );
			AsDeviceLib.convertIntToByteArray( led, rcp.packet, 8, 1 );
			AsDeviceLib.convertIntToByteArray( illuminate, rcp.packet, 9, 1 );
			AsDeviceLib.convertIntToByteArray( target, rcp.packet, 10, 1 );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Power On RCP(Parameter Set)(SetDevicePower_PowerOnBeep) 명령 구성 (RCP type : 1)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param on 1:On, 0:Off
	 * @param beep Beep Off/On
	 * @param vib Vibrator Off/On
	 * @param led Led Off/On
	 * @param illuminate Illuminate Off/On
	 * @param powerOnBeep Power on beep Off/On
	 * @param target Null or 0:A, 1:B, 2:Toggling
	 * @return 성공 여부
	 */		
	@Override
	public boolean setDevicePower( AsDevicePacket rcp, int on, int beep, int vib, int led, int illuminate, int powerOnBeep,int target )
	{
		try{
			// Seven one-byte fields follow. powerOnBeep takes offset 10 and pushes target to 11,
			// so the order and the length 7 must change together.
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_CTL_RD_PWR, 7, true );
			AsDeviceLib.convertIntToByteArray( on, rcp.packet, 5, 1 );
			AsDeviceLib.convertIntToByteArray( beep, rcp.packet, 6, 1 );
			AsDeviceLib.convertIntToByteArray( vib, rcp.packet, 7, 1 );
			AsDeviceLib.convertIntToByteArray( led, rcp.packet, 8, 1 );
			AsDeviceLib.convertIntToByteArray( illuminate, rcp.packet, 9, 1 );
			AsDeviceLib.convertIntToByteArray( powerOnBeep, rcp.packet, 10, 1 );
			AsDeviceLib.convertIntToByteArray( target, rcp.packet, 11, 1 );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Reader Information(Hardware Version) 요청 명령 구성(RCP Type : 3)<p>
	 * Packet Type은 'GetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param type Information Type
	 * @return 성공 여부
	 */		
	@Override
	public boolean getReaderInfo( AsDevicePacket rcp, int type )
	{
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_GET_RD_INFO, 1, true );
			AsDeviceLib.convertIntToByteArray( type, rcp.packet, 5, 1 );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Reader Information(country code by setRegion()) 요청 명령 구성(RCP Type : 6)<p>
	 * Packet Type은 'GetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @return 성공 여부
	 */		
	@Override
	public boolean getRegion( AsDevicePacket rcp )
	{
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_GET_REGION, 0, true );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Set Country Code(country region) 요청 명령 구성(RCP Type : 7)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param region country code
	 * @return 성공 여부
	 */		
	@Override
	public boolean setRegion( AsDevicePacket rcp, int region )
	{
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_SET_REGION, 1, true );
			AsDeviceLib.convertIntToByteArray( region, rcp.packet, 5, 1 );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Reset Reader 요청 명령 구성(RCP Type : 8)<p>
	 * Packet Type은 'SetResponse'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @return 성공 여부
	 */		
	@Override
	public boolean resetReader( AsDevicePacket rcp )
	{
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_CTL_RESET, 0, true );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Type C Select Parameter 를 조회하는 명령 구성(RCP type : 11)<p>
	 * Packet Type은 'GetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @return 성공 여부
	 */		
	@Override
	public boolean getTypeCSelectParam( AsDevicePacket rcp )
	{
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_GET_C_SEL_PARAM, 0, true );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Type C Select Parameter 를 설정하는 명령 구성(RCP type : 12)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param param Type C Select Parameter Instance
	 * @return 성공 여부
	 */		
	@Override
	public boolean setTypeCSelectParam( AsDevicePacket rcp, AsDeviceRfidTypeCSelect param )
	{
		// The payload is packed byte(1) + pointer(4) + length(1) + truncate(1) + mask, which gives
		// 7 + param.length. This runs outside the try, so a null param throws to the caller
		// instead of returning false.
		int length = 7 + param.length;
		try{
			// All checks run before startEncodePacket, so a rejected call leaves rcp untouched.
			// target must be 0..4, memoryBank 0..3, truncate 0 or 1, and length must equal the
			// mask array size. The exception carries code 2 and is turned into false below.
			if ( ( param.target != 0 
				&& param.target != 1 
				&& param.target != 2 
				&& param.target != 3 
				&& param.target != 4 ) 
			 || ( param.memoryBank != 1 
				&& param.memoryBank != 0 
				&& param.memoryBank != 2 
				&& param.memoryBank != 3 ) 
			 || ( param.truncate != 1 && param.truncate != 0 ) 
			 || param.length != param.mask.length ) {
				throw new AsDeviceException( "invalid argument", (byte) 2 );
			}

			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_SET_C_SEL_PARAM, length, true );
				
			// target(3bit) | action(3bit) | memory bank(2bit)
			int data = (param.target << 5 ) + (param.action << 2) + param.memoryBank; 
			AsDeviceLib.convertIntToByteArray( data, rcp.packet, 5, 1 );
			// The pointer goes out as a 4-byte field at offsets 6..9, so the length byte follows
			// at 10.
			AsDeviceLib.convertLongToByteArray( param.pointer, rcp.packet, 6, 4 ); 
			AsDeviceLib.convertIntToByteArray( param.length, rcp.packet, 10, 1 ); 
			// truncate occupies only bit 7: a value of 1 gives 0x80, and the low seven bits are
			// always zero.
			data = param.truncate << 7;
			AsDeviceLib.convertIntToByteArray( data, rcp.packet, 11, 1 );
			AsDeviceLib.copyByteArray( param.mask, 0, rcp.packet, 12, param.mask.length );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Type C Query Parameter 를 조회하는 명령 구성(RCP type : 13)<p>
	 * Packet Type은 'GetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @return 성공 여부
	 */		
	@Override
	public boolean getTypeCQueryParam( AsDevicePacket rcp )
	{
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_GET_C_QRY_PARAM, 0, true );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Type C Query Parameter 를 설정하는 명령 구성(RCP type : 14)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param param Type C Query Parameter Instance
	 * @return 성공 여부
	 */		
	@Override
	public boolean setTypeCQueryParam( AsDevicePacket rcp, AsDeviceRfidTypeCQuery param )
	{
		try{
			// Each limit matches the bit width the field gets below. DR, TRext and target have 1
			// bit, M, Sel and session have 2 bits, and slot_num has 4 bits (0..15).
			if ( ( param.queryDR != 0 && param.queryDR != 1 ) 
					|| param.queryM < 0 || param.queryM > 3 || ( param.trext != 0 && param.trext != 1 )
					|| (param.sel < 0 || param.sel > 3 ) || (param.session < 0 || param.session > 3) || ( param.target != 0 && param.target != 1 ) 
					|| param.slot_num < 0 || param.slot_num > 15 ) { 
				throw new AsDeviceException( "invalid argument", (byte) 2 );
			}		

			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_SET_C_QRY_PARAM, 2, true );

			// The layout is DR in bit 7, M in bits 6-5, TRext in bit 4, Sel in bits 3-2 and
			// session in bits 1-0. For example, DR 0, M 1, TRext 1, Sel 0 and session 1 give 0x20
			// | 0x10 | 0x01 = 0x31.
			int data = (param.queryDR << 7 ) | (param.queryM << 5 ) | (param.trext << 4 ) | (param.sel << 2 ) | param.session ; 
			AsDeviceLib.convertIntToByteArray( data, rcp.packet, 5, 1 );	
			// target goes in bit 7 and slot_num in bits 6-3, and the low three bits stay zero.
			// target 1 with slot_num 4 gives 0x80 | 0x20 = 0xA0.
			data = (param.target << 7 ) | (param.slot_num << 3 );
			AsDeviceLib.convertIntToByteArray( data, rcp.packet, 6, 1 );	
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Current Channel 을 조회하는 명령 구성(RCP type : 17)<p>
	 * Packet Type은 'GetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @return 성공 여부
	 */		
	@Override
	public boolean getCurrChannel( AsDevicePacket rcp )
	{
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_GET_CH, 0, true );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Current Channel 을 설정하는 명령 구성(RCP type : 18)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param param RFID Channel Information Instance
	 * @return 성공 여부
	 */		
	@Override
	public boolean setCurrChannel( AsDevicePacket rcp, AsDeviceRfidChannelInfo param )
	{
		try{
			// Both values go into single bytes, so each is limited to 0..255.
			if ( param.channel_num < 0 || param.channel_num > 0xFF 
				|| param.channel_offset < 0 || param.channel_offset > 0xFF ) {
				throw new AsDeviceException( "invalid argument", (byte) 2 );
			}

			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_SET_CH, 2, true );
			AsDeviceLib.convertIntToByteArray( param.channel_num, rcp.packet, 5, 1 );	
			AsDeviceLib.convertIntToByteArray( param.channel_offset, rcp.packet, 6, 1 );	
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Session 을 조회하는 명령 구성(RCP type : 46)<p>
	 * Packet Type은 'GetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @return 성공 여부
	 */		
	@Override
	public boolean getSession( AsDevicePacket rcp )
	{
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_GET_SESSION, 0, true );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Session 을 설정하는 명령 구성(RCP type : 47)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param session Session Value
	 * @return 성공 여부
	 */		
	@Override
	public boolean setSession( AsDevicePacket rcp, int session )
	{
		try{
			if ( session < 0 || session > 4 ) { // 0~4 (Session 0, Session 1, Session 2, Session 3, Dynamically)
				throw new AsDeviceException( "invalid argument", (byte) 2 );
			}
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_SET_SESSION, 1, true );
			AsDeviceLib.convertIntToByteArray( session, rcp.packet, 5, 1 );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Frequency Hopping & Listen Before Talk Parameters를 조회하는 명령 구성(RCP type : 19)<p>
	 * Packet Type은 'GetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @return 성공 여부
	 */		
	@Override
	public boolean getFhLbtParam( AsDevicePacket rcp )
	{
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_GET_FH_LBT, 0, true );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Frequency Hopping & Listen Before Talk Parameters를 설정하는 명령 구성(RCP type : 20)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param param Frequency Hopping & Listen Before Talk Parameters를 가진 Instance
	 * @return 성공 여부
	 */		
	@Override
	public boolean setFhLbtParam( AsDevicePacket rcp, AsDeviceRfidFhLbtParam param )
	{
		try{
			// 11 bytes = four 2-byte fields (read, idle, sense time and LBT level) plus three
			// 1-byte modes. No field is range-checked.
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_SET_FH_LBT, 11, true );

			AsDeviceLib.convertIntToByteArray( param.readtime, rcp.packet, 5, 2 );	
			AsDeviceLib.convertIntToByteArray( param.idletime, rcp.packet, 7, 2 );	
			AsDeviceLib.convertIntToByteArray( param.sensetime, rcp.packet, 9, 2 );	
			AsDeviceLib.convertIntToByteArray( param.lbtlevel, rcp.packet, 11, 2 );	
			AsDeviceLib.convertIntToByteArray( param.fhmode, rcp.packet, 13, 1 );	
			AsDeviceLib.convertIntToByteArray( param.lbtmode, rcp.packet, 14, 1 );	
			AsDeviceLib.convertIntToByteArray( param.cwmode, rcp.packet, 15, 1 );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * OutputPower 를 조회하는 명령 구성(RCP Type : 21)<p>
	 * Packet Type은 'GetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @return 성공 여부
	 */		
	@Override
	public boolean getOutputPowerLevel( AsDevicePacket rcp )
	{
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_GET_TX_PWR, 0, true );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * OutputPower 를 설정하는 명령 구성(RCP Type : 22)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param power_level Output Power Level Value (2바이트, 상위 바이트 먼저)
	 * @return 성공 여부
	 */		
	@Override
	public boolean setOtgOutputPowerLevel( AsDevicePacket rcp, int power_level )
	{
		byte[] data = new byte[ 2 ];
		// The level is sent high byte first: 300 gives 0x01, 0x2C. Values outside 0..65535 do not
		// map cleanly. Java / and % round toward zero, so -1 gives 0x00, 0xFF.
		data[ 0 ] = (byte)(power_level / 256);
		data[ 1 ] = (byte)(power_level % 256);

		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_SET_TX_PWR, 2, true );
			AsDeviceLib.copyByteArray( data, 0, rcp.packet, 5, data.length);
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * OutputPower 를 설정하는 명령 구성(RCP Type : 22)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param power_level Output Power Level Value
	 * @return 성공 여부
	 */		
	@Override
	public boolean setOutputPowerLevel( AsDevicePacket rcp, byte power_level )
	{
		byte[] data = new byte[ 2 ];
		// The high byte is fixed at 0, so the byte overload reaches only 0..255 on the wire. A
		// negative byte such as -1 goes out as 0xFF.
		data[ 0 ] = 0;
		data[ 1 ] = power_level;
		
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_SET_TX_PWR, 2, true );
			AsDeviceLib.copyByteArray( data, 0, rcp.packet, 5, data.length);
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * RF 캐리어를 제어하는 명령 구성(RCP type : 23)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param control 0x00: RF OFF 모드, 0xFF: RF ON 모드
	 * @return 성공 여부
	 */		
	@Override
	public boolean setRfCw( AsDevicePacket rcp, int control )
	{
		try{
			if ( control != 0xFF && control != 0 ) { // 0 또는 0xFF만 가능하다.
				throw new AsDeviceException( "invalid argument", (byte) 2 );
			}
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_CTL_CW, 1, true );
			AsDeviceLib.convertIntToByteArray( control, rcp.packet, 5, 1 );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Read Type C Tag User Data 요청 명령을 구성한다.(RCP type : 36)<p>
	 * Packet Type은 'SetRequest'이다.<br>
	 * 
	 * @param rcp
	 *            AsDevicePacket Instance
	 * @param param
	 *            Type C User Data Read 시 사용되는 Parameter
	 * @return 성공 여부
	 */
	@Override
	public boolean ReadTypeCUserData( AsDevicePacket rcp, AsDeviceRfidTypeCTag param )
	{
		try{
			if ( param.epc_length < 0 || param.epc_length > 0xffff || param.epc_length > param.epc.length ) {
				throw new AsDeviceException( "invalid argument", (byte) 2 );
			}

			// The payload is EPC length(2) + EPC + start address(2) + data length(2) = 6 +
			// epc_length. start_address and data_length are written as 2-byte fields without a
			// range check here.
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_READ_C_USER_DT, 6 + param.epc_length, true );

			AsDeviceLib.convertIntToByteArray( param.epc_length, rcp.packet, 5, 2 );	
			AsDeviceLib.copyByteArray( param.epc, 0, rcp.packet, 7, param.epc_length );	
			AsDeviceLib.convertIntToByteArray( param.start_address, rcp.packet, 7+param.epc_length, 2 );	
			AsDeviceLib.convertIntToByteArray( param.data_length, rcp.packet, 9+param.epc_length, 2 );	
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Read Tag Memory 요청 명령을 구성한다.(RCP type : 41)<p>
	 * Packet Type은 'SetRequest'이다.<br>
	 * 
	 * @param rcp
	 *            AsDevicePacket Instance
	 * @param param
	 *            Type C Tag Memory Read 시 사용되는 Parameter
	 * @return 성공 여부
	 */
	@Override
	public boolean readFromTagMemory( AsDevicePacket rcp, AsDeviceRfidTypeCTag param )
	{
		try{
			// The password must fit an unsigned 32-bit value. EPC length, start address and data
			// length must fit 16 bits, and the bank must be 0..3. epc_length may not exceed the
			// epc array. A failed check stops the call before the packet is started.
			if ( param.password < 0L || param.password > 4294967295L 
				|| param.epc_length < 0 || param.epc_length > 0xFFFF 
				|| ( param.memory_bank != 1 && param.memory_bank != 0
					&& param.memory_bank != 2 && param.memory_bank != 3 ) 
				|| param.start_address < 0 || param.start_address > 0xFFFF 
				|| param.data_length < 0 || param.data_length > 0xFFFF 
				|| param.epc_length > param.epc.length ) {
				throw new AsDeviceException( "invalid argument", (byte) 2 );
			}

			// The payload is 4 + 2 + EPC + 1 + 2 + 2 = 11 + epc_length, so an 8-byte EPC gives 19.
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_READ_C_DT, 11 + param.epc_length, true );

			AsDeviceLib.convertLongToByteArray( param.password, rcp.packet, 5, 4 );	
			AsDeviceLib.convertIntToByteArray( param.epc_length, rcp.packet, 9, 2 );	
			AsDeviceLib.copyByteArray( param.epc, 0, rcp.packet, 11, param.epc_length );	
			AsDeviceLib.convertIntToByteArray( param.memory_bank, rcp.packet, 11+param.epc_length, 1 );	
			AsDeviceLib.convertIntToByteArray( param.start_address, rcp.packet, 12 + param.epc_length, 2 );	
			AsDeviceLib.convertIntToByteArray( param.data_length, rcp.packet, 14 + param.epc_length, 2 );	

			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Read Tag Memory 요청 명령을 구성한다.(RCP type : 43)<p>
	 * Packet Type은 'SetRequest'이다.<br>
	 * 
	 * @param rcp
	 * 			  AsDevicePacket Instance
	 * @param param
	 * 			  Type C Tag Memory Read 시 사용되는 Parameter
	 * @param timeout
	 * 			  Read Timeout 값(1/100 초)
	 * @return 성공 여부
	 */
	@Override
	public boolean readFromTagMemoryParam( AsDevicePacket rcp, AsDeviceRfidTypeCTag param, int timeout )
	{
		try{
			if( param.password < 0L || param.password > 4294967295L 
				|| param.epc_length < 0 || param.epc_length > 0xFFFF 
				|| ( param.memory_bank != 1 && param.memory_bank != 0 
					&& param.memory_bank != 2 && param.memory_bank != 3 ) 
				|| param.start_address < 0 || param.start_address > 0xFFFF 
				|| param.data_length < 0 || param.data_length > 0xFFFF 
				|| param.epc_length > param.epc.length ) {
				throw new AsDeviceException( "invalid argument", (byte) 2 );
			}

			// This is the type 41 layout plus a 2-byte timeout in 1/100 s, hence 13 + epc_length.
			// A timeout of 200 means 2 s.
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_READ_C_DT_PARM, 13 + param.epc_length, true );

			AsDeviceLib.convertLongToByteArray( param.password, rcp.packet, 5, 4 );	
			AsDeviceLib.convertIntToByteArray( param.epc_length, rcp.packet, 9, 2 );	
			AsDeviceLib.copyByteArray( param.epc, 0, rcp.packet, 11, param.epc_length );	
			AsDeviceLib.convertIntToByteArray( param.memory_bank, rcp.packet, 11+param.epc_length, 1 );	
			AsDeviceLib.convertIntToByteArray( param.start_address, rcp.packet, 12 + param.epc_length, 2 );	
			AsDeviceLib.convertIntToByteArray( param.data_length, rcp.packet, 14 + param.epc_length, 2 );	
			AsDeviceLib.convertIntToByteArray( timeout, rcp.packet, 16 + param.epc_length, 2 );	

			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Frequency Hopping Table 요청 명령을 구성한다.(RCP type : 48)<p>
	 * Packet Type은 'GetRequest'이다.<br>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @return 성공 여부
	 */
	@Override
	public boolean getFreqHoppingTable( AsDevicePacket rcp )
	{
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_GET_HOPPING_TBL, 0, true );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Set Trigger Stop Condition 명령을 구성한다.(RCP type : 0x10)<p>
	 * 
	 * @param rcp				AsDevicePacket Instance
	 * @param maxTags			Inventory 중단할 최대 태그 갯수(0이면 최대/최소 갯수 무시)
	 * @param maxTime			Inventory 동작 시간(0이면 최대/최소 Time 무시)
	 * @param repeatCycle		Inventory 수행 주기(100msec 단위, 0이면 무시)
	 * @return 성공 여부
	 */
	@Override
	public boolean setTriggerStopCondition( AsDevicePacket rcp, int maxTags, int maxTime, int repeatCycle )
	{
		try{
			// The payload is maxTags(1) + maxTime(1) + repeatCycle(2) = 4. repeatCycle is in 100
			// ms units, so 10 means 1 s.
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_SET_TRIGGER_STOPCONDITION, 4, true );
			AsDeviceLib.convertIntToByteArray( maxTags, rcp.packet, 5, 1 );	
			AsDeviceLib.convertIntToByteArray( maxTime, rcp.packet, 6, 1 );	
			AsDeviceLib.convertIntToByteArray( repeatCycle, rcp.packet, 7, 2 );	
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Read Tag(Auto) 명령을 구성한다.(RCP type : 54)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp			AsDevicePacket Instance
	 * @param maxTags		Inventory 중단할 최대 태그 갯수(0이면 최대/최소 갯수 무시)
	 * @param maxTime		Inventory 동작 시간(0이면 최대/최소 Time 무시)
	 * @param repeatCycle	Inventory 수행 주기(100msec 단위, 0이면 무시)
	 * @return 성공 여부
	 */
	@Override
	public boolean startReadTags( AsDevicePacket rcp, int maxTags, int maxTime, int repeatCycle )
	{
		// This fixed first byte is shared by the type 54, 56 and 37 builders; those three differ
		// only in command code.
		final int reserved = 0x02;

		try{
			// 5 bytes = fixed byte + maxTags + maxTime + 2-byte repeatCycle at offset 8.
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_STRT_AUTO_READ_EX, 5, true );
			AsDeviceLib.convertIntToByteArray( reserved, rcp.packet, 5, 1 );	
			AsDeviceLib.convertIntToByteArray( maxTags, rcp.packet, 6, 1 );	
			AsDeviceLib.convertIntToByteArray( maxTime, rcp.packet, 7, 1 );
			AsDeviceLib.convertIntToByteArray( repeatCycle, rcp.packet, 8, 2 );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Read Tag(Auto rssi) 명령을 구성한다.(RCP type : 56)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp			AsDevicePacket Instance
	 * @param maxTags		Inventory 중단할 최대 태그 갯수(0이면 최대/최소 갯수 무시)
	 * @param maxTime		Inventory 동작 시간(0이면 최대/최소 Time 무시)
	 * @param repeatCycle	Inventory 수행 주기(100msec 단위, 0이면 무시)
	 * @return 성공 여부
	 */
	@Override
	public boolean startReadTagsWithRssi( AsDevicePacket rcp, int maxTags, int maxTime, int repeatCycle )
	{
		final int reserved = 0x02;

		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_START_AUTO_READ_RSSI, 5, true );
			AsDeviceLib.convertIntToByteArray( reserved, rcp.packet, 5, 1 );	
			AsDeviceLib.convertIntToByteArray( maxTags, rcp.packet, 6, 1 );	
			AsDeviceLib.convertIntToByteArray( maxTime, rcp.packet, 7, 1 );
			AsDeviceLib.convertIntToByteArray( repeatCycle, rcp.packet, 8, 2 );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Read Tag(Auto TID) 명령을 구성한다.(RCP type : 37)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp			AsDevicePacket Instance
	 * @param maxTags		Inventory 중단할 최대 태그 갯수(0이면 최대/최소 갯수 무시)
	 * @param maxTime		Inventory 동작 시간(0이면 최대/최소 Time 무시)
	 * @param repeatCycle	Inventory 수행 주기(100msec 단위, 0이면 무시)
	 * @return 성공 여부
	 */
	@Override
	public boolean startReadTagsWithTid( AsDevicePacket rcp, int maxTags, int maxTime, int repeatCycle )
	{
		final int reserved = 0x02;

		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_READ_C_UII_TID, 5, true );
			AsDeviceLib.convertIntToByteArray( reserved, rcp.packet, 5, 1 );	
			AsDeviceLib.convertIntToByteArray( maxTags, rcp.packet, 6, 1 );	
			AsDeviceLib.convertIntToByteArray( maxTime, rcp.packet, 7, 1 );
			AsDeviceLib.convertIntToByteArray( repeatCycle, rcp.packet, 8, 2 );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Custom 읽기 명령을 구성한다.(RCP type : 58)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp			AsDevicePacket Instance
	 * @param cmd			Custom Command
	 * @param rssi			RSSI 값
	 * @param ant			안테나 값
	 * @param maxTags		Inventory 중단할 최대 태그 갯수(0이면 최대/최소 갯수 무시)
	 * @param maxTime		Inventory 동작 시간(0이면 최대/최소 Time 무시)
	 * @param repeatCycle	Inventory 수행 주기(100msec 단위, 0이면 무시)
	 * @return 성공 여부
	 */	
	@Override
	public boolean startReadTagsEx2( AsDevicePacket rcp, int cmd, int rssi, int ant, int maxTags, int maxTime, int repeatCycle )
	{
		try{
			// 7 bytes = cmd, rssi, ant, maxTags and maxTime at one byte each, plus a 2-byte
			// repeatCycle.
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_STRT_AUTO_READ_EX2, 7, true );
			AsDeviceLib.convertIntToByteArray( cmd, rcp.packet, 5, 1 );	
			AsDeviceLib.convertIntToByteArray( rssi, rcp.packet, 6, 1 );	
			AsDeviceLib.convertIntToByteArray( ant, rcp.packet, 7, 1 );	
			AsDeviceLib.convertIntToByteArray( maxTags, rcp.packet, 8, 1 );
			AsDeviceLib.convertIntToByteArray( maxTime, rcp.packet, 9, 1 );
			AsDeviceLib.convertIntToByteArray( repeatCycle, rcp.packet, 10, 2 );	
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * 읽기 동작을 중지한다. (RCP type : 55)<p>
	 * Packet Type은 'SetResponse'이고, No Data를 가진다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * 
	 * @return 성공 여부
	 */	
	@Override
	public boolean stopReadTags( AsDevicePacket rcp )
	{
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_STOP_AUTO_READ_EX, 0, true );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Write to Tag Memory 요청 명령을 구성한다.(RCP type : 70)<p> 
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param param 태그 메모리에 쓰기 위한 정보를 가진 Type C Tag Instance
	 * @return 성공 여부 
	 */	
	@Override
	public boolean writeToTagMemory( AsDevicePacket rcp, AsDeviceRfidTypeCTag param )
	{
		try{
			if ( param.password < 0L || param.password > 4294967295L 
				|| param.epc_length < 0 || param.epc_length > 0xFFFF 
				|| ( param.memory_bank != 1 && param.memory_bank != 0
					&& param.memory_bank != 2 && param.memory_bank != 3 ) 
				|| param.start_address < 0 || param.start_address > 0xFFFF 
				|| param.data_length < 0 || param.data_length > 0xFFFF 
				|| param.epc_length > param.epc.length 
				|| param.data_length > param.data.length ) {
				throw new AsDeviceException( "invalid argument", (byte) 2 );
			}

			// The payload is password(4) + EPC length(2) + EPC + bank(1) + address(2) + data
			// length(2) + data. data_length counts 16-bit words, so 3 words copy 6 bytes, and data
			// must hold at least data_length*2 bytes.
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_WRITE_C_DT, 11 + param.epc_length + (param.data_length*2), true );
			AsDeviceLib.convertLongToByteArray( param.password, rcp.packet, 5, 4 );	
			AsDeviceLib.convertIntToByteArray( param.epc_length, rcp.packet, 9, 2 );	
			AsDeviceLib.copyByteArray( param.epc, 0, rcp.packet, 11, param.epc_length );	
			AsDeviceLib.convertIntToByteArray( param.memory_bank, rcp.packet, 11+param.epc_length, 1 );	
			AsDeviceLib.convertIntToByteArray( param.start_address, rcp.packet, 12+param.epc_length, 2 );	
			AsDeviceLib.convertIntToByteArray( param.data_length, rcp.packet, 14+param.epc_length, 2 );	
			AsDeviceLib.copyByteArray( param.data, 0, rcp.packet, 16+param.epc_length, param.data_length*2 );	
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Write to Tag Memory 요청 명령을 구성한다.(RCP type : 73)	<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param param 태그 메모리에 쓰기 위한 정보를 가진 Type C Tag Instance	 
	 * @param timeout 쓰기 타임아웃 값(1/100 초)
	 * @return 성공 여부
	 */	
	@Override
	public boolean writeToTagMemoryParam( AsDevicePacket rcp, AsDeviceRfidTypeCTag param, int timeout )
	{
		try{
			if ( param.password < 0L || param.password > 4294967295L 
				|| param.epc_length < 0 || param.epc_length > 0xFFFF 
				|| ( param.memory_bank != 1 && param.memory_bank != 0
					&& param.memory_bank != 2 && param.memory_bank != 3 ) 
				|| param.start_address < 0 || param.start_address > 0xFFFF 
				|| param.data_length < 0 || param.data_length > 0xFFFF 
				|| param.epc_length > param.epc.length
				|| param.data_length > param.data.length ) {
				throw new AsDeviceException( "invalid argument", (byte) 2 );
			}

			// This is the same layout as type 70 with a 2-byte timeout appended, hence 13 instead
			// of 11.
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_WRITE_C_DT_PARM, 13 + param.epc_length + (param.data_length*2), true );
			AsDeviceLib.convertLongToByteArray( param.password, rcp.packet, 5, 4 );	
			AsDeviceLib.convertIntToByteArray( param.epc_length, rcp.packet, 9, 2 );	
			AsDeviceLib.copyByteArray( param.epc, 0, rcp.packet, 11, param.epc_length );	
			AsDeviceLib.convertIntToByteArray( param.memory_bank, rcp.packet, 11+param.epc_length, 1 );	
			AsDeviceLib.convertIntToByteArray( param.start_address, rcp.packet, 12+param.epc_length, 2 );	
			AsDeviceLib.convertIntToByteArray( param.data_length, rcp.packet, 14+param.epc_length, 2 );	
			AsDeviceLib.copyByteArray( param.data, 0, rcp.packet, 16+param.epc_length, param.data_length*2 );	
			// The timeout sits right after the data, at 16 + epc_length + data_length*2. It is in
			// 1/100 s, so 200 means 2 s.
			AsDeviceLib.convertIntToByteArray( timeout, rcp.packet, 16+param.epc_length+(param.data_length*2), 2 );	
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}


	/**
	 * Write Block Tag Memory 요청 명령을 구성한다.(RCP type : 71)<p> 
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param param 태그 메모리에 쓰기 위한 정보를 가진 Type C Tag Instance
	 * @return 성공 여부 
	 */	
	@Override
	public boolean blockwriteToTagMemory( AsDevicePacket rcp, AsDeviceRfidTypeCTag param )
	{
		try{
			if ( param.password < 0L || param.password > 4294967295L 
					|| param.epc_length < 0 || param.epc_length > 0xFFFF 
					|| ( param.memory_bank != 1 && param.memory_bank != 0
						&& param.memory_bank != 2 && param.memory_bank != 3 ) 
					|| param.start_address < 0 || param.start_address > 0xFFFF 
					|| param.data_length < 0 || param.data_length > 0xFFFF 
					|| param.epc_length > param.epc.length 
					|| param.data_length > param.data.length ) {
				throw new AsDeviceException( "invalid argument", (byte) 2 );
			}

			// The layout matches type 70; data_length again counts 16-bit words, and data_length*2
			// bytes are copied.
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_BLOCKWRITE_C_DT, 11 + param.epc_length + (param.data_length*2), true );
			AsDeviceLib.convertLongToByteArray( param.password, rcp.packet, 5, 4 );	
			AsDeviceLib.convertIntToByteArray( param.epc_length, rcp.packet, 9, 2 );	
			AsDeviceLib.copyByteArray( param.epc, 0, rcp.packet, 11, param.epc_length );	
			AsDeviceLib.convertIntToByteArray( param.memory_bank, rcp.packet, 11+param.epc_length, 1 );	
			AsDeviceLib.convertIntToByteArray( param.start_address, rcp.packet, 12+param.epc_length, 2 );	
			AsDeviceLib.convertIntToByteArray( param.data_length, rcp.packet, 14+param.epc_length, 2 );	
			AsDeviceLib.copyByteArray( param.data, 0, rcp.packet, 16+param.epc_length, param.data_length*2 );	
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
			
		return true;
	}

	/**
	 * Block Erase Tag Memory 요청 명령을 구성한다.(RCP type : 72)<p> 
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param param 태그 메모리를 지우기 위한 정보를 가진 Type C Tag Instance
	 * @return 성공 여부 
	 */	
	@Override
	public boolean blockeraseTagMemory( AsDevicePacket rcp, AsDeviceRfidTypeCTag param )
	{
		try{
			if ( param.password < 0L || param.password > 4294967295L 
					|| param.epc_length < 0 || param.epc_length > 0xFFFF 
					|| ( param.memory_bank != 1 && param.memory_bank != 0
						&& param.memory_bank != 2 && param.memory_bank != 3 ) 
					|| param.start_address < 0 || param.start_address > 0xFFFF 				 
					|| param.epc_length > param.epc.length 
					) {
				throw new AsDeviceException( "invalid argument", (byte) 2 );
			}

			// The layout matches the read request: 11 + epc_length. data_length is written as a
			// 2-byte field without a range check.
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_BLOCKERASE_C_DT, 11 + param.epc_length, true );
			AsDeviceLib.convertLongToByteArray( param.password, rcp.packet, 5, 4 );	
			AsDeviceLib.convertIntToByteArray( param.epc_length, rcp.packet, 9, 2 );	
			AsDeviceLib.copyByteArray( param.epc, 0, rcp.packet, 11, param.epc_length );	
			AsDeviceLib.convertIntToByteArray( param.memory_bank, rcp.packet, 11+param.epc_length, 1 );	
			AsDeviceLib.convertIntToByteArray( param.start_address, rcp.packet, 12+param.epc_length, 2 );	
			AsDeviceLib.convertIntToByteArray( param.data_length, rcp.packet, 14+param.epc_length, 2 );				
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
			
		return true;
	}

	/**
	 * Kill Tag 요청 명령을 구성한다.(RCP type : 101)<p> 
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param param 태그를 Kill하기 위한 정보를 가진 Type C Tag Instance
	 * @return 성공 여부 
	 */	
	@Override
	public boolean killTag( AsDevicePacket rcp, AsDeviceRfidTypeCTag param )
	{
		try{
			if ( param.password < 0L || param.password > 4294967295L 
				|| param.epc_length < 0 || param.epc_length > 0xFFFF 
				|| param.recom < 0 || param.recom > 0xFF 
				|| param.epc_length > param.epc.length ) {
				throw new AsDeviceException( "invalid argument", (byte) 2 );
			}

			// Only the password, EPC length and EPC go out: 4 + 2 + epc_length.
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_KILL_RECOM_C, 6 + param.epc_length, true );
			AsDeviceLib.convertLongToByteArray( param.password, rcp.packet, 5, 4 );	
			AsDeviceLib.convertIntToByteArray( param.epc_length, rcp.packet, 9, 2 );	
			AsDeviceLib.copyByteArray( param.epc, 0, rcp.packet, 11, param.epc_length );	
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Lock Memory 요청 명령을 구성한다.(RCP type : 130)<p> 
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param param 태그 메모리를 Lock하기 위한 정보를 가진 Type C Tag Instance
	 * @return 성공 여부 
	 */	
	@Override
	public boolean lockTagMemory( AsDevicePacket rcp, AsDeviceRfidTypeCTag param )
	{
		try{
			// lock_mask is limited to 20 bits (0xFFFFF), so it fits the 3-byte field written at 11
			// + epc_length.
			if ( param.password < 0L || param.password > 4294967295L 
				|| param.epc_length < 0 || param.epc_length > 0xFFFF 
				|| param.lock_mask < 0 || param.lock_mask > 0xFFFFF
				|| param.epc_length > param.epc.length ) {
				throw new AsDeviceException( "invalid argument", (byte) 2 );
			}

			// The payload is password(4) + EPC length(2) + EPC + lock mask(3) = 9 + epc_length.
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_LOCK_C, 9 + param.epc_length, true );
			AsDeviceLib.convertLongToByteArray( param.password, rcp.packet, 5, 4 );	
			AsDeviceLib.convertIntToByteArray( param.epc_length, rcp.packet, 9, 2 );	
			AsDeviceLib.copyByteArray( param.epc, 0, rcp.packet, 11, param.epc_length );	
			AsDeviceLib.convertIntToByteArray( param.lock_mask, rcp.packet, 11+param.epc_length, 3 );	
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Lock Memory 요청 명령을 구성한다.(RCP type : 136)<p> 
	 * Packet Type은 'SetRequest'이다.<p>
	 *
	 * @param rcp AsDevicePacket Instance
	 * @param param 태그 메모리를 Lock하기 위한 정보를 가진 Type C Tag Instance
	 * @param timeout Lock 타임아웃 값(1/100초)
	 * @return 성공 여부 
	 */	
	@Override
	public boolean lockTagMemoryParam( AsDevicePacket rcp, AsDeviceRfidTypeCTag param, int timeout )
	{
		try{
			if ( param.password < 0L 
					|| param.password > 4294967295L 
					|| param.epc_length < 0 
					|| param.epc_length > 0xFFFF 
					|| param.lock_mask < 0 
					|| param.lock_mask > 0xFFFFF
					|| param.epc_length > param.epc.length ) {
				throw new AsDeviceException( "invalid argument", (byte) 2 );
			}

			// The two extra bytes over type 130 hold the timeout, written after the 3-byte lock
			// mask.
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_LOCK_C_PARM, 11 + param.epc_length, true );
			AsDeviceLib.convertLongToByteArray( param.password, rcp.packet, 5, 4 );	
			AsDeviceLib.convertIntToByteArray( param.epc_length, rcp.packet, 9, 2 );	
			AsDeviceLib.copyByteArray( param.epc, 0, rcp.packet, 11, param.epc_length );	
			AsDeviceLib.convertIntToByteArray( param.lock_mask, rcp.packet, 11+param.epc_length, 3 );	
			AsDeviceLib.convertIntToByteArray( timeout, rcp.packet, 14+param.epc_length, 2 );	
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
			
		return true;
	}
	
	/**
	 * Get Temperature 요청 명령을 구성한다.(RCP type : 183) <p> 
	 * Packet Type은 'GetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @return 성공 여부
	 */
	@Override
	public boolean getTemperature( AsDevicePacket rcp )
	{
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_GET_TEMPERATURE, 0, true );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Get RSSI 요청 명령을 구성한다.(RCP type : 197)<p>
	 * Packet Type은 'GetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @return 성공 여부
	 */
	@Override
	public boolean getRssi( AsDevicePacket rcp )
	{
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_GET_RSSI, 0, true );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Scan RSSI 요청 명령을 구성한다.(RCP type : 198)<p>
	 * Packet Type은 'GetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @return 성공 여부
	 */
	@Override
	public boolean scanRssi( AsDevicePacket rcp )
	{
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_SCAN_RSSI, 0, true );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Registry를 업데이트하는 RCP 명령을 구성한다.(RCP type : 210)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param action Update Action
	 * @return 성공 여부
	 */
	@Override
	public boolean updateRegistry( AsDevicePacket rcp , int action )
	{
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_UPDATE_REGISTRY, 1, true );
			AsDeviceLib.convertIntToByteArray( action, rcp.packet, 5, 1 );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Registry를 지우는 RCP 명령을 구성한다. (RCP type : 211)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param action 0xff
	 * @return 성공 여부
	 */
	@Override
	public boolean eraseRegistry( AsDevicePacket rcp , int action )
	{
		try{
			if ( action != 0xFF ) { // 0xFF만 가능
				throw new AsDeviceException( "invalid argument", (byte) 2 );
			}

			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_ERASE_REGISTRY, 1, true );
			AsDeviceLib.convertIntToByteArray( action, rcp.packet, 5, 1 );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Registry를 읽는 RCP 명령을 구성한다. (RCP type : 212)<p>
	 * Packet Type은 'SetRequest'이다.<br>
	 * Registry Number 0-9만 가능<br>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param item Registry Item Number
	 * @return 성공 여부
	 */
	@Override
	public boolean getRegistry( AsDevicePacket rcp, int item )
	{
		try{
			if ( item < 0 || item > 9 ) { // 0~9
				throw new AsDeviceException( "invalid argument", (byte) 2 );
			}
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_GET_REGISTRY_ITEM, 2, true );
			// The item is limited to 0..9 but still occupies a 2-byte field.
			AsDeviceLib.convertIntToByteArray( item, rcp.packet, 5, 2 );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Output Power Table 요청 명령을 구성한다.(RCP type : 216) <p> 
	 * Packet Type은 'GetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @return 성공 여부
	 */
	@Override
	public boolean getOutputPowerTable( AsDevicePacket rcp )
	{
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.GET_POWER_TABLE, 0, true );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Native RCP <p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param packet 완성된 RCP 패킷
	 * @return 성공 여부
	 */	
	@Override
	public boolean nativeRcp( AsDevicePacket rcp, byte[] packet )
	{
		try{
			// The caller's frame must already be complete: the command code is read from byte 2
			// and the payload length from the two bytes at 3 and 4. Both are read before anything
			// is copied, and a null or too-short array throws into the catch below and returns
			// false.
			int length = AsDeviceLib.convertByteArrayToInt( packet, 3, 2 );
			byte command = packet[ 2 ];
			
			// Auto Read 명령은 Native API에서는 지원하지 않는다.
			if ( command == 39 || command == 54 || command == 40 || command == 55 )
			{
				throw new AsDeviceException( "auto read is not supported in native API", (byte) -11 );
			}
			
			// The size check uses the length field taken from the caller's frame. The copy below
			// then takes every byte of the array from offset 0, header included.
			rcp.checkPacketSize( length, true );
			AsDeviceLib.copyByteArray( packet, 0, rcp.packet, 0, packet.length );
			rcp.endEncodePacket();
			// The validity check runs only after endEncodePacket, so it sees the frame as left by
			// the packet object, not the raw input.
			rcp.checkValidPacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Item Level Authentication RCP (RCP type : 132)<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param code
	 * 			Item Level Authentication(Method1): true,
	 * 		    NTAG Authentication(Method2): false
	 * @param ich
	 * 			Item Level Authentication random number
	 * @param epc
	 * 			Tag epc
	 * @return 성공 여부
	 */	
	@Override
	public boolean authentication( AsDevicePacket rcp, boolean code, byte[] ich, byte[] epc )
	{
		StringBuffer sb = new StringBuffer();
		
		// The EPC byte count is split into high and low bytes, so a 12-byte EPC gives 0x00, 0x0C.
		// This runs outside the try, so a null epc throws to the caller instead of returning
		// false.
		byte TagH = (byte)( ( epc.length >> 8 )& 0xFF);
		byte TagL = (byte)( ( epc.length )& 0xFF);
		byte SendRep=1;
		byte IncRepLen=1;
		byte csi=0x00;
		byte LenH=0x00;
		byte LenL=0x78;
		byte AuthMeth=0;
		byte CusData=1;
		byte RFU=0;
		byte keyID=1;
		
		byte profile=0;
		int offset = 0;
		byte BlockCount =1;
		byte ProtMode =0x01;
		
		// Method1 overrides three defaults: length low byte 0x60, CusData 0 and keyID 0. Method2
		// keeps 0x78, 1 and 1, and appends three more bytes after ich.
		if( code )    // Item Level Authentication(Method1) 
		{   
			LenL=0x60;
			CusData=0;
			keyID=0;
			
			// Every field is appended as text through AsDeviceLib and converted back to bytes at
			// the end, so the append order here is the payload order.
			sb.append(AsDeviceLib.byte2string(TagH)); // EPC Length H
		 	sb.append(AsDeviceLib.byte2string(TagL)); // EPC Length L
		 	
		 	sb.append(AsDeviceLib.byte2str(epc));    // epc data
		 	sb.append(AsDeviceLib.byte2string(SendRep)); // report
		 	
		 	sb.append(AsDeviceLib.byte2string(IncRepLen));
		 	sb.append(AsDeviceLib.byte2string(csi));
		 	sb.append(AsDeviceLib.byte2string(LenH));
		 	sb.append(AsDeviceLib.byte2string(LenL));
		 	
		 	// AuthMeth sits in bits 7-6 and CusData in bit 5. With the values above, Method1
		 	// produces 0x00 here and Method2 produces 0x20.
		 	sb.append(AsDeviceLib.byte2string( (byte)( AuthMeth<<6 | CusData<<5 | RFU) ) );
		 	sb.append(AsDeviceLib.byte2string(keyID));
		 	
		 	sb.append(AsDeviceLib.byte2str(ich));
		}
		else     // NTAG Authentication(Method2)
		{   
			sb.append( AsDeviceLib.byte2string(TagH) ); // EPC Length H
		 	sb.append( AsDeviceLib.byte2string(TagL) ); // EPC Length L
		 	
		 	sb.append(AsDeviceLib.byte2str(epc));    // epc data
		 	sb.append(AsDeviceLib.byte2string(SendRep));
		 	
		 	sb.append(AsDeviceLib.byte2string(IncRepLen)); // Increase Repeat length
		 	sb.append(AsDeviceLib.byte2string(csi));       // check Status Interval
		 	sb.append(AsDeviceLib.byte2string(LenH));  // length H
		 	sb.append(AsDeviceLib.byte2string(LenL));  // length L
		 	
		 	sb.append(AsDeviceLib.byte2string( (byte)( AuthMeth<<6 | CusData<<5 | RFU) ) );
		 	sb.append(AsDeviceLib.byte2string(keyID));
		 	
		 	sb.append(AsDeviceLib.byte2str(ich));
		 	
		 	// With profile 0 and offset 0, these two bytes are 0x00, 0x00. profile fills the high
		 	// nibble of the first byte, and offset bits above 8 fall into its low nibble.
		 	sb.append(AsDeviceLib.byte2string( (byte)( profile<<4 | offset>>8) ) );
	    	sb.append(AsDeviceLib.byte2string( (byte)( offset & 0xff) ) );
	    	
	    	// BlockCount takes the high nibble and ProtMode the low nibble, so 1 and 1 give 0x11.
	    	sb.append(AsDeviceLib.byte2string( (byte)( BlockCount<<4 | ProtMode&0x0f ) ) );
		}

		// The payload length comes from the converted array, so it grows with the sizes of epc and
		// ich.
		byte[] data = AsDeviceLib.convertStringToByteArray(sb.toString());
			
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_AUTHENTICATE, data.length, true );
			AsDeviceLib.copyByteArray(data, 0, rcp.packet, 5, data.length );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Authentication_ex RCP (RCP type : 134)<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param code
	 * 			Item Level Authentication(Method1): true,
	 * 		    NTAG Authentication(Method2): false
	 * @param ich
	 * 			Item Level Authentication random number
	 * @param epc
	 * 			Tag epc
	 * @return 성공 여부
	 */	
	@Override
	public boolean authenticationEx( AsDevicePacket rcp, boolean code, byte[] ich, byte[] epc )
	{
		StringBuffer sb = new StringBuffer();
       
		// This builds the same fields as authentication (type 132), except that a memory bank byte
		// of 0x02 leads the payload in both modes.
		byte MB=0x02;	    // memory bank
		// This runs outside the try, so a null epc throws to the caller instead of returning
		// false.
		byte TagH = (byte)( ( epc.length >> 8 )& 0xFF);
		byte TagL = (byte)( ( epc.length )& 0xFF);
		byte SendRep=1;
		byte IncRepLen=1;
		byte csi=0x00;
		byte LenH=0x00;
		byte LenL=0x78;
		byte AuthMeth=0;
		byte CusData=1;
		byte RFU=0;
		byte keyID=1;
	  
		byte profile=0;
		int offset = 0;
		byte BlockCount =1;
		byte ProtMode =0x01;
	  
		if(code)    // Item Level Authentication(Method1) 
		{ 
			LenL=0x60;
			CusData=0;
			keyID=0;
	    	 
			sb.append(AsDeviceLib.byte2string(MB));
			sb.append(AsDeviceLib.byte2string(TagH)); // EPC Length H
		 	sb.append(AsDeviceLib.byte2string(TagL)); // EPC Length L
		 	sb.append(AsDeviceLib.byte2str(epc));    // epc data
		 	sb.append(AsDeviceLib.byte2string(SendRep));
		 	
		 	sb.append(AsDeviceLib.byte2string(IncRepLen));
		 	sb.append(AsDeviceLib.byte2string(csi));
		 	sb.append(AsDeviceLib.byte2string(LenH));
		 	sb.append(AsDeviceLib.byte2string(LenL));
		 	
		 	sb.append(AsDeviceLib.byte2string( (byte)( AuthMeth<<6 | CusData<<5 | RFU) ) );
		 	sb.append(AsDeviceLib.byte2string(keyID));
		 	sb.append(AsDeviceLib.byte2str(ich));
		}else     // NTAG Authentication(Method2)
		{ 
			sb.append(AsDeviceLib.byte2string(MB));
			sb.append(AsDeviceLib.byte2string(TagH)); // EPC Length H
		 	sb.append(AsDeviceLib.byte2string(TagL)); // EPC Length L
		 	sb.append(AsDeviceLib.byte2str(epc));    // epc data
		 	sb.append(AsDeviceLib.byte2string(SendRep));
		 	
		 	sb.append(AsDeviceLib.byte2string(IncRepLen)); // Increase Repeat length
		 	sb.append(AsDeviceLib.byte2string(csi)); // check Status Interval
		 	sb.append(AsDeviceLib.byte2string(LenH)); // length H
		 	sb.append(AsDeviceLib.byte2string(LenL)); // length L
		 	
		 	sb.append(AsDeviceLib.byte2string( (byte)( AuthMeth<<6 | CusData<<5 | RFU) ) );
		 	sb.append(AsDeviceLib.byte2string(keyID));
		 	sb.append(AsDeviceLib.byte2str(ich));
		 	
		 	sb.append(AsDeviceLib.byte2string( (byte)( profile<<4 | offset>>8) ) ); // profile, offset high
	    	sb.append(AsDeviceLib.byte2string( (byte)( offset & 0xff) ) );
	    	
	    	sb.append(AsDeviceLib.byte2string( (byte)( BlockCount<<4 | ProtMode&0x0f ) ) );
		}

		// The payload length follows the converted string, so it is one byte longer than the
		// matching type 132 payload for the same inputs.
		byte[] data = AsDeviceLib.convertStringToByteArray(sb.toString());
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_AUTHENTICATE_EX, data.length, true );
			AsDeviceLib.copyByteArray(data, 0, rcp.packet, 5, data.length );
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
    
		return true;
	}
	
	
	/**
	 * Untraceable RCP (RCP type : 133)<p>
	 * 
	 * @param rcp AsDevicePacket Instance	 
	 * @param password
	 * 			4바이트 Hexadecimal 값으로 지정된 접근 암호
	 * @param tag
	 * 			태그를 식별하기 위한 고유의 값. epc만 설정가능한 비트열 형태, 바이트배열로 표현 
	 * @param uflag
	 * 			Untraceable flag
	 * @param epc
	 * 			Untraceable epc Length
	 * @param tid
	 * 			Untraceable tid Length
	 * @param user
	 * 			Untraceable user Length
	 * @param range
	 * 			Untraceable range
	 * @return 성공 여부
	 */	
	@Override
	public boolean untraceable( AsDevicePacket rcp, byte[] password,byte[] tag,byte uflag, byte epc,byte tid,byte user,
								byte range )
	{
		 StringBuffer sb = new StringBuffer();
	     
		 // The tag byte count is split into high and low bytes: a 12-byte tag gives 0x00, 0x0C. A
		 // null tag throws here, before the try.
		 byte TagH = (byte)( ( tag.length >> 8 )& 0xFF);
		 byte TagL = (byte)( ( tag.length )& 0xFF);
		 
		 // The password array is appended as given, with no length check, so the field is as long
		 // as the array passed in.
		 sb.append(AsDeviceLib.byte2str(password));  // Access Password
		 
		 sb.append(AsDeviceLib.byte2string(TagH)); // epc length of the target label
		 sb.append(AsDeviceLib.byte2string(TagL));
		 
		 sb.append(AsDeviceLib.byte2str(tag));  //  the epc of the target label
			
		 sb.append(AsDeviceLib.byte2string(uflag));  // Untraceable flag 
		 sb.append(AsDeviceLib.byte2string(epc));    // Untraceable epc Length
		 sb.append(AsDeviceLib.byte2string(tid));    // Untraceable tid Length
		 sb.append(AsDeviceLib.byte2string(user));   // Untraceable user Length
		 
		 sb.append(AsDeviceLib.byte2string(range));  // Untraceable range
		 
		 // The payload length follows the sizes of the password and tag arrays, plus 2 bytes of
		 // tag length and 5 single-byte fields.
		 byte[] data = AsDeviceLib.convertStringToByteArray(sb.toString());
			
		 try{
			 rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_UNTRACEABLE, data.length, true );
			 AsDeviceLib.copyByteArray(data, 0, rcp.packet, 5, data.length );
			 rcp.endEncodePacket();
		 }
		 catch(Exception e){
			 e.printStackTrace();
			 return false;
		 }
		 
		return true;
	}
	
	/**
	 * Untraceable RCP (RCP type : 135)<p>
	 * 
	 * @param rcp AsDevicePacket Instance	 
	 * @param password
	 * 			4바이트 Hexadecimal 값으로 지정된 접근 암호
	 * @param tag
	 * 			태그를 식별하기 위한 고유의 값. epc만 설정가능한 비트열 형태, 바이트배열로 표현 
	 * @param uflag
	 * 			Untraceable flag
	 * @param epc
	 * 			Untraceable epc Length
	 * @param tid
	 * 			Untraceable tid Length
	 * @param user
	 * 			Untraceable user Length
	 * @param range
	 * 			Untraceable range
	 * @return 성공 여부
	 */	
	@Override
	public boolean untraceableEx( AsDevicePacket rcp, byte[] password,byte[] tag,byte uflag, byte epc,byte tid,byte user,
								byte range )
	{
		 StringBuffer sb = new StringBuffer();
	     
		 // The only difference from untraceable (type 133) is this 0x02 memory bank byte, placed
		 // between the password and the tag length.
		 byte MB=0x02;	    // memory bank
		 byte TagH = (byte)( ( tag.length >> 8 )& 0xFF);
		 byte TagL = (byte)( ( tag.length )& 0xFF);
		 
		 sb.append(AsDeviceLib.byte2str(password));  // Access Password
		 
		 sb.append(AsDeviceLib.byte2string(MB));
		 sb.append(AsDeviceLib.byte2string(TagH)); // epc length of the target label
		 sb.append(AsDeviceLib.byte2string(TagL));
		 
		 sb.append(AsDeviceLib.byte2str(tag));  //  the epc of the target label
			
		 sb.append(AsDeviceLib.byte2string(uflag));  // Untraceable flag 
		 sb.append(AsDeviceLib.byte2string(epc));    // Untraceable epc Length
		 sb.append(AsDeviceLib.byte2string(tid));    // Untraceable tid Length
		 sb.append(AsDeviceLib.byte2string(user));   // Untraceable user Length
		 
		 sb.append(AsDeviceLib.byte2string(range));  // Untraceable range
		 
		 byte[] data = AsDeviceLib.convertStringToByteArray(sb.toString());
			
		 try{
			 rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_UNTRACEABLE_EX, data.length, true );
			 AsDeviceLib.copyByteArray(data, 0, rcp.packet, 5, data.length );
			 rcp.endEncodePacket();
		 }
		 catch(Exception e){
			 e.printStackTrace();
			 return false;
		 }
		 
		return true;
	}
	
	/**
	 * Get Beep 요청 명령을 구성한다.(RCP type : 170)<p> 
	 * Packet Type은 'GetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @return 성공 여부 
	 */	
	@Override
	public boolean getBeep( AsDevicePacket rcp )
	{
		try{
			rcp.startEncodePacket(AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_GET_BEEP, 0, true);
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Set Beep 요청 명령을 구성한다.(RCP type : 171)<p> 
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param state true(On), false(Off)
	 * @return 성공 여부 
	 */	
	@Override
	public boolean setBeep( AsDevicePacket rcp, boolean state )
	{
		int length = 1;
		byte[] data = new byte[ length ];
		
		try{
			rcp.startEncodePacket(AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_SET_BEEP, length, true);
			{
				// true sends 1 and false sends 0.
				if ( state ) {
					data[ 0 ] = 1;
				} else {
					data[ 0 ] = 0;
				}
				AsDeviceLib.copyByteArray( data, 0, rcp.packet, 5, length );
			}
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * calGpAdc 요청 명령을 구성한다.(RCP type : 175)<p> 
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param min
	 * 			GP adc 값 (하위 바이트만 전송)
	 * @param max
	 * 			사용되지 않음
	 * @return 성공 여부 
	 */	
	@Override
	public boolean calGpAdc( AsDevicePacket rcp ,int min,int max)
	{
		int length = 2;
		byte[] data = new byte[ length ];
		
		try{
			rcp.startEncodePacket(AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_CAL_GPADC, length, true);
			{
				// Only the low byte of min is sent; the second byte is fixed at 0, and max is
				// ignored.
				data[ 0 ] = (byte)( min & 0xFF );
				data[ 1 ] = (byte) 0;

				AsDeviceLib.copyByteArray( data, 0, rcp.packet, 5, length );
			}
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}

		return true;
	}
	
	/**
	 * FERtest 요청 명령을 구성한다.(RCP type : 173)<p> 
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @return 성공 여부 
	 */	
	@Override
	public boolean FERtest( AsDevicePacket rcp )
	{
		try{
			rcp.startEncodePacket(AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_FER_TEST, 0, true);
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * LoopBack Test 요청 명령을 구성한다.(RCP type : 172)<p> 
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @return 성공 여부 
	 */	
	@Override
	public boolean loopBackTest( AsDevicePacket rcp )
	{
		int loopbackPayload = 0xAA;

		// The payload is 20 bytes of 0xAA; the length passed to startEncodePacket follows
		// temp.length.
		byte[] temp = new byte[ 20 ];
		for ( int i = 0; i < temp.length; i++ )
		{
			temp[ i ] = (byte)( loopbackPayload );
		}
		
		try{
			rcp.startEncodePacket(AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_PACKET_TEST, temp.length, true);
			AsDeviceLib.copyByteArray(temp, 0, rcp.packet, 5, temp.length);
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * WaveTest 요청 명령을 구성한다.(RCP type : 174)<p> 
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param data
	 * 			dB값
	 * @return 성공 여부 
	 */	
	@Override
	public boolean waveTest( AsDevicePacket rcp, int data )
	{
		byte[] temp = new byte[ 2 ];
		// The first byte is fixed at 0xFF. The second is the low byte of data, so 300 sends 0x2C.
		temp[ 0 ] = (byte)( 0xFF );
		temp[ 1 ] = (byte)( data & 0xFF );
		
		try{
			rcp.startEncodePacket(AsDeviceConst.RCP_MSG_CMD, (byte) 174, temp.length, true);
			AsDeviceLib.copyByteArray(temp, 0, rcp.packet, 5, temp.length);
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * ReadLongTag 명령을 구성한다.(RCP type : 42)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 공용 AsDevicePacket Instance에 패킷을 구성한다.
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param param Type C Tag Information Instance
	 * @return 성공 여부 
	 */	
	@Override
	public boolean readLongTag( AsDevicePacket rcp, AsDeviceRfidTypeCTag param )
	{
		try{
			// The payload is password(4) + EPC length(2) + EPC + bank(1) + start address(2) + data
			// length(2) = 11 + epc_length. Nothing is range-checked here; an epc_length larger
			// than the epc array makes the copy throw, and the catch returns false.
			int length = 11 + param.epc_length;
			// The rcp argument is replaced by the instance from getInstance(), and the frame is
			// written there.
			rcp = AsDevicePacket.getInstance();
			rcp.startEncodePacket(AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_READ_C_DT_EX, length, true);
			AsDeviceLib.convertLongToByteArray(param.password, rcp.packet, 5, 4);
			AsDeviceLib.convertIntToByteArray(param.epc_length, rcp.packet, 9, 2);
			AsDeviceLib.copyByteArray(param.epc, 0, rcp.packet, 11, param.epc_length);
			AsDeviceLib.convertIntToByteArray(param.memory_bank, rcp.packet, 11 + param.epc_length, 1);
			AsDeviceLib.convertIntToByteArray(param.start_address, rcp.packet, 12 + param.epc_length, 2);
			AsDeviceLib.convertIntToByteArray(param.data_length, rcp.packet, 14 + param.epc_length, 2);
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Generic Transport 명령을 구성한다.(RCP type : 77)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 공용 AsDevicePacket Instance에 패킷을 구성한다.
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param param Type C Tag Information Instance(data_length는 비트 단위) 
	 * @return 성공 여부 
	 */	
	@Override
	public boolean genericTransport( AsDevicePacket rcp, AsDeviceRfidTypeCTag param )
	{
		try{
			// data_length counts bits, so the data field is rounded up to whole bytes: 12 bits
			// gives (12+7)>>3 = 2 bytes. The fixed part is ts(1) + password(4) + rm(1) + EPC
			// length(2) + data length(2) = 10, so 12 bits with an 8-byte EPC gives a payload of
			// 20.
			int length = 10 + param.epc_length + ((param.data_length+7) >> 3);
			// The rcp argument is replaced here, so the frame is built in the instance returned by
			// getInstance() and the passed packet is left as it was.
			rcp = AsDevicePacket.getInstance();
			rcp.startEncodePacket(AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_TRANSPORT, length, true);
			AsDeviceLib.convertIntToByteArray(param.ts, rcp.packet, 5, 1);
			AsDeviceLib.convertLongToByteArray(param.password, rcp.packet, 6, 4);
			AsDeviceLib.convertIntToByteArray(param.rm, rcp.packet, 10, 1);
			AsDeviceLib.convertIntToByteArray(param.epc_length, rcp.packet, 11, 2);
			AsDeviceLib.copyByteArray(param.epc, 0, rcp.packet, 13, param.epc_length);
			// The data-length field carries the bit count, not the byte count copied after it.
			AsDeviceLib.convertIntToByteArray(param.data_length, rcp.packet, 13 + param.epc_length, 2);
			// The data starts at 15 + epc_length, right after the 2-byte bit count.
			AsDeviceLib.copyByteArray(param.data, 0, rcp.packet, 13 + param.epc_length +2, (param.data_length+7) >> 3);
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * ReadSignature RCP 명령을 구성한다.(RCP type : 88)<p> 
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * 
	 * @param password
	 * 			4바이트 Hexadecimal 값으로 지정된 접근 암호
	 * 
	 * @param tag
	 * 			태그를 식별하기 위한 고유의 값. 바이트배열로 표현 
	 * @param ptr
	 * 			ReadSignature Start address.
	 * @param cnt
	 * 			ReadSignature 개수
	 * @return 성공 여부
	 */	
	@Override
	public boolean readSignature( AsDevicePacket rcp, byte[] password,byte[] tag,byte ptr,byte cnt  )
	{
		 StringBuffer sb = new StringBuffer();
	     
		 // The tag byte count is split high/low as in untraceable. A null tag throws to the
		 // caller.
		 byte TagH = (byte)( ( tag.length >> 8 )& 0xFF);
		 byte TagL = (byte)( ( tag.length )& 0xFF);
		 
		 sb.append(AsDeviceLib.byte2str(password));  // Access Password
		 
		 sb.append(AsDeviceLib.byte2string(TagH)); // epc length of the target label
		 sb.append(AsDeviceLib.byte2string(TagL));
		 
		 sb.append(AsDeviceLib.byte2str(tag));  //  the epc of the target label
			
		 // ptr and cnt are one byte each and close the payload.
		 sb.append(AsDeviceLib.byte2string(ptr));  
		 sb.append(AsDeviceLib.byte2string(cnt));   
		 
		 byte[] data = AsDeviceLib.convertStringToByteArray(sb.toString());
			
		 try{
			 rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_READSIGNATURE, data.length, true );
			 AsDeviceLib.copyByteArray(data, 0, rcp.packet, 5, data.length );
			 rcp.endEncodePacket();
		 }
		 catch(Exception e){
			 e.printStackTrace();
			 return false;
		 }
		 
		 return true;
	}
	
	/**
	 * Beep Vibration Illumination RCP (RCP type : 0xAB)<br>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param bVal Beep/Vibration/Illumination 설정 값
	 * @return 성공 여부
	 */	
	@Override
	public boolean setBleRfidBeepVibIllumination( AsDevicePacket rcp, byte bVal  )
	{
		 int nIndex = 0;
		 int length = 1;		 
		 byte[] data = new byte[ length ];
		 
		 // The payload is the single byte bVal, sent as given.
		 data[nIndex++] = bVal;
		 	
		 try{
			 rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_SET_BEEPVIBILLUM, length, true );
			 AsDeviceLib.copyByteArray(data, 0, rcp.packet, 5, length );
			 rcp.endEncodePacket();
		 }
		 catch(Exception e){
			 e.printStackTrace();
			 return false;
		 }
		 
		 return true;
	}
	
	/**
	 * 사용자 지정 명령 RCP<br>
	 * 지정한 명령 코드로 0xFF 한 바이트를 payload로 전송한다.
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param command 명령 코드
	 * @param data 사용되지 않음
	 * 
	 * @return 성공 여부
	 */	
	@Override
	public boolean userCommandData( AsDevicePacket rcp, byte command, byte[] data )
	{
		 // The payload is a single 0xFF regardless of data, and the command code from the caller
		 // is used unchecked.
		 byte[] payload = new byte[ 1 ];
		 payload[ 0 ] = (byte) 0xFF;
		 try
		 {
			 rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, command, payload.length, true );
	    	 AsDeviceLib.copyByteArray(payload, 0, rcp.packet, 5, payload.length);
	    	 rcp.endEncodePacket();
		 }
		 catch ( Exception e )
		 {
			 e.printStackTrace();
			 return false;
		 }

		 return true;
	}
	
	/**
	 * Program Mode 설정 RCP 명령을 구성한다.(RCP type : 0x6C)<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * 
	 * @return 성공 여부
	 */	
	@Override
	public boolean setProgramMode( AsDevicePacket rcp )
	{
		int paramLength = 0; 
		try{
			byte payload[] = new byte[ 1 ];
			// paramLength is incremented while filling, so it reads 1 when passed as the payload
			// length.
			payload[ paramLength++ ] = 0x00;
			
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_READER_PRG_MODE, paramLength, true );
			AsDeviceLib.copyByteArray(payload, 0, rcp.packet, 5, payload.length);
			rcp.endEncodePacket();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			return false;
		}
			
		return true;
	}
	
	/**
	 * SetOptimumFrequencyHoppingTable RCP 명령을 구성한다.(RCP type : 228)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @return 성공 여부
	 */
	@Override
	public boolean setOptimumFrequencyHoppingTable( AsDevicePacket rcp )
	{
		try{
			rcp.startEncodePacket(AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_SET_OPTI_FREQ_HPTABLE, 0, true);
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Get Freq HP Mode RCP 명령을 구성한다.(RCP type : 229)<p>
	 * Packet Type은 'GetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @return 성공 여부
	 */
	@Override
	public boolean getFreqHPMode( AsDevicePacket rcp )
	{
		try{
			rcp.startEncodePacket(AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_GET_FREQ_SMARTHOPPING, 0, true);
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * SetSmartHopping RCP 명령을 구성한다.(RCP type : 230)<p>
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param isOn true(On), false(Off)
	 * @return 성공 여부
	 */
	@Override
	public boolean setSmartHoppingOnOFF( AsDevicePacket rcp, boolean isOn )
	{			
		final int nPayloadLen = 1;
		byte[] data = new byte[ nPayloadLen ];
		
		// true sends 1 and false sends 0.
		if ( isOn )
			data[0] = 1;
		else
			data[0] = 0 ;
		
		try{
			rcp.startEncodePacket(AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_SET_FREQ_SMARTHOPPING, nPayloadLen, true);
			AsDeviceLib.copyByteArray(data, 0, rcp.packet, 5, nPayloadLen);
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Anti-collision Mode 조회 명령을 구성한다.(RCP type : 52)<p> 
	 * Packet Type은 'GetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @return 성공 여부 
	 */	
	@Override
	public boolean getAntiMode( AsDevicePacket rcp )
	{
		try{
			rcp.startEncodePacket(AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_GET_ANTICOL_MODE, 0, true);
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	// Anti-collision Mode 설정 (RCP type : 53)
	@Override
	public boolean setAntimode( AsDevicePacket rcp, int nMode, int nStart, int nMax, int nMin, int nCounter )
	{
		int nIdx = 0;
		byte[] data = new byte[ 5 ];
		// Each cast keeps only the low 8 bits, so 300 is sent as 44.
		data[ nIdx++ ] = (byte) nMode;
		data[ nIdx++ ] = (byte) nStart;
		data[ nIdx++ ] = (byte) nMax;
		data[ nIdx++ ] = (byte) nMin;
		data[ nIdx++ ] = (byte) nCounter;
		
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_SET_ANTICOL_MODE, data.length, true );
			AsDeviceLib.copyByteArray(data, 0, rcp.packet, 5, data.length);
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}

	// Anti-collision Mode 설정 (RCP type : 53), start/max/min 은 4/7/2 고정
	@Override
	public boolean setAntimode( AsDevicePacket rcp, int nMode, int nCounter )
	{
		int nIdx = 0;
		byte[] data = new byte[ 5 ];
		data[ nIdx++ ] = (byte) nMode;
		// start, max and min are fixed at 4, 7 and 2; only the mode and counter come from the
		// caller.
		data[ nIdx++ ] = (byte) 4;
		data[ nIdx++ ] = (byte) 7;
		data[ nIdx++ ] = (byte) 2;
		data[ nIdx++ ] = (byte) nCounter;
		
		try{
			rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_SET_ANTICOL_MODE, data.length, true );
			AsDeviceLib.copyByteArray(data, 0, rcp.packet, 5, data.length);
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * startExtReadTags RCP 명령을 구성한다.(RCP type : 61)<p> 
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param nAnt 안테나 포트
	 * @param nTagCnt Inventory 중단할 최대 태그 갯수(0이면 최대/최소 갯수 무시)	 
	 * @param nRetryCnt Inventory 동작 시간
	 * @param nRepeat Inventory 수행 주기
	 * @return 성공 여부 
	 */	
	@Override
	public boolean startExtReadTags( AsDevicePacket rcp, int nAnt, int nTagCnt, int nRetryCnt, int nRepeat )
	{
		// This uses the same 7-byte layout as type 58, with cmd fixed to 0xE0 and the RSSI flag
		// fixed to 1. nRetryCnt fills the byte where type 58 puts maxTime.
		int nCmd = 0xE0;
		int nTagRSSI = 1;
		int nAntPort = nAnt;
		int nMaxTags = nTagCnt;
		int nRetryTime = nRetryCnt;
		int nRepeatCycle = nRepeat;
		try{
			rcp.startEncodePacket(AsDeviceConst.RCP_MSG_CMD, (byte) 61, 7, true); // Payload Length
			{
				AsDeviceLib.convertIntToByteArray( nCmd, rcp.packet, 5, 1 );
				AsDeviceLib.convertIntToByteArray( nTagRSSI, rcp.packet, 6, 1 );
				AsDeviceLib.convertIntToByteArray( nAntPort, rcp.packet, 7, 1 );
				AsDeviceLib.convertIntToByteArray( nMaxTags, rcp.packet, 8, 1 );
				AsDeviceLib.convertIntToByteArray( nRetryTime, rcp.packet, 9,1 );
				AsDeviceLib.convertIntToByteArray( nRepeatCycle, rcp.packet, 10, 2 );
			}
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * SetGpio RCP 명령을 구성한다.(RCP type : 0xD7)<p> 
	 * Packet Type은 'SetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param nGpio GPIO 값
	 * @return 성공 여부
	 */
	@Override
	public boolean setGpio( AsDevicePacket rcp, int nGpio )
	{
		int nIndex = 0;
		int length = 1;		 
		byte[] data = new byte[ length ];
		data[nIndex++] = (byte) nGpio;
		try{
			rcp.startEncodePacket(AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.SET_GPIO, length, true); // Payload Length
			AsDeviceLib.copyByteArray(data, 0, rcp.packet, 5, length);
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * GetGpio RCP 명령을 구성한다.(RCP type : 0xD6)<p>
	 * Packet Type은 'GetRequest'이다.<p>
	 * 
	 * @param rcp AsDevicePacket Instance 
	 * @return 성공 여부 
	 */	
	@Override
	public boolean getGpio( AsDevicePacket rcp )
	{
		try{
			rcp.startEncodePacket(AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.GET_GPIO, 0, true);
			rcp.endEncodePacket();
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Set Beep Vibration Led Illumination RCP (RCP type : 0xAB)<br>
	 * payload : beep(1) + vib(1) + led(1) + illuminate(1)
	 * 
	 * @param rcp AsDevicePacket Instance
	 * @param bBeep  0x00:   Beep Off. , 0x01:   Beep On.
	 * @param bVib  0x00:   Vib Off.  , 0x01:   Vib On.
	 * @param bLed  0x00:   Led Off.   , 0x01:   Led On
	 * @param bIlluminate 0x00:   Illumination Off.   , 0x01:   Illumination On.
	 * @return 성공 여부
	 */	
	@Override
	public boolean setReaderSetting( AsDevicePacket rcp,byte bBeep
											,byte bVib
											,byte bLed
											,byte bIlluminate  )
	{
	  int nIndex = 0;
	  byte[] data = new byte[ 4 ];		 
	  data[nIndex++] = bBeep;
	  data[nIndex++] = bVib;
	  data[nIndex++] = bLed;
	  data[nIndex++] = bIlluminate;

	   try{
	       // nIndex is 4 after the four fills. This uses the same code 0xAB as
	       // setBleRfidBeepVibIllumination, which sends a 1-byte payload.
	       rcp.startEncodePacket( AsDeviceConst.RCP_MSG_CMD, AsDeviceConst.RCP_CMD_SET_BEEPVIBILLUM, nIndex, true );
		   AsDeviceLib.copyByteArray(data, 0, rcp.packet, 5, data.length );
		   rcp.endEncodePacket();
	   }
	   catch ( Exception e )
	   {
	   		e.printStackTrace();
	   		return false;
	   }
	    
		return true;
	}
}
