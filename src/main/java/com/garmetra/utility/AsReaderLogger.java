/*
 * Writes short values as decimal text lines to a file in an AE100 folder on external storage.
 * SetFileOutput sets the enable flag and, when enabling, opens a new stream for the given name,
 * closing any earlier one first. toFileOutput then appends one line per value while the flag is
 * set, and FileOutputRelease closes the stream. setFileOut only sets the flag and stores a
 * timestamped name in strFileName; it opens nothing, and SetFileOutput does not read strFileName.
 */
package com.garmetra.utility;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AsReaderLogger
{
	/**
	 * Gates toFileOutput; SetFileOutput clears it again when the file cannot be opened.
	 */
	private boolean bFileOut = false;
	private FileOutputStream fos;
	private String strFileName;
	
	public String getStrFileName() {
		return strFileName;
	}
	public void setStrFileName(String strFileName) {
		this.strFileName = strFileName;
	}
	public void setFileOut(boolean isOut, String fileName) 
	{
		bFileOut = isOut;
		
		SimpleDateFormat mDateFormat = new SimpleDateFormat("yyMMdd-HHmmss", Locale.KOREA);
		Date currentTime = new Date();
		// The stored name is fileName followed by "_", the time as yyMMdd-HHmmss, and ".txt".
		setStrFileName( fileName + "_" + mDateFormat.format(currentTime) + ".txt" );
	}
	public void SetFileOutput(boolean isOut, String fileName) {
	    bFileOut = isOut;
	    if (isOut == true) //File Out Start
	    {
	        String path = Environment.getExternalStorageDirectory() + "/AE100/"; 

	        File folder = new File(path);
	        if (!folder.exists()) 
	        { 
	            folder.mkdirs(); 
	        } 

	        // Closes the previous stream before fos is replaced, so reopening does not leave the
	        // old file open.
	        FileOutputRelease();
	        try {
				File file = new File(folder, fileName);
				// Without an append flag, an existing file of this name is truncated.
				fos = new FileOutputStream(file);
				isOut = true;
				Log.i("logfile", "open");
			} catch (IOException e) {
				Log.i("logfile", "err");
				bFileOut = false;
				e.printStackTrace();
			}
	    }
	}
	
	/**
	 * Closes the stream last opened, whether or not file output is still enabled.
	 */
	public void FileOutputRelease() {
	    if (fos != null) {
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			} 
	    }   
	}
	
	/**
	 * Writes one decimal value per line and flushes on every call. It writes nothing while file
	 * output is disabled.
	 */
	public void toFileOutput(short DATA) {
	    if (!bFileOut) return;
	    try {
	        // Example: the value -5 is written as "-5" plus a newline, because widening a short
	        // keeps its sign.
	        String str = Integer.toString(DATA) + "\n";
	        fos.write(str.getBytes());
	        fos.flush();
	        str = null;
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	}
	 
}
