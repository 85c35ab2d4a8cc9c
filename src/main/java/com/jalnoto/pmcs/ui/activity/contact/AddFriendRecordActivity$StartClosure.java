/*
 * Closure that AddFriendRecordActivity.start hands to DebugLogAspect. Running it reads the context
 * and join point stored in state, calls startInternal and returns null.
 */
package com.jalnoto.pmcs.ui.activity.contact;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddFriendRecordActivity$StartClosure extends AroundClosure {
    public AddFriendRecordActivity$StartClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        AddFriendRecordActivity.startInternal((Context) objArr2[0], (JoinPoint) objArr2[1]);
        return null;
    }
}
