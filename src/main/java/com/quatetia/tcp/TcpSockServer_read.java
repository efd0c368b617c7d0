/*
 * Serves one accepted socket on its own thread: run copies each chunk read from the client to
 * every RFID device of the device manager until the client closes, and sendByte writes device data
 * back to the same socket.
 */
package com.quatetia.tcp;

import com.garmetra.sdevice.AsDeviceMngr;
import com.garmetra.sdevice.AsDeviceRfid;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class TcpSockServer_read extends Thread {
	Socket sock = null;
	DataOutputStream dos;
	DataInputStream dis;
	byte[] rbuff = new byte[1024]; // 읽기 용량
	int rbuff_cnt = 0;
	String sip = null;
	
	TcpSockServer_read(Socket sock){
		this.sock = sock;
		sip = sock.getInetAddress().toString();
	}
	
	@Override
	public void run(){
		try {
			try {
				dos = new DataOutputStream(sock.getOutputStream());
				dis = new DataInputStream(sock.getInputStream());
				
				// 클라이언트로부터 받은 데이터를 연결이 끊길 때까지 계속 장치로 전달
				while(true) {
					// read returns as soon as some bytes arrive, giving a count from 1 to 1024; -1
					// means the client closed its side.
					rbuff_cnt = dis.read(rbuff);
					if(rbuff_cnt == -1) {
						dis.close();
						dos.close();
						sock.close();
						break;
					}
					
					sendToDevices(rbuff, rbuff_cnt);
				}
			}
			finally {
				if (dis != null) dis.close();
				if (dos != null) dos.close();
				sock.close();
			}
		}
		catch(IOException ie) {
			System.out.println("클라이언트 IP '" + sip + "' 접속종료");
		}
	}

	public void sendByte(byte[] buf){
		try {
			// run may not have opened the streams yet.
			if (dos == null) dos = new DataOutputStream(sock.getOutputStream());
			dos.write(buf);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	// 받은 바이트를 연결된 모든 RFID 장치로 전송
	private void sendToDevices(byte[] buf, int nCount){
		
		// Copies only the bytes read this time, so a 10-byte chunk goes out as 10 bytes rather
		// than as the whole buffer, which the next read reuses.
		byte[] bufSend = new byte[nCount];
		for(int n = 0; n < nCount; n ++){
			bufSend[n] = buf[n];
		}
		
		for (int i = 0; i < AsDeviceMngr.getInstance().getDeviceList().size(); i++){
			AsDeviceRfid device = AsDeviceMngr.getInstance().getDeviceList().get(i);
			device.TcpsendData(bufSend, bufSend.length);
		}
	}
}
