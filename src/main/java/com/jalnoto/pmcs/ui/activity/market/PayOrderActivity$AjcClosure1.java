/*
 * Holds the arguments and join point of one PayOrderActivity.start call in its state array and,
 * when run, unboxes them and invokes the real start body.
 */
package com.jalnoto.pmcs.ui.activity.market;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PayOrderActivity$AjcClosure1 extends AroundClosure {
    public PayOrderActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state order must match the array built in start: context, type, oId, name, price,
        // isBuy, then the join point at index 6.
        Object[] temp = this.state;
        Object value = temp[0];
        Context context = (Context) value;
        value = temp[1];
        int type = Conversions.intValue(value);
        value = temp[2];
        int oId = Conversions.intValue(value);
        value = temp[3];
        String name = (String) value;
        value = temp[4];
        int price = Conversions.intValue(value);
        value = temp[5];
        boolean isBuy = Conversions.booleanValue(value);
        PayOrderActivity.start_aroundBody0(context, type, oId, name, price, isBuy, (JoinPoint) temp[6]);
        return null;
    }
}
