/*
 * Forwards a call that the AspectJ runtime lets proceed: run takes the stored context, the two
 * ints and the join point from its state array and calls
 * AddFriendToGroupActivity.start_aroundBody0.
 */
package com.jalnoto.pmcs.ui.activity.chat;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AddFriendToGroupActivity$AjcClosure1 extends AroundClosure {
    public AddFriendToGroupActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        AddFriendToGroupActivity.start_aroundBody0((Context) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
