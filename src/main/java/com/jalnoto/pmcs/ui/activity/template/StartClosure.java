/*
 * AspectJ around-closure for the four-argument start. The constructor stores the argument array as
 * state, and run, called when the advice proceeds, unpacks it and calls startWithDefaults.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class StartClosure extends AroundClosure {


    public StartClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // run ignores its args parameter and reads the array given to the constructor, by index:
        // context, chatType, chatId, chatName, join point.
        Object[] state = (Object[]) this.state;
        TemplateInvokingNewActivity.startWithDefaults((Context)state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (String)state[3], (JoinPoint)state[4]);
        return null;
    }
}
