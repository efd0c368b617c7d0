/*
 * Forwards messages from this handler's queue to an IOnHandlerMessage that it holds only weakly,
 * so a pending message does not keep the receiver reachable; once the receiver is collected, its
 * messages are dropped.
 */
package com.garmetra.utility;

import android.os.Handler;
import android.os.Message;

import com.garmetra.event.IOnHandlerMessage;

import java.lang.ref.WeakReference;

public class WeakRefHandler extends Handler {
	private final WeakReference<IOnHandlerMessage> mHandlerActivity;

    public WeakRefHandler( IOnHandlerMessage aActivity ) {

        mHandlerActivity = new WeakReference<IOnHandlerMessage>( aActivity );
    }

    @Override
    public void handleMessage( Message msg ) {

        super.handleMessage( msg );

        IOnHandlerMessage weakRefActivity = mHandlerActivity.get( );
        if( weakRefActivity != null ) {
        	weakRefActivity.handlerMessage( msg );
        }
    }
}
