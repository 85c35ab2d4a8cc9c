/*
 * Lets DebugLogAspect continue into the body of SelectRecentAndSearchChatActivity.start that takes
 * an activity, an int and a string. run ignores its own argument array, reads everything from the
 * captured state and always returns null.
 */
package com.jalnoto.pmcs.ui.activity.template;

import com.jalnoto.pmcs.base.MyActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SelectRecentAndSearchChatActivity$AjcClosure1 extends AroundClosure {
   public SelectRecentAndSearchChatActivity$AjcClosure1(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      Object[] state = this.state;
      SelectRecentAndSearchChatActivity.start_aroundBody0((MyActivity)state[0], Conversions.intValue(state[1]), (String)state[2], (JoinPoint)state[3]);
      return null;
   }
}
