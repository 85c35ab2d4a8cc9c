/*
 * AspectJ around-closure for the nine-argument start. It unpacks the stored state and passes every
 * value, unboxing the ints with Conversions, to startWithExtras.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class StartWithExtrasClosure extends AroundClosure {


    public StartWithExtrasClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        // Indices must follow the array built in the nine-argument start: fromChatId comes at 4
        // before fromChatType at 5, and the join point is last at 9.
        TemplateInvokingNewActivity.startWithExtras((Context)state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (String)state[3], Conversions.intValue(state[4]), Conversions.intValue(state[5]), (String)state[6], (String)state[7], (String)state[8], (JoinPoint)state[9]);
        return null;
    }
}
