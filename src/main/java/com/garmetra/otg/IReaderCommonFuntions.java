/*
 * Declares the common operations of an OTG reader connection: listener and parser setup, open,
 * close, permission and plug state, raw sends, and a few reader settings.
 */
package com.garmetra.otg;

import com.garmetra.common.OnBytesAvailableListener;
import com.garmetra.event.IOnOtgEvent;

public interface IReaderCommonFuntions {
	//EVENT LISNER
    void setOtgListner(IOnOtgEvent listner, boolean autoParseing);

    //입출력관련
    boolean open();
    boolean close();
    boolean requestPermission();

    boolean isOpen();
    boolean isPlugged();
    boolean isPermission();

    void setParser(OnBytesAvailableListener parserO);
    int sendData(byte[] data, int nSize);

    //Setting Functions
    boolean setRfidPowerOn(boolean power);
    boolean getReaderInfo(int nType);
    boolean setDeviceFirmwareUpdateMode();

}
