/*
 * AspectJ around-closure. Its run unpacks the stored state as the activity, a ParamSingleAction
 * and a join point, and passes them to EditUserinfoActivity.uploadHead_aroundBody2. The args
 * parameter of run is not read.
 */
package com.jalnoto.pmcs.ui.activity.userinfo;

import com.jalnoto.pmcs.action.ParamSingleAction;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UploadHeadClosure extends AroundClosure {


    public UploadHeadClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        EditUserinfoActivity.uploadHead_aroundBody2((EditUserinfoActivity)state[0], (ParamSingleAction)state[1], (JoinPoint)state[2]);
        return null;
    }
}
