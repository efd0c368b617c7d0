/*
 * Opens a USB device whose vendor ID matches VID through Android's USB host API, claims its first
 * two interfaces, and reads its bulk IN endpoint on a background thread. A broadcast receiver
 * registered in the constructor follows permission grants, attach and detach: it updates mPlugged
 * and calls close on detach. Each incoming byte goes to addText, which builds lines that start
 * with '#' and end in CR LF and hands their x, y and z tokens to the IOnRtlsEvent listener. Send
 * writes to the bulk OUT endpoint only after open has succeeded, and close stops the reader thread
 * by clearing mIsOpen before it releases the connection.
 */
package com.garmetra.otg;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.garmetra.common.OnBytesAvailableListener;
import com.garmetra.event.IOnOtgEvent;
import com.garmetra.event.IOnRtlsEvent;
import com.garmetra.utility.ContextStorage;
import com.garmetra.utility.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

public class OtgTransceiverCDC 
{
	//Rx Tx Notify
	private volatile boolean mIsOpen = false;
	/**
	 * Size of each bulk read, so the reader thread passes at most this many bytes to addText per
	 * loop.
	 */
	private final static int RX_BUF_MAX = 64;
	/**
	 * Timeouts in milliseconds for bulkTransfer. The short read timeout makes the input loop
	 * recheck mIsOpen often, so the join in close returns quickly.
	 */
	private final static int RX_TIMEOUT = 5;
	private final static int TX_TIMEOUT = 100;
	

	//REFERENCE
	private Thread inputThread;
	private UsbManager mManager;
	private UsbDevice mDevice;
	private UsbDeviceConnection mConnection;
	private UsbInterface mControlInterface;
	private UsbInterface mDataInterface;
	private UsbEndpoint epIn = null;
	private UsbEndpoint epOut = null;
	private UsbEndpoint mControlEndpoint = null;
	
	/**
	 * Vendor ID as hex text. The receiver parses it with radix 16, while checkPlugged compares it,
	 * ignoring case, with the device ID formatted as four hex digits.
	 */
	private static final String VID = "03EB";
    private PendingIntent mPermissionIntent;
    /**
     * The permission PendingIntent broadcasts this action, and the receiver's IntentFilter lists
     * the same string, so permission answers come back to mUsbReceiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.garmetra.sdevice.action.USB_PERMISSION";

	//ECT
	private boolean mPlugged = false;
	private IOnOtgEvent mOtgEvent = null;
	
	/**
	 * Receives the x, y and z strings parsed by addText. It must be set before open, because
	 * addText calls it without a null check.
	 */
	private IOnRtlsEvent mOnStringReceivedEvent = null;
		
	public void setOnStringReceivedEventListener(IOnRtlsEvent listener)
	{
		this.mOnStringReceivedEvent = listener;
	}
	
	 private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
		    public void onReceive(Context context, Intent intent) 
		    {
		    	UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
		    	int nVid = Integer.parseInt(VID, 16);
		    	// Broadcasts about other vendors' devices return before the action is checked, so
		    	// detaching an unrelated device does not close this one.
		    	if(device.getVendorId() != nVid)return;
		    	
		        String action = intent.getAction();

		        if (ACTION_USB_PERMISSION.equals(action)) 
		        {
		        	Log.i("CDC", "ACTION_USB_PERMISSION.equals(action)");
		            intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
		            // The plugged state comes from asking the manager about the stored device, not
		            // from the broadcast's extras.
		            if (mManager != null && mDevice != null && mManager.hasPermission(mDevice)) 
		            {
		            	mPlugged = true;
		            }

		            isPlugged();
		        }
		        
		        // On attach, the device list is rescanned, which also requests permission if it is
		        // missing. mPlugged turns true only if permission is already held.
		        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) 
		        {
		        	Logger.getInstance().addLogData(0, "ACTION_USB_DEVICE_ATTACHED");
		        	checkPlugged();
		            isPlugged();
		        }
		        
