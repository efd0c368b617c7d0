package com.quatetia.tcp;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class TcpSockServer {

	private ServerSocket serversock;

	public static TcpSockServer INSTANCE = null;
    public static TcpSockServer getInstance()
    {
    	if(INSTANCE == null){
    		/*START SERVER*/
    		Log.w("BLE", "Start Server");
    		INSTANCE = new TcpSockServer(9997);
    	}
    	return INSTANCE;
    }
    
	private static TcpSockServer_read st = null;
	public TcpSockServer(int iport){
		try {
			Log.w("BLE", "서버 포트 " + iport);
			// Only clients on this device (a PC through adb forward) may connect.
			serversock = new ServerSocket(iport, 50, InetAddress.getLoopbackAddress());
			
			// Clients are accepted on a thread of their own, so the constructor returns.
			new Thread() {
				@Override
				public void run() {
					try {
						while(true) {
							//클라이언트 들어오는 것을 대기
							Socket sock = serversock.accept();
							Log.w("BLE", "[클라이언트 IP '" + sock.getInetAddress() + "' 접속됨 ]");
							st = new TcpSockServer_read(sock);
							st.start();
						}
					} catch (IOException e) {
						Log.w("BLE", "서버 소켓 에러 ");
						e.printStackTrace();
					}
				}
			}.start();
		} catch (IOException e) {
			Log.w("BLE", "서버 소켓 에러 ");
			e.printStackTrace();
		}
	}
	
	public void sendByte(byte[] buf){
		if(st != null){
			st.sendByte(buf);
		}
	}
}
