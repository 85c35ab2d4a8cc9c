/*
 * Posts the id, ids and updatenum strings to either the getlock or the loselock path; the type
 * flag that picks the path is never sent.
 */
package com.jalnoto.pmcs.http.request;

import com.hjq.http.annotation.HttpIgnore;

public final class GetlockApi extends BaseApi<GetlockApi> {

    private String id;

    @HttpIgnore
    private int type = 1;

    private String ids;

    private String updatenum;

    public GetlockApi setId(String id) {
        this.id = id;
        return this;
    }

    public GetlockApi setIds(String ids) {
        this.ids = ids;
        return this;
    }

    public GetlockApi setType(int type) {
        this.type = type;
        return this;
    }


    public GetlockApi setUpdatenum(String updatenum) {
        this.updatenum = updatenum;
        return this;
    }



    @Override
    public String getApi() {
        // Only 0 selects loselock; the default of 1 and any other value, such as -1 or 2, select
        // getlock.
        if (type == 0){
            return "projectTask/loselock";
        }else {
            return "projectTask/getlock";
        }
    }
}
