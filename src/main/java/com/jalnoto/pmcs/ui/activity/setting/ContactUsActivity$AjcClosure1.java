/*
 * Carries the body of ContactUsActivity.start as an AspectJ around closure. run takes the Context
 * from slot 0 and the JoinPoint from slot 1 of the stored state array, then calls
 * start_aroundBody0 with them.
 */
package com.jalnoto.pmcs.ui.activity.setting;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactUsActivity$AjcClosure1 extends AroundClosure
{
	public ContactUsActivity$AjcClosure1(Object[] args) { super(args); }
	public Object run(Object[] args) {
		Object[] state = this.state;
		ContactUsActivity.start_aroundBody0((Context) state[0], (JoinPoint) state[1]);
		return null;
	}
}
