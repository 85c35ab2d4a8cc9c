/*
 * Holds the arguments of a ViewMoreGroupUsersActivity.start call as an AspectJ around-closure;
 * running it calls start_aroundBody0 with the context, chat id, group-master flag, optional user
 * list and join point, and returns null.
 */
package com.jalnoto.pmcs.ui.activity.chat;

import android.content.Context;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewMoreGroupUsersActivity$AjcClosure1 extends AroundClosure {
  public ViewMoreGroupUsersActivity$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ViewMoreGroupUsersActivity.start_aroundBody0((Context)state[0],Conversions.intValue(state[1]),Conversions.booleanValue(state[2]),(ArrayList)state[3],(JoinPoint)state[4]);
    return null;
  }
}
