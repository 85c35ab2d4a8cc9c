/*
 * Closure that DebugLogAspect's proceed call runs: it takes the saved context, card bean and join
 * point from its state array and calls GiftCardUsedDetailActivity.start_aroundBody0.
 */
package com.jalnoto.pmcs.ui.activity.giftcard;

import android.content.Context;

import com.jalnoto.pmcs.http.response.giftcard.CardUserBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GiftCardUsedDetailActivity$AjcClosure1 extends AroundClosure {
    public GiftCardUsedDetailActivity$AjcClosure1(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        GiftCardUsedDetailActivity.start_aroundBody0((Context)state[0], (CardUserBean)state[1], (JoinPoint)state[2]);
        return null;
    }
}
