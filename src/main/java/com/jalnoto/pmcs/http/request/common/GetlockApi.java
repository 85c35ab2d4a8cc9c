/*
 * Builds a request that takes or releases a lock. id, ids and updatenum are sent as parameters.
 * type is kept out of the request by @HttpIgnore and only picks the path.
 */
package com.jalnoto.pmcs.http.request.common;

import com.hjq.http.annotation.HttpIgnore;

public final class GetlockApi extends BaseApi<GetlockApi>{
    private String id;
    private String ids;
    private String updatenum;
    @HttpIgnore()
    private int type = 1;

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

        // Only 0 chooses loselock, so setType(0) hits projectTask/loselock; the default 1 and any
        // other value fall through to getlock.
        if (type == 0) {
            return "projectTask/loselock";
        }
        return "projectTask/getlock";
    }
}
