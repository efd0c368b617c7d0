package com.garmetra.event;

/**
 * One position line from the RTLS tag, as its x, y and z tokens.
 */
public interface IOnRtlsEvent {
	void onRtlsEvent(String x, String y, String z);
}
