/*
 * Holds an order list and a list of user codes, each read through a getter that returns the stored
 * list, or null when unset.
 */
package com.jalnoto.pmcs.http.response.commoncontents;

import com.jalnoto.pmcs.http.response.CodeListBean;
import com.jalnoto.pmcs.http.response.OrderBean;

import java.util.List;

public class OrderHttpContents {

    private List<OrderBean> orderlist;
    private List<CodeListBean> usercodelist;

    public List<OrderBean> getOrderlist() {
        return orderlist;
    }

    public List<CodeListBean> getUsercodelist() {
        return usercodelist;
    }
}
