/*
 * Closure that lets around advice run the body of CopyActivity.start. It holds the context and
 * join point captured when start is called.
 */
package com.jalnoto.pmcs.ui.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CopyActivity$AjcClosure1 extends AroundClosure {
    public CopyActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state[0] is the Context and state[1] the JoinPoint, in the order CopyActivity.start
        // builds the array. The body returns void, so run returns null.
        Object[] state = this.state;
        CopyActivity.start_aroundBody0((Context) state[0], (JoinPoint) state[1]);
        return null;
    }
}
