/*
 * Requests media scans of every entry in one directory: the constructor opens the scanner
 * connection, the connected callback queues one scan per entry and records how many are
 * outstanding, and each completion callback counts down until the last one disconnects.
 */
package com.garmetra.utility;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class MediaScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {

    private MediaScannerConnection mScanner;
    private File mScanDir;
    /**
     * Number of scans still outstanding. It is set before any scan is queued, so completions
     * always count down from the full total.
     */
    private final AtomicInteger mPending = new AtomicInteger();

    public MediaScannerClient(Context context, File scanDir) {
        mScanDir = scanDir;
        mScanner = new MediaScannerConnection(context, this);
        mScanner.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        File[] files = mScanDir.listFiles();
        if (files == null) return;
        mPending.set(files.length);
        for (File f : files) {
            String sPath = f.getAbsolutePath();
            mScanner.scanFile(sPath, null /*mimeType*/);
            Log.i("MyMediaScannerConnectionClient", "Media Scan completed on file: path=" + sPath);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("MyMediaScannerConnectionClient", "Media Scan completed on directory: path=" + path + " uri=" + uri);
        // Disconnects once every file of the folder is scanned.
        if (mPending.decrementAndGet() > 0) return;
        // With 3 entries, the third completion brings the count to 0 and releases the connection.
        mScanner.disconnect();
        mScanner = null;
    }

    public void setScanner(MediaScannerConnection scanner) {
        this.mScanner = scanner;
    }

}
