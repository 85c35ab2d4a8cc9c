/*
 * Forwards a call that the AspectJ runtime lets proceed: run takes the stored context, two ints,
 * the string and the join point from its state array and calls ChatActivity.start_aroundBody0.
 */
package com.jalnoto.pmcs.ui.activity.chat;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ChatActivity$AjcClosure1 extends AroundClosure {
    public ChatActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ChatActivity.start_aroundBody0((Context) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (String) state[3], (JoinPoint) state[4]);
        return null;
    }
}
