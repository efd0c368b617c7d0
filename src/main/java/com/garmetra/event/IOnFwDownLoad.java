package com.garmetra.event;

/**
 * Firmware download events; the OTG transports only pass it on.
 */
public interface IOnFwDownLoad {
}
