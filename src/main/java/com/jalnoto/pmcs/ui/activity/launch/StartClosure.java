/*
 * Holds the arguments saved by NewUsersGiftPackageActivity.start, so the DebugLog aspect can run
 * the real launch: run unpacks the context and join point and calls startBody.
 */
package com.jalnoto.pmcs.ui.activity.launch;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

class StartClosure extends AroundClosure { 
    public StartClosure(Object[] args) {
        super(args); 
    }

    @Override
    public Object run(Object[] args) { 
        Object[] state = this.state;
        Context context = (Context)state[0];
        NewUsersGiftPackageActivity.startBody(context, (JoinPoint)state[1]);
        return null; 
    }
}
