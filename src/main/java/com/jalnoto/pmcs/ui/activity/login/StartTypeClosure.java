/*
 * Packs the two arguments of start(Context, int) into a closure, so that when the DebugLog advice
 * proceeds, run unboxes the type and calls startTypeBody.
 */
package com.jalnoto.pmcs.ui.activity.login;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class StartTypeClosure extends AroundClosure {
    public StartTypeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The int travels boxed inside the Object array, so Conversions.intValue turns it back
        // into a primitive.
        UserRealNameAuthActivity.startTypeBody((Context) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
