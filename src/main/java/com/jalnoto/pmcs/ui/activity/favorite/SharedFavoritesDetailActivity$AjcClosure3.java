/*
 * Replays the eleven-argument SharedFavoritesDetailActivity.start call when DebugLogAspect
 * proceeds. run ignores its own argument and reads the state array filled by that start method.
 * That array holds the arguments in declaration order in slots 0–10 and the JoinPoint in slot 11.
 * The ints at slots 1, 2, 4, 5, 9 and 10 are unboxed before start_aroundBody2 is called.
 */
package com.jalnoto.pmcs.ui.activity.favorite;

public class SharedFavoritesDetailActivity$AjcClosure3 extends org.aspectj.runtime.internal.AroundClosure {
	public SharedFavoritesDetailActivity$AjcClosure3(Object[] args) {
		super(args);
	}
	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		org.aspectj.lang.JoinPoint ajc$tjp_0 = (org.aspectj.lang.JoinPoint)state[11];
		{
			SharedFavoritesDetailActivity.start_aroundBody2((android.content.Context)state[0], org.aspectj.runtime.internal.Conversions.intValue(state[1]), org.aspectj.runtime.internal.Conversions.intValue(state[2]), (java.lang.String)state[3], org.aspectj.runtime.internal.Conversions.intValue(state[4]), org.aspectj.runtime.internal.Conversions.intValue(state[5]), (java.lang.String)state[6], (java.lang.String)state[7], (java.lang.String)state[8], org.aspectj.runtime.internal.Conversions.intValue(state[9]), org.aspectj.runtime.internal.Conversions.intValue(state[10]), ajc$tjp_0);
		}
		return null;
	}
}
