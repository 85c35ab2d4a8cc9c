/*
 * Replays the four-argument MyFavoritesActivity.start call once DebugLogAspect proceeds. run
 * unpacks the state array captured by that start method, unboxes the two int slots and hands
 * everything to start_aroundBody0.
 */
package com.jalnoto.pmcs.ui.activity.favorite;

public class MyFavoritesActivity$AjcClosure1 extends org.aspectj.runtime.internal.AroundClosure {
	public MyFavoritesActivity$AjcClosure1(Object[] args) {
		super(args);
	}
	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		org.aspectj.lang.JoinPoint ajc$tjp_0 = (org.aspectj.lang.JoinPoint)state[4];
		{
			MyFavoritesActivity.start_aroundBody0((android.content.Context)state[0], org.aspectj.runtime.internal.Conversions.intValue(state[1]), org.aspectj.runtime.internal.Conversions.intValue(state[2]), (java.lang.String)state[3], ajc$tjp_0);
		}
		return null;
	}
}