		        if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) 
		        {
		        	Logger.getInstance().addLogData(0, "ACTION_USB_DEVICE_DETACHED");
		        	// Detach clears mPlugged and tears down the reader thread and the connection
		        	// through close.
		        	mPlugged = false;
		        	
		        	close();
		        }
		    }
		}; 
			
		/**
		 * Registers the USB receiver through ContextStorage and scans once, so a device that is
		 * already attached and permitted is marked plugged at once. ContextStorage must hold a
		 * Context before construction.
		 */
		public OtgTransceiverCDC(IOnOtgEvent otgEvent)
		{
			System.out.println ("OtgTransceiver()");
			mOtgEvent = otgEvent;
			// Add broadcast receiver for USB ATTACHED,DETACHED and PERMISSION
	        mPermissionIntent = PendingIntent.getBroadcast(ContextStorage.getContext(), 0, new Intent(ACTION_USB_PERMISSION), 0);
	        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
	        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
	        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
	        ContextStorage.addReceiver(mUsbReceiver, filter);
			
	        checkPlugged();
		}
		
		/**
		 * Prints the current permission for debugging and returns mPlugged, which only the
		 * receiver and checkPlugged change.
		 */
		public boolean isPlugged()
		{
			System.out.println ("OtgTransceiver::isPlugged()" );
			if (mManager != null && mDevice != null)
				System.out.println ("mUsbPermission = " + mManager.hasPermission(mDevice) );
			return mPlugged;			
		}
		
		public boolean isOpen()
		{
			return mIsOpen;
		}
		
		/**
		 * Keeps the first attached device whose vendor ID matches VID and requests permission for
		 * it if needed. Example: vendor ID 0x03EB formats as "03eb", which equals VID when case is
		 * ignored. This method can set mPlugged true but never sets it false.
		 */
		private void checkPlugged()
		{
			//#region usb device list
		
			mManager = (UsbManager)ContextStorage.getContext().getSystemService(Context.USB_SERVICE);
			
			//Get all the devices availables
	        if(mManager.getDeviceList() == null || mManager.getDeviceList().size() == 0)
	        {
	            System.out.println("No list of devices\n");
	        }
	        else
	        {
	        	HashMap<String, UsbDevice> deviceList = mManager.getDeviceList();
	            
	            // Get device list
	            Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();

	            while (deviceIterator.hasNext())
	            {
	            	mDevice = deviceIterator.next();
	            	String deviceVID = String.format("%04x", mDevice.getVendorId() );

	            	boolean isTagVendor = deviceVID.equalsIgnoreCase(VID);
		    		if ( isTagVendor == false )
		    		{
		    			// Clearing mDevice on a mismatch means that when no device matches,
		    			// mDevice ends up null and the check after the loop leaves mPlugged
		    			// unchanged.
		    			mDevice = null;
		    			continue;
		    		}
	            	
	            	if ( !mManager.hasPermission(mDevice) )
	            	{
	            		mManager.requestPermission(mDevice, mPermissionIntent);
	            	}
	            	
	                break;
	            }
	            if (mManager != null && mDevice != null && mManager.hasPermission(mDevice))
	            {
	            	mPlugged = true;
	            }			        	
	            
	        }
			
		}
		
		/**
		 * Needs a plugged, permitted device. On success the connection, both interfaces and both
		 * endpoints are set, and the reader thread is running.
		 */
		public boolean open()
		{
			checkPlugged();
			if ( isPlugged() == false )
		    {
		        return false;
		    }

			
			mConnection = mManager.openDevice(mDevice);
			//#region Control Interface Checking : CONTROL INTERFACE 
		    mControlInterface = mDevice.getInterface(0);
		    // Interface 0 is claimed with force set, which makes Android detach any kernel driver
		    // first. On failure the connection is closed and open returns false.
		    if (false == mConnection.claimInterface(mControlInterface, true)) 
		    {
		        Logger.getInstance().addLogData(0, "Device Open Fail 0 ");
		        mConnection.close();
		        return false;
		    }
		  
		    //Control Endpoint
		    mControlEndpoint = mControlInterface.getEndpoint(0);
		              
		    mDataInterface = mDevice.getInterface(1);
		    if (false == mConnection.claimInterface(mDataInterface, true)) 
		    {
		        Logger.getInstance().addLogData(0, "Device Open Fail 1 ");
		        mConnection.close();
		        return false;
		    }

		    // This must run before the endpoint check below, because it is what fills epIn and
		    // epOut from the data interface.
		    setupControlParam();

		    byte[] baSetLineCoding =  new byte[] {(byte)0x80,0x25,0x00,0x00,0x00,0x00,0x08};
		    int ret = 0;
		    // Class requests on the control pipe. Their return codes are only printed, never
		    // checked, so a failed request does not fail open.
		    ret = mConnection.controlTransfer(0x21, 0x20, 0, 0, baSetLineCoding, 7, 0);
		    System.out.println("IFC_ENABLE ret = "+ ret);

		    ret = mConnection.controlTransfer( 0x21, 0x22, 0x03, 0x00, null, 0, 0);
		    System.out.println("SET_MHS ret = "+ ret);
			
		    //Verify Endpoint
		    if ( epOut == null || epIn == null )
		    {
		        mConnection.close();
		        return false;
		    }
		    
	        // mIsOpen is set before the thread starts because the thread loops only while it is
	        // true.
	        mIsOpen = true;
			  inputThread = new Thread(inputProcessor);
		      inputThread.start();   
			
			return true;
		}
	
		/**
		 * Scans the data interface's endpoints and keeps the bulk IN one as epIn and the bulk OUT
		 * one as epOut. If several match, the last one wins, and endpoints of other types are only
		 * logged.
		 */
		private void setupControlParam()
		{
			Log.i("CDC", "setupControlParam()");

		    //#region Endpoint Setting
		    System.out.println("mInterface.getEndpointCount() : " + mDataInterface.getEndpointCount());
		    for(int i = 0; i < mDataInterface.getEndpointCount(); i++ ) 
		    {
		    	Logger.getInstance().addLogData(0, "mInterface.getEndpoint(i).getType() : " + mDataInterface.getEndpoint(i).getType());
		    	Logger.getInstance().addLogData(0, "mInterface.getEndpoint(i).getDirection()  : " + mDataInterface.getEndpoint(i).getDirection());
		    	Logger.getInstance().addLogData(0, "mInterface.getEndpoint(i).getAddress()  : " + mDataInterface.getEndpoint(i).getAddress());
		    	Logger.getInstance().addLogData(0, "mInterface.getEndpoint(i).getAttributes()  : " + mDataInterface.getEndpoint(i).getAttributes());
		    	Logger.getInstance().addLogData(0, "mInterface.getEndpoint(i).getEndpointNumber()  : " + mDataInterface.getEndpoint(i).getEndpointNumber());
		        if( (mDataInterface.getEndpoint(i).getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) && (mDataInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN) )
		        {
		        	System.out.println("epIN : " + String.format("0x%02X", mDataInterface.getEndpoint(i).getAddress() ) );
		            epIn = mDataInterface.getEndpoint(i);
		        }
		        else if ( (mDataInterface.getEndpoint(i).getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) && (mDataInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_OUT) )
		        {
		        	System.out.println("epOUT: " + String.format("0x%02X", mDataInterface.getEndpoint(i).getAddress() ) );
		        	epOut = mDataInterface.getEndpoint(i);
		        }
		    }
		    //#endregion
		}
		
		/**
		 * Writes nSize bytes of pData within TX_TIMEOUT and returns true only when bulkTransfer
		 * reports more than zero bytes. When the connection is closed, ret stays 0 and the method
		 * returns false. nSize must not exceed pData.length, because the hex dump indexes up to
		 * it.
		 */
		public boolean Send(byte[] pData, int nSize)
		{
			if ( epOut == null )
		        return false;

		    StringBuilder sb = new StringBuilder(); 
		    for(int i = 0; i < nSize; i++ ) 
		        sb.append(String.format("%02X ", pData[i]));
		    System.out.println("TX> " + sb.toString() );
		    
		    int ret = 0;
		    if ( true == mIsOpen )
		        ret = mConnection.bulkTransfer(epOut, pData, nSize, TX_TIMEOUT);
		    if ( ret > 0 )
		        return true;
		    
		    System.out.println("TX> fail");
		    return false;
		}
	
		// Collects a '#'-started line up to CR LF and reports x, y, z tokens
		public void addText(final byte data) 
		{
			// 35 is ASCII '#'. Any '#' starts a new line and discards a partial one.
			if (data == 35)
			{
				nTokenType = 1;
				nTokenLength = 0;
				sbToken.setLength(0);				
			}

			if (nTokenType == 1)
			{
				sbToken.append(String.format("%c", data));
				nTokenLength++;

				// oldData is a field, so a CR at the end of one read followed by an LF at the
				// start of the next still ends the line. The stored line keeps its trailing CR LF.
				if (oldData == 13 && data == 10)
				{
					nTokenType = 0;
					nTokenLength = 0;
					
					String strRead = sbToken.toString();
					strRead.startsWith ("#POS");
					// Example: "#POS x1.0 y2.0 z3.0\r\n" splits on spaces into "#POS", "x1.0",
					// "y2.0" and "z3.0\r\n", and the z token fires onRtlsEvent("x1.0", "y2.0",
					// "z3.0\r\n"). The last token keeps CR LF because only spaces split.
					if (strRead.contains ("x") && strRead.contains ("y") && strRead.contains ("z"))
					{
						StringTokenizer st = new StringTokenizer(strRead," ");
						String strX = "";
						String strY = "";
						String strZ = "";
						int nTokenIndex = 1;
						
						while ( st.hasMoreElements())
						{
							String strValue = st.nextToken();
							if ( strValue.contains("x") )
							{
								strX = strValue;
							}
							
							if ( strValue.contains("y") )
							{
								strY = strValue;
							}
							
							// The event fires on every token that contains 'z', with whichever x
							// and y tokens came before it. A z token seen before any x or y sends
							// empty strings for them.
							if ( strValue.contains("z") )
							{
								strZ = strValue;
								mOnStringReceivedEvent.onRtlsEvent(strX, strY, strZ);
							} 						
							nTokenIndex++;
							
						}
					
					}
				}
			}
			oldData = data;
		}
		//0: none, 1: inside a '#' line
		int nTokenType = 0;
		int nTokenLength = 0;
	
		StringBuilder sbToken = new StringBuilder();
		StringBuilder sbTest = new StringBuilder();
		byte oldData = 0;

		/**
		 * Clears mIsOpen first, so the reader loop exits within one RX_TIMEOUT read, and waits for
		 * the thread before it releases the control interface and closes the connection. The
		 * references are nulled, so a later open rescans through checkPlugged, and mPlugged is
		 * left unchanged.
		 */
		public void close()
		{
			mIsOpen = false;
			try 
			{
				Thread.sleep(100);
				if ( inputThread != null )
				{
					inputThread.join();
					inputThread = null;    
				}      
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			if( mConnection != null && mControlInterface != null ) 
			{
		    	mConnection.releaseInterface(mControlInterface);
		    	mConnection.close();
			}
		    
		    mConnection = null;
		    mDevice = null;
		    mControlInterface = null;
		    mManager = null;
		}

		/**
		 * Polls the IN endpoint with the short timeout and passes each received byte to addText.
		 * Exceptions are printed and the loop goes on until mIsOpen becomes false.
		 */
		private Runnable inputProcessor = new Runnable() 
		{
			public void run() 
			{
				byte[] rbuf = new byte[RX_BUF_MAX];
				int recvlen = 0;
				while ( mIsOpen == true ) 
				{
					try 
					{
						recvlen = mConnection.bulkTransfer(epIn, rbuf, rbuf.length , RX_TIMEOUT);
						if (recvlen > 0)
						{
							 for(int i = 0; i < recvlen; i++) 
							 {
							    addText(rbuf[i]);
							 }
						}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			}
		};
		
		


	private OnBytesAvailableListener bytesAvailableListener = null;

	/**
	 * Forwards a received chunk to the registered listener and does nothing when none is
	 * registered.
	 */
	private void notifyBytesAvailable(byte[] rxData) 
	{
	    if (bytesAvailableListener != null) 
	    {
	        bytesAvailableListener.onBytesAvailable(rxData);
	    }
	}

	/**
	 * Holds a single listener: a new registration replaces the previous one, and null removes it.
	 */
	public void registerBytesAvailableListener(OnBytesAvailableListener listener) 
	{
	    this.bytesAvailableListener = listener;
	}
	
}
