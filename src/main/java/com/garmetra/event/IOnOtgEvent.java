package com.garmetra.event;

/**
 * Told when the OTG reader becomes usable (attached with permission) and when it is detached.
 */
public interface IOnOtgEvent {
	void onOtgEvent(boolean isPlugged);
}
