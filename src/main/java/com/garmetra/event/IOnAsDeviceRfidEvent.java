/*
 * Callbacks that deliver reader responses: version and about strings, reset, success and failure
 * codes, capability flags, battery state, and setting values such as region, session, channel,
 * power levels and anti-collision mode. Tag data arrives as int arrays.
 */
package com.garmetra.event;

public interface IOnAsDeviceRfidEvent 
{
    void onReceivedRFIDModuleVersion(String strVersionInfo);
    void onReaderAboutInfo(String bleFirmwareVersion, String rfidFirmwareVersion, String dateOfManufacture, byte nABLTxpower);
    void onResetReceived();
    void onSuccessReceived(int[] rcmd, int len);
    void onFailureReceived(int[] errCode);
    void onReaderInfoReceived (int nReaderType, int nDeviceType, int nIsTpm, int nIsGPS, int nIsNFC, int nIsBT, int nIsGPIO,int nIsTrigger, int nTriggerEvent, int nTriggerTimeout);
    void onBatteryStateReceived (int stateOfCharge, int powerInfo);
    void onReceiveAntimode(int nAntimode, int nAntidwell, int nAntijog, int nAntirssi, int nAntiWell_en);
    void didSetOptiFreqHPTable(int bSetSucessful);
    void didSetSmartMode(int ret);
    void onReceiveSmartMode(int enable);
    void didUpdateRegistry(int errcode);
    void didReceiveRegion(int errcode);
    void onRegionReceived(int nRegion);
    void onSessionReceived(int nSession);
    void onChannelReceived(int nCurrentChannel, int nChngChannelTimeSec);
    void onTxPowerLevelReceived(int nnum_txLevels, int nCurrentIndex, int nAllowableLevelIndex);
    void onFhLbtReceived(int bFhLbtEnabled, int nCurrentRfCwOn, int nFhLbtMinFreq, int nFhLbtMaxFreq, int nFhLbtMinChannel, int nFhLbtMaxChannel, int nFhLbtChannelCnt);
    void onTagReceived(int[] rcmd);
    void onSelectParamReceived(int[] rCmd);
    /**
     * The TID variant passes two arrays, and the RSSI variant adds the RSSI as a separate int.
     */
    void onTagWithTidReceived(int[] rcmd, int[] rMCmd);
    void onTagWithRssiReceived(int[] rcmd,int nRssi);
    void onQueryParamReceived(int[] rcmd);
    void onTagMemoryReceived(int[] rcmd);
    void onTagMemoryLongReceived(int[] rcmd);
}
