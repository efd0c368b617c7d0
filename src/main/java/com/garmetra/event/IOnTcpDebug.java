package com.garmetra.event;

/*
 * RFID Interface가 TCP/IP 커넥션으로 생성된 경우
 * 입력 값을 확인하기 위해서 
 */
public interface IOnTcpDebug {
    /**
     * A class implementing both this and IOnCustomLogger satisfies both with one pair of methods.
     */
    void onRcpTxReceived(byte[] cmd);
    void onRcpRxReceived(byte[] cmd);


}
