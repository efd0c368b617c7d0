package com.garmetra.sdevice;

import android.util.Log;

import com.garmetra.devices.DeviceIo;
import com.garmetra.devices.OtgIo;
import com.garmetra.event.IOnAsDeviceRfid;
import com.garmetra.event.IOnAsDeviceRfidEvent;
import com.garmetra.event.IOnFwDownLoad;
import com.garmetra.event.IOnOtgEvent;
import com.garmetra.rfid.AsDeviceRfidChannelInfo;
import com.garmetra.rfid.AsDeviceRfidFhLbtParam;
import com.garmetra.rfid.AsDeviceRfidResponse;
import com.garmetra.rfid.AsDeviceRfidTypeCTag;

/**
 * RFiD Manager Class
 *
 */
public class AsDeviceRfid {

    protected AsDeviceRfidResponse m_RcpRespose;
    protected IOnAsDeviceRfidEvent mRfidEvent = null;
    protected IOnOtgEvent mOtgEvent = null;
    protected AsDeviceTypeConst.ioType mIoType = null;

    protected IOnAsDeviceRfid mIRcp;
    protected DeviceIo deviceIo;
    protected DeviceIo mDeviceIoOTG;
    protected DeviceIo mDeviceIoBLE;

    public AsDeviceRfid() {
        // Every field starts null. Nothing but the listener setters, the log calls, isOpen,
        // isPlugged and close is usable until init runs.
        m_RcpRespose = null;
        mIRcp = null;
        deviceIo = null;
        mDeviceIoOTG = null;
        mDeviceIoBLE = null;
    }

    /**
     * 펌웨어 다운로드 이벤트 받을 리스너를 설정한다.
     *
     * @param e : 다운로드 이벤트 리스너
     */
    public void setRecvFwDownLoadListener(IOnFwDownLoad e) {
        // deviceIo must already be set by an OTG init, otherwise this throws a
        // NullPointerException.
        deviceIo.setOnFwDownReceivedEventListener(e);
    }

    /**
     * RFiD 리더기로 패킷을 전송한다.
     *
     * @param data : 전송 패킷
     * @param len  : 전송 패킷의 길이
     * @return 전송 성공/실패
     */
    public boolean sendData(byte[] data, int len) {
        boolean bRet = false;

        // Nothing is transmitted while the device is closed or uninitialised. The caller only sees
        // false, the same as a transmit failure.
        if (!isOpen()) {
            return bRet;
        }

        try {
            // len is passed through unchanged, so it may be shorter than data to send a prefix.
            // Only AsDeviceException is caught; any other exception reaches the caller.
            deviceIo.TransmitData(data, len);
            bRet = true;
        } catch (AsDeviceException e) {
            bRet = false;
            Log.e(getClass().getSimpleName(), e.toString());
        }

        return bRet;
    }

    /**
     * 호스트에서 RFiD 리더기로 패킷을 전송한다.
     *
     * @param data : 전송 패킷
     * @param len  : 전송 패킷의 길이
     * @return 전송 성공/실패
     */
    public boolean TcpsendData(byte[] data, int len) {
        boolean bRet = false;

        if (!isOpen()) {
            return bRet;
        }

        try {
            // This takes the same checks and transmit path as sendData.
            deviceIo.TransmitData(data, len);
            bRet = true;
        } catch (AsDeviceException e) {
            bRet = false;
            Log.e(getClass().getSimpleName(), e.toString());
        }

        return bRet;
    }

