/*
 * An AspectJ around-closure for MarketTemplateDetailActivity.start: its state holds the context,
 * the boxed int argument and the join point, and run unboxes them, calls start_aroundBody0 and
 * returns null.
 */
package com.jalnoto.pmcs.ui.activity.market;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MarketTemplateDetailActivity$AjcClosure1 extends AroundClosure {
  public MarketTemplateDetailActivity$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    MarketTemplateDetailActivity.start_aroundBody0((Context) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
    return null;
  }
}
