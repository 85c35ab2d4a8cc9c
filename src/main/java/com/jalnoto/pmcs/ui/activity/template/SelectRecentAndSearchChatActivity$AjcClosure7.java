/*
 * Closure through which DebugLogAspect proceeds into start_aroundBody6 of
 * SelectRecentAndSearchChatActivity, for the widest start variant, which also passes an ArrayList.
 */
package com.jalnoto.pmcs.ui.activity.template;

import com.hjq.base.BaseActivity;
import com.jalnoto.pmcs.base.MyActivity;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SelectRecentAndSearchChatActivity$AjcClosure7 extends AroundClosure {
   public SelectRecentAndSearchChatActivity$AjcClosure7(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      Object[] state = this.state;
      // State slots are activity, two boxed ints, string, boxed int, list, callback and join
      // point; the unchecked casts fail if the caller packs them in another order.
      SelectRecentAndSearchChatActivity.start_aroundBody6((MyActivity)state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (String)state[3], Conversions.intValue(state[4]), (ArrayList)state[5], (BaseActivity.OnActivityCallback)state[6], (JoinPoint)state[7]);
      return null;
   }
}