    /**
     * 연결된 RFiD 리더기를 종료한다.
     */
    public void close() {
        // deviceIo is kept after closing, so open can be called again without another init. Close
        // failures are only printed.
        if (deviceIo != null) {
            try {
                deviceIo.close();
            } catch (AsDeviceException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Trigger stop condition 설정.
     *
     * @param maxTags   최대 태그 검출 개수
     * @param maxTime   Trigger가 Blocking되는 시간
     * @param redundant 중복되어 읽혀지는 검출의 횟수
     * @return 설정 성공/실패
     */
    public boolean setTriggerStopCondition(int maxTags, int maxTime, int redundant) {
        boolean ret = false;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        // This sets the pattern for every command below. The packet is built into the object from
        // getInstance, and a false from the builder means nothing is sent and false is returned.
        // true only means the bytes were transmitted. The reader's reply arrives later through the
        // response object's event listener.
        if (!mIRcp.setTriggerStopCondition(rcpPacket, maxTags, maxTime, redundant)) {
            return ret;
        }
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * 리더기를 Read 상태를 변경한다. 가장 많이 사용하는 Read API
     */
    public boolean startReadTags(int maxTags, int maxTime, int redundant, boolean isOnRssi) {
        boolean ret = false;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (isOnRssi) {
            // The isOnRssi flag picks which builder is used. The stop-condition arguments are the
            // same for both.
            if (!mIRcp.startReadTagsWithRssi(rcpPacket, maxTags, maxTime, redundant))
                return ret;
        } else {
            if (!mIRcp.startReadTags(rcpPacket, maxTags, maxTime, redundant))
                return ret;
        }
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * 리더기가 Extreme read Mode에서 Tag를 읽는다.
     */
    public boolean extRead(int nAnt, int maxTags, int maxTime, int redundant) {
        boolean ret = false;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.startExtReadTags(rcpPacket, nAnt, maxTags, maxTime, redundant))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * 리더기의 Beep, Vibrator, LED, 조도 센서의 설정을 변경한다.
     *
     * @param isBeepOn - Beep 발생 허용
     * @param isVibOn - Vibrator 허용
     * @param isLedOn - LED 사용 허용
     * @param isIlluOn - 조도 센서 사용 허용
     * @return - 설정 성공/실패
     */
    public boolean setReaderOnOffSettings(boolean isBeepOn, boolean isVibOn, boolean isLedOn,
                                          boolean isIlluOn) {
        boolean ret = false;

        byte nBeepOn = 0;
        byte nVibOn = 0;
        byte nLedOn = 0;
        byte nIlluOn = 0;
        // Each enabled flag is sent as the byte 0xff and each disabled flag as 0. As a signed Java
        // byte, 0xff is -1.
        if (isBeepOn) nBeepOn = (byte) 0xff;
        if (isVibOn) nVibOn = (byte) 0xff;
        if (isLedOn) nLedOn = (byte) 0xff;
        if (isIlluOn) nIlluOn = (byte) 0xff;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        mIRcp.setReaderSetting(rcpPacket, nBeepOn, nVibOn, nLedOn, nIlluOn);
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * 리더기의 Power ON/OFF, Beep, Vibrator, LED, 조도 센서의 설정을 변경한다.
     *
     * @param isOn -  파워 허용
     * @param isBeepOn - Beep 발생 허용
     * @param isVibOn - Vibrator 허용
     * @param isLedOn - LED 사용 허용
     * @param isIlluOn - 조도 센서 사용 허용
     * @param isPowerOnBeep - Power On Beep 사용허용
     * @return - 설정 성공/실패
     */
    public boolean setPowerWithOption(boolean isOn, boolean isBeepOn, boolean isVibOn,
                                      boolean isLedOn, boolean isIlluOn, boolean isPowerOnBeep, int mode) {
        boolean ret = false;

        int nPowerOn = 0;
        int nBeepOn = 0;
        int nVibOn = 0;
        int nLedOn = 0;
        int nIlluOn = 0;
        int nPowerOnBeepOn = 0;
        // This overload takes ints, so an enabled flag is 255 rather than the signed byte -1 used
        // in setReaderOnOffSettings. mode is passed through unchanged.
        if (isOn) nPowerOn = 0xff;
        if (isBeepOn) nBeepOn = 0xff;
        if (isVibOn) nVibOn = 0xff;
        if (isLedOn) nLedOn = 0xff;
        if (isIlluOn) nIlluOn = 0xff;
        if (isPowerOnBeep) nPowerOnBeepOn = 0xff;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        mIRcp.setDevicePower(rcpPacket, nPowerOn, nBeepOn, nVibOn, nLedOn, nIlluOn,
                nPowerOnBeepOn, mode);
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * RFiD 모듈의 전원을 켠다/끈다.
     *
     * @param isOn 전원 사용 허용
     * @return 설정 성공/실패
     */
    public boolean setRfidPowerOn(boolean isOn) {
        boolean ret = false;
        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        // This power-only overload uses 1 and 0 as its on and off values, not 0xff.
        if (isOn) mIRcp.setDevicePower(rcpPacket, 1);
        else mIRcp.setDevicePower(rcpPacket, 0);
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * 리더기의 태그의 Anticollision Mode 설정을 한다
     *
     * @param nMode - 태그의 Anti-Collision 동작 모드를 설정
     * @param start - 처음 시작하는 Q값 설정
     * @param max   - 변경될 수 있는 최대 Q값 설정
     * @param min   - 변경될 수 있는 최소 Q값 설정
     * @param hold  - Q값 유지 카운터
     * @return 설정 성공/실패
     */
    public boolean setAnticollisionMode(int nMode, int start, int max, int min, int hold) {
        boolean ret = false;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.setAntimode(rcpPacket, nMode, start, max, min, hold))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * 리더기의 태그의 Anticollision Mode를 얻는다.
     *
     * @return 성공/실패
     */
    public boolean getAnticollisionMode() {
        boolean ret = false;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.getAntiMode(rcpPacket))
            return ret;

        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * 리더기를 Firmware Update 모드로 변경 한다.
     *
     * @return 성공/실패
     */
    public boolean setDeviceFirmwareUpdateMode() {
        boolean ret = false;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.setProgramMode(rcpPacket))
            return ret;

        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * 장치가 호스트와 연결 되었는지 확인한다.
     *
     * @return 장착 여부
     */
    public boolean isPlugged() {
        // This is null-safe, so it can be called before init and then reports false.
        if (deviceIo == null) {
            return false;
        } else {
            return deviceIo.isPlugged();
        }
    }

    /**
     * 리더기의 연결 타입을 설정한다.
     *
     * @param io 연결 타입
     */
    public void init(AsDeviceTypeConst.ioType io) {
        mIoType = io;
        if (m_RcpRespose == null) {
            m_RcpRespose = new AsDeviceRfidResponse(AsDeviceRfidResponse.targetType.PR9200);
            // A listener registered before init is handed over here. One registered afterwards is
            // forwarded by setOnRfidEventListener instead, so either call order works.
            m_RcpRespose.setRfidEvent(mRfidEvent);
            m_RcpRespose.setDeviceType(io);
            // mIRcp is only created here, on the first init, so every command method below throws
            // a NullPointerException if it runs before init. Later init calls keep the same
            // response object, command builder and device type.
            mIRcp = new Rcp9200();
        }

        // Only the OTG type assigns deviceIo. For any other type on a first call, deviceIo stays
        // null, so isOpen and isPlugged report false and every send returns false.
        if (mIoType == AsDeviceTypeConst.ioType.OTG) {
            if (mDeviceIoOTG == null) {
                // The OTG listener is read only when this OtgIo is built. A listener set with
                // setOnOtgEventListener after the first OTG init never reaches the existing OtgIo.
                mDeviceIoOTG = new OtgIo(mOtgEvent);
            }
            deviceIo = mDeviceIoOTG;
            // The response parser's byte listener is attached again on each OTG init. This keeps
            // the reused OtgIo feeding the current m_RcpRespose.
            deviceIo.setOnBytesAvailableListener(m_RcpRespose.getOnBytesAvailableListener());
        }
    }

    /**
     * RFiD 핸들러 등록
     *
     * @param e IOnAsDeviceRfidEvent
     */
    public void setOnRfidEventListener(IOnAsDeviceRfidEvent e) {
        mRfidEvent = e;
        // Before init there is no response object yet, so the listener is only stored and applied
        // when init creates it.
        if (m_RcpRespose != null)
            m_RcpRespose.setRfidEvent(mRfidEvent);
    }

    /**
     * OTG 핸들러 등록
     *
     * @param e IOnOtgEvent
     */
    public void setOnOtgEventListener(IOnOtgEvent e) {
        // This only takes effect if it is called before the first OTG init, which is the one place
        // mOtgEvent is used.
        mOtgEvent = e;
    }

    /**
     * 로그 생성
     *
     * @param filename 파일 이름
     */
    public boolean startLog(String filename) {
        boolean ret = false;
        try {
            // Logging goes through a static DeviceIo call, so it needs no init or open device. Any
            // failure is logged and turned into false.
            DeviceIo.log_start(filename);
            ret = true;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }

        return ret;
    }

    /**
     * 로그 종료
     *
     * @throws Exception Exception
     */
    public boolean stopLog() throws Exception {
        boolean ret = false;
        try {
            // Failures are caught and logged here and reported as false, so the declared exception
            // does not come from this call.
            DeviceIo.log_stop();
            ret = true;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }

        return ret;
    }

    /**
     * RFiD 연결 시작
     *
     * @return 성공/실패
     */
    public boolean open() {
        boolean ret = false;
        try {
            // The response object is initialised before the device is opened, so this happens
            // before the device can deliver any bytes to its listener. If init was never called,
            // the NullPointerException is caught below and open returns false.
            m_RcpRespose.init();
            deviceIo.open();
            // The result comes from the device's own open state, not just from open returning
            // without an exception.
            ret = deviceIo.isOpen();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }

        return ret;
    }

    /**
     * RFiD 연결 상태 확인
     *
     * @return 연결 상태
     */
    public boolean isOpen() {
        // This is null-safe before init. sendData relies on it as its only guard.
        if (deviceIo == null) {
            return false;
        } else {
            return deviceIo.isOpen();
        }
    }

    /**
     * TID 읽기 명령
     *
     * @param maxTags   최대 태그 검출 개수
     * @param maxTime   Trigger가 Blocking되는 시간
     * @param redundant 중복되어 읽혀지는 검출의 횟수
     * @return 설정 성공/실패
     */
    public boolean startReadTagsWithTid(int maxTags, int maxTime, int redundant) {
        boolean ret = false;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        // Only the three stop-condition values come from the caller. The other builder arguments
        // are fixed here.
        if (!mIRcp.startReadTagsEx2(rcpPacket, 0xa0, 0, 0, maxTags, maxTime, redundant))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * RFiD TAG Read 명령을 정지한다.
     *
     * @return 설정 성공/실패
     */
    public boolean stopReadTags() {
        boolean ret = false;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.stopReadTags(rcpPacket))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * 리더기의 region 정보를 획득한다.
     *
     * @return 성공/실패
     */
    public boolean getRegion() {
        boolean ret = false;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.getRegion(rcpPacket))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * 리더기의 동작 정보를 획득
     *
     * @return 성공/실패
     */
    public boolean getReaderInfo(int type) {
        boolean ret = false;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        // Only the low 8 bits of type are kept. For example, 0x1A3 becomes 0xA3, which is -93 as a
        // signed byte.
        if (!mIRcp.getReaderInfo(rcpPacket, (byte) (type & 0xff)))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * 리더기의 region을 설정한다.
     *
     * @param maker_version : region 값
     * @return 성공/실패
     */
    public boolean setRegion(int maker_version) {
        boolean ret = false;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.setRegion(rcpPacket, maker_version))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * OTG 리더기 Frequency HoppingMode를 얻는다.
     *
     * @return 성공/실패
     */
    public boolean GetFrequencyHoppingMode() {
        boolean ret = false;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.getFreqHPMode(rcpPacket))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * OTG 리더기 Frequency Hopping Table 설정한다.
     *
     * @return 성공/실패
     */
    public boolean setOptiFreqHoppingTable() {
        boolean ret = false;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.setOptimumFrequencyHoppingTable(rcpPacket))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * OTG 리더기 Smart Hopping을 설정한다.
     *
     * @return 성공/실패
     */
    public boolean setSmartHoppingOnOff(boolean bVal) {
        boolean ret = false;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.setSmartHoppingOnOFF(rcpPacket, bVal))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * 리더기의 Channel 정보를 획득한다.
     *
     * @return 성공/실패
     */
    public boolean getChannel() {
        boolean ret = false;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.getCurrChannel(rcpPacket))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * 리더기의 채널을 설정한다.
     *
     * @param channel_num : 채널 번호
     * @param channel_offset : 오프셋 값
     * @return 성공/실패
     */
    public boolean setChannel(int channel_num, int channel_offset) {
        boolean ret = false;

        // Values are copied without range checks. Rejecting them is left to the builder, whose
        // false means nothing is sent.
        AsDeviceRfidChannelInfo ch = new AsDeviceRfidChannelInfo();
        ch.channel_num = channel_num;
        ch.channel_offset = channel_offset;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.setCurrChannel(rcpPacket, ch))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * 리더기의 RF 세션 값을 얻는다.
     *
     * @return 성공/실패
     */
    public boolean getSession() {
        boolean ret = false;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.getSession(rcpPacket))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * 세션 설정
     *
     * @param session 세션
     * @return 성공/실패
     */
    public boolean setSession(int session) {
        boolean ret = false;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.setSession(rcpPacket, session))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * 고정 채널 사용, LBT 관련 파라미터 값을 얻는다.
     *
     * @return 성공/실패
     */
    public boolean getFhLbtParam() {
        boolean ret = false;
        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.getFhLbtParam(rcpPacket))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);
        return ret;
    }

    /**
     * 고정 채널 사용, LBT 관련 파라미터 값을 설정한다.
     *
     * @param readtime : 리더기의 Read Time 설정
     * @param idletime : Read 동작후 Sleep 타임 설정
     * @param sensetime : LBT 동작 시 채널상의 Carrier 여부를 판단하는 시간을 설정
     * @param lbtlevel : Carrier 판단 기준 RF 레벨 설정
     * @param fhmode : Frequency Hopping Mode 설정
     * @param lbtmode : LBT 모드 설정
     * @param cwmode : CW 사용 여부 설정
     * @return 성공/실패
     */
    public boolean setFhLbtParam(int readtime, int idletime, int sensetime, int lbtlevel,
                                 int fhmode, int lbtmode, int cwmode) {
        boolean ret = false;

        // All seven values are copied unchecked into the parameter object. A false from the
        // builder stops the send.
        AsDeviceRfidFhLbtParam param = new AsDeviceRfidFhLbtParam();
        param.readtime = readtime;
        param.idletime = idletime;
        param.sensetime = sensetime;
        param.lbtlevel = lbtlevel;
        param.fhmode = fhmode;
        param.lbtmode = lbtmode;
        param.cwmode = cwmode;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.setFhLbtParam(rcpPacket, param))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);

        return ret;
    }

    /**
     * OTG 리더기의 RF 출력 파워 정보를 조회한다.
     *
     * @return 성공/실패
     */
    public boolean getOutputPowerLevel() {
        boolean ret = false;
        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.getOutputPowerLevel(rcpPacket))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);
        return ret;
    }

    /**
     * OTG 리더기의 RF 출력 파워를 설정한다.
     *
     * @param power_lev : RF 출력 파워 설정
     * @return 성공/실패
     */
    public boolean setOutputPowerLevel(int power_lev) {
        // The requested level is logged at info level before the packet is built, so it is logged
        // even if the builder rejects it.
        Log.i("Power", "Power" + power_lev);
        boolean ret = false;
        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.setOtgOutputPowerLevel(rcpPacket, power_lev))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);
        return ret;
    }

    /**
     * <strong>Tag의 User Memory 영역에서 데이터를 읽는다.</strong>
     *
     * @param epc
     * @param address
     * @param size
     * @return 성공/실패
     * @sample byte[] epc = new byte[1];
     * epc[0] = (byte) 0x10;
     * readUserMemory(epc, 0, 1);
     */
    public boolean readUserMemory(byte[] epc, int address, int size) {
        boolean ret = false;
        // The user-data request carries no password, so only the EPC, address and size go in.
        AsDeviceRfidTypeCTag param = new AsDeviceRfidTypeCTag(epc.length, size);
        param.epc = epc;
        param.start_address = address;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.ReadTypeCUserData(rcpPacket, param))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);
        return ret;
    }

