/*
 * Packs the phone-based start's arguments into a closure, so that when the DebugLog advice
 * proceeds, run calls startPhoneBody with them. That body then opens the screen with type 0.
 */
package com.jalnoto.pmcs.ui.activity.login;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StartPhoneClosure extends AroundClosure {
    public StartPhoneClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Index order must match the array built in start: context, phone, password, auth_code,
        // join point.
        UserRealNameAuthActivity.startPhoneBody((Context) state[0], (String) state[1], (String) state[2], (String) state[3], (JoinPoint) state[4]);
        return null;
    }
}
