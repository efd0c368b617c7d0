/*
 * Callback that receives an android.os.Message passed on to it.
 */
package com.garmetra.event;

import android.os.Message;

public interface IOnHandlerMessage {
	void handlerMessage(Message msg);
}
