/*
 * Holds the Context and JoinPoint captured when VipRecordsActivity.start is called, and when the
 * around-advice proceeds, hands them to VipRecordsActivity.startAroundBody, which launches the
 * screen.
 */
package com.jalnoto.pmcs.ui.activity.userinfo;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StartAroundClosure extends AroundClosure {
    public StartAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        final Context context = (Context) state[0];
        final JoinPoint startJoinPoint = (JoinPoint) state[1];
        VipRecordsActivity.startAroundBody(context, startJoinPoint);
        return null;
    }
}
