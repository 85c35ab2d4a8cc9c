/*
 * Packs the five arguments of the five-argument UserRealNameAuthActivity.start into a closure, so
 * that when the DebugLog around advice proceeds, run casts them back in the same order and calls
 * startFullBody.
 */
package com.jalnoto.pmcs.ui.activity.login;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class StartFullClosure extends AroundClosure {
    public StartFullClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The indexes must match the array built in start: context, boxed type, phone, password,
        // auth_code, join point. The run argument is ignored.
        UserRealNameAuthActivity.startFullBody((Context) state[0], Conversions.intValue(state[1]), (String) state[2], (String) state[3], (String) state[4], (JoinPoint) state[5]);
        return null;
    }
}
