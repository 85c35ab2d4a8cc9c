/*
 * Wraps the arguments of a call to TemplateAddTagsActivity.start so DebugLogAspect can proceed
 * with it. run unpacks the saved state and calls start_aroundBody0.
 */
package com.jalnoto.pmcs.ui.activity.template;

import com.hjq.base.BaseActivity;
import com.jalnoto.pmcs.base.MyActivity;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TemplateAddTagsActivity$AjcClosure1 extends AroundClosure {
    public TemplateAddTagsActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        // Slots 0 to 7 follow the order in which start packs its state array, with the boolean and
        // ints unboxed back to primitives.
        TemplateAddTagsActivity.start_aroundBody0((MyActivity) state[0], (ArrayList) state[1], Conversions.booleanValue(state[2]), Conversions.intValue(state[3]), Conversions.intValue(state[4]), Conversions.intValue(state[5]), (BaseActivity.OnActivityCallback) state[6], (JoinPoint) state[7]);
        return null;
    }
}
