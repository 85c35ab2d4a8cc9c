// Stand-in for com.hjq.permissions.OnPermission (library not served): the result of XXPermissions.request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Some or all (all == true) of the asked permissions are granted. */
    void hasPermission(List<String> granted, boolean all);

    /** Some permissions are denied (never == true if the user turned them down for good). */
    void noPermission(List<String> denied, boolean never);
}
