/*
 * Queues tagged log lines in a singleton and appends them to a CSV file in an RFIDLOG folder on
 * external storage from a background thread. enableCSVLogFileName turns logging on and picks the
 * file name; on its first call it also starts the writer thread and creates the file empty.
 * addLogData and addLogDataBuffer format a line and add it to mLogData under that list's lock.
 * LogfileWriteThread takes the oldest line and appends it to the file through RandomAccessFile.
 * setUpdateFileList hands the folder to MediaScannerClient.
 */
package com.garmetra.utility;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Logger 
{
	private FileOutputStream m_fos				= null;
	private LogfileWriteThread threadLogWrite 	= null;
	private boolean m_bExitThread				= false;
	
	/**
	 * The queue shared by producers and the writer thread; every access to its contents is made
	 * under its own lock.
	 */
	private ArrayList<String> mLogData			= new ArrayList<String>();

	private static final Logger mInstance		= new Logger();
	public static Logger getInstance() { return mInstance; }
	private boolean isLogging					= false;
	private String strFileName					= "";
	
	final String FILE_FOLDER					= "/RFIDLOG/";
	final String FILE_NAME						= "Log.csv";
	
	public void setUpdateFileList(Context con) {
		String sdPath		= Environment.getExternalStorageDirectory( ).getAbsolutePath();
		sdPath	= sdPath + FILE_FOLDER;
		File p = new File(sdPath);
		new MediaScannerClient(con, p );
	}
	
	private String getCurrentTime() {
		long now = System.currentTimeMillis();
		Date date = new Date(now); 
		SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMdd_HHmmss"); 
		String formatDate = sdfNow.format(date);
		return formatDate;
	}

	public void enableCSVLogFileName(String fileName, boolean isOverWrite) {
		isLogging			= true;
		
		if ( isOverWrite ) {
			// With overwrite set, the fixed name Log.csv is used; otherwise "scan" becomes
			// "scan_yyyyMMdd_HHmmss.csv".
			strFileName = FILE_NAME;
		} else {
			strFileName = fileName + "_" + getCurrentTime() + ".csv";
		}
		
		// The thread and the empty file are made only on the first call; later calls only change
		// strFileName, and writeLogData's "rw" open creates the new file on its first line.
		if ( threadLogWrite == null ) {
			// Closes any stream still held before a new one replaces m_fos.
			releaseFile();
			threadLogWrite	= new LogfileWriteThread();
			threadLogWrite.start();
			// Create logfile.
			 File p = new File(getFilePath());
			  if (!p.exists()) { 
		            p.mkdirs(); 
		        }

			  
			try
			{
				File file = new File(getFilePath() + getFileName());
				// Opening this stream empties any existing file, and it is closed at once. Lines are
				// later appended through RandomAccessFile.
				m_fos = new FileOutputStream(file);
				releaseFile();
			}
			catch (IOException e)  
			{  
				e.printStackTrace();  
			}
		}
	}

	private String	getFileName() {
		if ( strFileName.length() == 0 ) {
			strFileName = FILE_NAME;
		}
		return strFileName;
	}
	private String	getFilePath() {
		String sdPath						= Environment.getExternalStorageDirectory( ).getAbsolutePath();
		sdPath								= sdPath + FILE_FOLDER;		
		
		return sdPath;
	}
	/**
	 * Add data to buffer.
	 */
	public void addLogDataBuffer(int nType, int[] data) {
		if ( !isLogging )
			return;
		
		StringBuilder sb = new StringBuilder();			
		for (int i = 0; i < data.length; i++) {
			// Each value becomes two uppercase hex digits and a space, so {0x30, 5} gives "30 05
			// ".
			sb.append( String.format( "%02X ", data[ i ]) );
		}
		addLogData( nType, sb.toString() );
	}
	public void addLogData(int nType, String strData) {
		String strType = "";
		// Codes 0, 1, 2 and 100 map to RX, TX, EVT and SDK EVT tags; any other code is marked
		// unknown.
		switch( nType ) {
		case 0:
			strType = "[RX] ";
			break;
		case 1:
			strType = "[TX] ";
			break;
		case 2:
			strType = "[EVT] ";
			break;
		case 100:
			strType = "[SDK EVT] ";
			break;
		default:
			strType = "[Unknow] ";
			break;
		}
		
		// Every line goes to Logcat, even while file logging is off.
		Log.d( "Debug", strType + strData );
		
		if ( !isLogging )
			return;
				
		// The CSV line holds the type tag, the yyyyMMdd_HHmmss time and the data, separated by
		// commas.
		String strLog = strType + ", " + getCurrentTime() + ", " + strData;
		
		synchronized ( mLogData ) {
			mLogData.add( strLog );
		}
	}
	
	private void writeLogData(String Data) {
		if ( !isLogging )
			return;

		
		try {
			// Open file.
			File p = new File(getFilePath());
			if (!p.exists()) 
	            p.mkdirs(); 

			String path 		= getFilePath();
			String filename 	= getFileName();
			String sdPath 		= path + filename;
			
			new File(p, sdPath);
			
			RandomAccessFile raf = new RandomAccessFile(sdPath, "rw");
			// Seeks to the end so each line is appended; the leading newline means that a file
			// emptied at start begins with a blank line.
			raf.seek(raf.length());
			
			String strLog 		= "\n" + Data;
			// writeBytes keeps only the low 8 bits of each char, so characters outside Latin-1
			// lose their high bits.
			raf.writeBytes(strLog);
			// Close file.
			raf.close();
		} catch (IOException e) { 
			e.printStackTrace();  
		}
	}
	
	private void releaseFile()
	{
		if (m_fos != null)  
		{  
			try   
			{
				m_fos.flush();
				m_fos.close( );
			}
			catch (IOException e)   
			{   
				e.printStackTrace( );   
			}  
			// Clearing the field makes a second releaseFile call do nothing.
			m_fos = null;
		}
	}
	class LogfileWriteThread extends Thread
	{
		@Override
		public void run()
		{
			super.run( );

			while ( !m_bExitThread )
			{
				// The size is read without the lock, but removing and writing a line happen under
				// it, so addLogData waits while each line is written.
				if ( mLogData.size() > 0 )
				{
					synchronized ( mLogData ) {
						int nIndex = 0;
						// Index 0 is the oldest entry, so lines reach the file in the order they
						// were added.
						String strCSV = mLogData.get( nIndex );
						mLogData.remove( nIndex );
						writeLogData( strCSV );
					}
				}

				try
				{
					// At most one line is written per pass, with a 1 ms sleep between passes.
					Thread.sleep( 1 );
				}
				catch (InterruptedException e)
				{
					e.printStackTrace( );
				}
			}
		}
	}

}
