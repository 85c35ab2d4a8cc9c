/*
 * Closure through which DebugLogAspect proceeds into
 * TeachPackageShareDetailActivity.start_aroundBody0. run reads the context, boxed package id and
 * join point from state in the order start packs them, and returns null.
 */
package com.jalnoto.pmcs.ui.activity.template;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TeachPackageShareDetailActivity$AjcClosure1 extends AroundClosure {
   public TeachPackageShareDetailActivity$AjcClosure1(Object[] os) {
      super(os);
   }

   public Object run(Object[] os) {
      Object[] state = this.state;
      TeachPackageShareDetailActivity.start_aroundBody0((Context)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
      return null;
   }
}
