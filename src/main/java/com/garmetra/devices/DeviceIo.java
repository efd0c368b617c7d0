/*
 * Abstract transport for a reader link. Subclasses implement open and close, connecting, sending
 * bytes with TransmitData and registering the listener for received bytes. Static members keep one
 * process-wide log shared by every subclass instance. log_start opens a file and log_stop closes
 * it, and log_write writes each frame to that file as hex text. log_write also passes every frame
 * to the custom logger when one is set, whether or not file logging is on.
 */
package com.garmetra.devices;

import com.garmetra.common.OnBytesAvailableListener;
import com.garmetra.event.IOnCustomLogger;
import com.garmetra.event.IOnFwDownLoad;
import com.garmetra.sdevice.AsDeviceException;

import java.io.BufferedWriter;
import java.io.FileWriter;

public abstract class DeviceIo {
	static public enum logType {CMD, RSP}
	private static boolean logmode = false;
	private static BufferedWriter log = null;
	private static IOnCustomLogger customLogger = null;
	
	public abstract void open() throws AsDeviceException;
	public abstract void close() throws AsDeviceException;
	public abstract void dispose();
	
	public abstract void connect();
	public abstract void connectBle(String strMacAddr);
	public abstract void StopScan();
	
	public abstract boolean isPlugged(); 
	public abstract boolean isOpen();
	
	public abstract void TransmitData(byte[]data, int length) throws AsDeviceException;
	public abstract void setOnBytesAvailableListener(OnBytesAvailableListener listener);
	public abstract void setOnFwDownReceivedEventListener(IOnFwDownLoad listener);
	
	
	public static void setOnRcpLogListner(IOnCustomLogger rcplogger) {
		customLogger = rcplogger;
	}
	
	public static void log_start(String file) throws Exception {
		logmode = true;
		// A second log_start closes the earlier file first. FileWriter(file) truncates any
		// existing file of that name.
		if(log != null)
			log.close();
		log = new BufferedWriter(new FileWriter(file));
	}
	
	public static void log_stop() throws Exception {
		logmode = false;
		if(log != null)
			log.close();
		log = null;		
	}
	
	public static void log_write(logType type, byte[] rcp) {
		if(logmode == true) {
			try {
				// Each byte is masked to 0 to 255 and offset by 0x100, then its leading digit is
				// dropped. For example, -1 becomes 511, which is "1ff", then "ff", then "FF", and
				// 0x0A becomes "10a", then "0a", then "0A".
				StringBuffer sb = new StringBuffer();
				// two-digit upper-case hex per byte
				for(int i = 0; i < rcp.length; i++)
					sb.append(Integer.toHexString(0x100 + (rcp[i] & 0xff)).substring(1).toUpperCase());				
				if(type == logType.CMD)
					log.write("CMD: " + sb.toString());
				else
					log.write("RSP: " + sb.toString());
				log.newLine();
				// Flushing after each line keeps the file current even if log_stop is never
				// called.
				log.flush();			
			} catch(Exception ex) {
				// Any write failure turns file logging off until the next log_start, but the
				// custom logger below still receives the frame.
				logmode = false;
				ex.printStackTrace();
			}
		}
		
		if(customLogger != null){
			
			if(type == logType.CMD)
			{
				customLogger.onRcpTxReceived(rcp);				
			}
			else
			{
				customLogger.onRcpRxReceived(rcp);
			}
				
		}
		
	}	
}
