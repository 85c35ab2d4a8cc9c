/*
 * Closure through which DebugLogAspect proceeds into start_aroundBody2 of
 * SelectRecentAndSearchChatActivity, for the start variant that also carries a callback.
 */
package com.jalnoto.pmcs.ui.activity.template;

import com.hjq.base.BaseActivity;
import com.jalnoto.pmcs.base.MyActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SelectRecentAndSearchChatActivity$AjcClosure3 extends AroundClosure {
   public SelectRecentAndSearchChatActivity$AjcClosure3(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      Object[] state = this.state;
      // State slots are activity, two boxed ints, string, callback and join point, in the order
      // the caller packed them; the result is always null.
      SelectRecentAndSearchChatActivity.start_aroundBody2((MyActivity)state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (String)state[3], (BaseActivity.OnActivityCallback)state[4], (JoinPoint)state[5]);
      return null;
   }
}
