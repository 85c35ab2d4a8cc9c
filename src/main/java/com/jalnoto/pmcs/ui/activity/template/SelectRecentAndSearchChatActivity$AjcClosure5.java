/*
 * Closure through which DebugLogAspect proceeds into start_aroundBody4 of
 * SelectRecentAndSearchChatActivity, for the start variant with a third int and a callback.
 */
package com.jalnoto.pmcs.ui.activity.template;

import com.hjq.base.BaseActivity;
import com.jalnoto.pmcs.base.MyActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SelectRecentAndSearchChatActivity$AjcClosure5 extends AroundClosure {
   public SelectRecentAndSearchChatActivity$AjcClosure5(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      Object[] state = this.state;
      // State slots are activity, two boxed ints, string, another boxed int, callback and join
      // point, and they must match the caller's packing order.
      SelectRecentAndSearchChatActivity.start_aroundBody4((MyActivity)state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (String)state[3], Conversions.intValue(state[4]), (BaseActivity.OnActivityCallback)state[5], (JoinPoint)state[6]);
      return null;
   }
}
