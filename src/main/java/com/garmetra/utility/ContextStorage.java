/*
 * Holds one Context in static state and keeps the broadcast receivers registered through it, so
 * unregisterReceiver can remove all of them in one call. setContext must come before the other
 * calls.
 */
package com.garmetra.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;

public class ContextStorage {

	private static Context mContext;
	private static ArrayList<BroadcastReceiver> mReceiver = new ArrayList<BroadcastReceiver> ();
	
	public static void setContext(Context con) {
		mContext = con;
	}
	public static Context getContext() {
		return mContext;
	}
	
	public static void addReceiver(BroadcastReceiver ivc, IntentFilter ifilter) {
		mReceiver.add(ivc);
		mContext.registerReceiver(ivc, ifilter);
	}
	
	public static void unregisterReceiver() {
		for (int i=0; i<mReceiver.size(); i++) {
			System.out.println("[" + i +"] unregisterReceiver");
			mContext.unregisterReceiver(mReceiver.get(i));
		}
		// Clearing the list stops a second call from unregistering the same receivers again.
		mReceiver.clear();
	}
}
