/*
 * Carries the activity and its upload callback into a closure, so that when the Permissions advice
 * proceeds, run calls the static uploadHeadToNetBody on that activity.
 */
package com.jalnoto.pmcs.ui.activity.login;

import com.jalnoto.pmcs.action.ParamSingleAction;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UploadHeadClosure extends AroundClosure {
    public UploadHeadClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 is the activity itself, because the body is static and reaches instance state
        // through this reference.
        UserRealNameAuthActivity.uploadHeadToNetBody((UserRealNameAuthActivity) state[0], (ParamSingleAction) state[1], (JoinPoint) state[2]);
        return null;
    }
}
