/*
 * An AspectJ around-closure for the file-add click listener: its state holds the listener, the
 * clicked view and the join point, and run passes them to onClick_aroundBody0 when the permissions
 * aspect proceeds.
 */
package com.jalnoto.pmcs.ui.activity.market;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MarketTemplateDetailActivity$MultipleItemQuickAdapter$27$AjcClosure1 extends AroundClosure {
  public MarketTemplateDetailActivity$MultipleItemQuickAdapter$27$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    MarketTemplateDetailActivity$MultipleItemQuickAdapter$27.onClick_aroundBody0((MarketTemplateDetailActivity$MultipleItemQuickAdapter$27) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
