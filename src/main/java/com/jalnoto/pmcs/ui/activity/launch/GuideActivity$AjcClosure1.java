/*
 * Closure that DebugLogAspect's proceed call runs: it takes the saved context and join point from
 * its state array and calls GuideActivity.start_aroundBody0.
 */
package com.jalnoto.pmcs.ui.activity.launch;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GuideActivity$AjcClosure1 extends AroundClosure {
    public GuideActivity$AjcClosure1(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        GuideActivity.start_aroundBody0((Context)state[0], (JoinPoint)state[1]);
        return null;
    }
}
