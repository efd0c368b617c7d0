package com.garmetra.utility;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class MediaScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {

    private MediaScannerConnection mScanner;
    private File mScanDir;

    public MediaScannerClient(Context context, File scanDir) {
        mScanDir = scanDir;
        mScanner = new MediaScannerConnection(context, this);
        mScanner.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        for (File f : mScanDir.listFiles()) {
            String sPath = f.getAbsolutePath();
            mScanner.scanFile(sPath, null /*mimeType*/);
            Log.i("MyMediaScannerConnectionClient", "Media Scan completed on file: path=" + sPath);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("MyMediaScannerConnectionClient", "Media Scan completed on directory: path=" + path + " uri=" + uri);
        mScanner.disconnect();
        mScanner = null;
    }

    public void setScanner(MediaScannerConnection scanner) {
        this.mScanner = scanner;
    }

}