    /**
     * <strong>Tag의 정해진 Memory 영역에서 데이터를 읽는다.</strong>
     * <pre>
     * EPC Reserved Memory:  0x00
     * EPC Memory:  0x01
     * TID Memory:  0x02
     * User Memory:  0x03
     * </pre>
     *
     * @param accessPassword 접근 암호
     * @param epc
     * @param memory_bank
     * @param address
     * @param size
     * @return 성공/실패
     * @sample byte[] epc = new byte[1];
     * epc[0] = (byte) 0x10;
     * readFromTagMemory(0, epc, 0, 0, 1);
     */
    public boolean readFromTagMemory(long accessPassword, byte[] epc, int memory_bank, int address,
                                     int size) {
        boolean ret = false;
        // epc.length is read before any check, so a null epc throws here. Size is given both to
        // the constructor and to data_length.
        AsDeviceRfidTypeCTag param = new AsDeviceRfidTypeCTag(epc.length, size);
        param.password = accessPassword;
        param.epc = epc;
        param.memory_bank = memory_bank;
        param.start_address = address;
        param.data_length = size;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.readFromTagMemory(rcpPacket, param))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);
        return ret;
    }

    /**
     * <strong>Tag에 Read 명령을 내릴 때 매개 변수를 가변적으로 변경시킬수 있는 읽기 명령어이다.</strong>
     * <pre>
     * EPC Reserved Memory:  0x00
     * EPC Memory:  0x01
     * TID Memory:  0x02
     * User Memory:  0x03
     * </pre>
     *
     * @param accessPassword
     * @param epc
     * @param memory_bank
     * @param address
     * @param size
     * @param ibusy
     * @return 성공/실패
     */
    public boolean readFromTagMemoryParam(long accessPassword, byte[] epc, int memory_bank,
                                          int address, int size, int ibusy) {
        boolean ret = false;
        AsDeviceRfidTypeCTag param = new AsDeviceRfidTypeCTag(epc.length, size);
        param.password = accessPassword;
        param.epc = epc;
        param.memory_bank = memory_bank;
        param.start_address = address;
        param.data_length = size;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.readFromTagMemoryParam(rcpPacket, param, ibusy))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);
        return ret;
    }

    /**
     * readFromTagMemory와 같은 형식의 매개 변수로 Tag Memory의 데이터를 읽는다.
     */
    public boolean readFromTagMemoryLong(long accessPassword, byte[] epc, int memory_bank, int address,
                                         int size) {
        boolean ret = false;
        AsDeviceRfidTypeCTag param = new AsDeviceRfidTypeCTag(epc.length, size);
        param.password = accessPassword;
        param.epc = epc;
        param.memory_bank = memory_bank;
        param.start_address = address;
        param.data_length = size;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.readLongTag(rcpPacket, param))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);
        return ret;
    }

    /**
     * OTG 리더기의 Frequency Hopping Table을 얻는다.
     *
     * @return 성공/실패
     */
    public boolean getFreqHoppingTable() {
        boolean ret = false;
        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.getFreqHoppingTable(rcpPacket))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);
        return ret;
    }

    /**
     * <strong>Tag의 정해진 Memory 영역에서 데이터를 쓴다.</strong>
     * <pre>
     * EPC Reserved Memory:  0x00
     * EPC Memory:  0x01
     * TID Memory:  0x02
     * User Memory:  0x03
     * </pre>
     *
     * @param accessPassword
     * @param epc
     * @param memory_bank
     * @param address
     * @param data
     * @return 성공/실패
     */
    public boolean writeToTagMemory(long accessPassword, byte[] epc, int memory_bank, int address,
                                    byte[] data) {
        boolean ret = false;
        // The length passed here is half the byte count, rounded down. For example, 6 bytes give 3
        // and 5 bytes give 2. data and epc must not be null, or a NullPointerException is thrown
        // before anything is built.
        AsDeviceRfidTypeCTag param = new AsDeviceRfidTypeCTag(epc.length, data.length / 2);
        param.password = accessPassword;
        param.epc = epc;
        param.memory_bank = memory_bank;
        param.start_address = address;
        param.data = data;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.writeToTagMemory(rcpPacket, param))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);
        return ret;
    }

    /**
     * <strong>Tag에 Write 명령을 내릴 때 매개 변수를 가변적으로 변경시킬수 있는 쓰기 명령어이다.</strong>
     * <pre>
     * EPC Reserved Memory:  0x00
     * EPC Memory:  0x01
     * TID Memory:  0x02
     * User Memory:  0x03
     * </pre>
     *
     * @param accessPassword
     * @param epc
     * @param memory_bank
     * @param address
     * @param data
     * @param ibusy
     * @return 성공/실패
     */
    public boolean writeToTagMemoryParam(long accessPassword, byte[] epc, int memory_bank,
                                         int address, byte[] data, int ibusy) {
        boolean ret = false;
        // This uses the same halved length as writeToTagMemory, for example 8 bytes give 4. ibusy
        // is only passed on to the builder.
        AsDeviceRfidTypeCTag param = new AsDeviceRfidTypeCTag(epc.length, data.length / 2);
        param.password = accessPassword;
        param.epc = epc;
        param.memory_bank = memory_bank;
        param.start_address = address;
        param.data = data;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.writeToTagMemoryParam(rcpPacket, param, ibusy))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);
        return ret;
    }

    /**
     * BlockWrite Memory at EPC C1G2 tag
     */
    public boolean blockwriteToTagMemory(long accessPassword, byte[] epc, int memory_bank, int address,
                                         byte[] data) {
        boolean ret = false;
        // The length is half of data.length, rounded down, as in writeToTagMemory.
        AsDeviceRfidTypeCTag param = new AsDeviceRfidTypeCTag(epc.length, data.length / 2);
        param.password = accessPassword;
        param.epc = epc;
        param.memory_bank = memory_bank;
        param.start_address = address;
        param.data = data;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.blockwriteToTagMemory(rcpPacket, param))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);
        return ret;
    }

    /**
     * BlockErase Memory at EPC C1G2 tag data
     */
    public boolean blockeraseTagMemory(long accessPassword, byte[] epc, int memory_bank, int address,
                                       int size) {
        boolean ret = false;
        // Here size is a count given directly by the caller, not derived from a data array.
        AsDeviceRfidTypeCTag param = new AsDeviceRfidTypeCTag(epc.length, size);
        param.password = accessPassword;
        param.epc = epc;
        param.memory_bank = memory_bank;
        param.start_address = address;
        param.data_length = size;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.blockeraseTagMemory(rcpPacket, param))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);
        return ret;
    }

    /**
     * <strong>Kill Tag</strong>
     *
     * @param accessPassword Tag의 Kill Password
     * @param epc
     * @return 성공/실패
     */
    public boolean killTag(long accessPassword, byte[] epc) {
        boolean ret = false;

        // Kill and lock carry no data, so the length is 0. recom is fixed at 0 for kill.
        AsDeviceRfidTypeCTag param = new AsDeviceRfidTypeCTag(epc.length, 0);
        param.password = accessPassword;
        param.epc = epc;
        param.recom = 0;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.killTag(rcpPacket, param))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);
        return ret;
    }

    /**
     * <strong>Lock tag Memory</strong>
     *
     * @param accessPassword
     * @param epc
     * @param lock_mask
     * @return 성공/실패
     */
    public boolean lockTagMemory(long accessPassword, byte[] epc, int lock_mask) {
        boolean ret = false;
        AsDeviceRfidTypeCTag param = new AsDeviceRfidTypeCTag(epc.length, 0);
        param.password = accessPassword;
        param.epc = epc;
        param.lock_mask = lock_mask;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.lockTagMemory(rcpPacket, param))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);
        return ret;
    }

    /**
     * <strong>Tag에 Lock Tag Memory 명령을 내릴 때 매개 변수를 가변적으로 변경시킬수 있는 명령어이다.</strong>
     *
     * @param accessPassword
     * @param epc
     * @param lock_mask
     * @param ibusy
     * @return - 설정 성공/실패
     */
    public boolean lockTagMemoryParam(long accessPassword, byte[] epc, int lock_mask, int ibusy) {
        boolean ret = false;
        AsDeviceRfidTypeCTag param = new AsDeviceRfidTypeCTag(epc.length, 0);
        param.password = accessPassword;
        param.epc = epc;
        param.lock_mask = lock_mask;

        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        if (!mIRcp.lockTagMemoryParam(rcpPacket, param, ibusy))
            return ret;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);
        return ret;
    }

    /**
     * Update Register
     *
     * @return - 설정 성공/실패
     */
    public boolean updateRegistry() {
        AsDevicePacket rcpPacket = AsDevicePacket.getInstance();
        boolean ret = true;
        if (!mIRcp.updateRegistry(rcpPacket, 0x01))
            return false;
        ret = sendData(rcpPacket.packet, rcpPacket.packet_len);
        return ret;
    }
}
