package com.jalnoto.pmcs.ui.activity.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.jalnoto.pmcs.R;
import com.jalnoto.pmcs.ui.activity.template.BuyConsultActivity;
import com.jalnoto.pmcs.ui.fragment.market.MarketTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** An enquiry about a template, from the consult entry of its market detail. */
public class BuyConsultActivityTest extends MarketTest {

    public BuyConsultActivityTest() {
        super(5);
    }

    /** Opens the enquiry from the detail, once it shows the buyer's own contact or the stored enquiry. */
    private BuyConsultActivity consult(MarketTemplateDetailActivity detail) {
        detail.findViewById(R.id.consult_template_iv).performClick();
        BuyConsultActivity consult = (BuyConsultActivity) follow(detail);
        waitFor(() -> buyerPhone.equals(text(consult, R.id.phone_et)));
        return consult;
    }

    private static String text(BuyConsultActivity consult, int id) {
        return ((TextView) consult.findViewById(id)).getText().toString();
    }

    @Test
    public void sentEnquiryShowsWhenReopened() {
        MarketTemplateDetailActivity detail = openTemplate(openMarket(), "周报模板");
        BuyConsultActivity consult = consult(detail);
        ((TextView) consult.findViewById(R.id.realname_et)).setText("张三");
        ((TextView) consult.findViewById(R.id.describe_et)).setText("想给全班买十份");
        consult.findViewById(R.id.complete_bt).performClick();
        waitFor(consult::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        BuyConsultActivity again = consult(detail);
        assertEquals("张三", text(again, R.id.realname_et));
        assertEquals("想给全班买十份", text(again, R.id.describe_et));
        assertEquals("更新信息", text(again, R.id.complete_bt));
    }

    @Test
    public void enquiryWithoutADescriptionIsNotSent() {
        MarketTemplateDetailActivity detail = openTemplate(openMarket(), "周报模板");
        BuyConsultActivity consult = consult(detail);
        ((TextView) consult.findViewById(R.id.realname_et)).setText("张三");
        consult.findViewById(R.id.complete_bt).performClick();
        assertEquals("描述不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(consult.isFinishing());

        BuyConsultActivity again = consult(detail);
        assertEquals("", text(again, R.id.describe_et));
        assertFalse("更新信息".equals(text(again, R.id.complete_bt)));
    }
}
