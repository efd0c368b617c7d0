/*
 * Two callbacks that each receive a byte array, one for transmitted data and one for received
 * data.
 */
package com.garmetra.event;

public interface IOnCustomLogger {
    void onRcpTxReceived(byte[] cmd);
    void onRcpRxReceived(byte[] cmd);


}
