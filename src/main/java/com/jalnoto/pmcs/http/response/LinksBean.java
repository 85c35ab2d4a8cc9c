/*
 * Holds one link as a saved name and URL plus a draft name and URL used while editing. The
 * isEditing flag makes getItemType report LINK_EDITING or LINK_NORMAL, which lets a
 * BaseRecyclerViewAdapterHelper multi-item adapter choose the row layout. The getters that take a
 * boolean choose between the draft and the saved value.
 */
package com.jalnoto.pmcs.http.response;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class LinksBean implements MultiItemEntity {
    public static final int LINK_NORMAL = 1;
    public static final int LINK_EDITING = 2;

    private String nameString;
    private String urlString;
    private String nameStringEditing;
    private String urlStringEditing;
    private boolean isEditing;

    public void setEditing(boolean editing) {
        isEditing = editing;
    }

    public void setNameString(String nameString) {
        this.nameString = nameString;
    }

    public void setNameStringEditing(String nameStringEditing) {
        this.nameStringEditing = nameStringEditing;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    public void setUrlStringEditing(String urlStringEditing) {
        this.urlStringEditing = urlStringEditing;
    }

    public boolean isEditing() {
        return isEditing;
    }

    public String getNameString() {
        return nameString;
    }

    public String getUrlString() {
        return urlString;
    }

    public String getNameStringEditing() {
        return nameStringEditing;
    }

    public String getUrlStringEditing() {
        return urlStringEditing;
    }

    /**
     * When updated is true, it returns the draft as it is, even if it is null or empty. Otherwise
     * an empty draft falls back to the saved name. Example: draft "" and name "Home" give "Home".
     */
    public String getNameStringEditing(boolean updated) {
        if (updated) {
            return nameStringEditing;
        }
        if (!TextUtils.isEmpty(nameStringEditing)) {
            return nameStringEditing;
        }
        return nameString;
    }

    /**
     * Follows the same rule as getNameStringEditing(boolean): when updated is true it returns the
     * draft URL, otherwise it uses the draft only if it is non-empty and falls back to urlString.
     */
    public String getUrlStringEditing(boolean updated) {
        if (updated) {
            return urlStringEditing;
        }
        if (!TextUtils.isEmpty(urlStringEditing)) {
            return urlStringEditing;
        }
        return urlString;
    }

    /**
     * Only the isEditing flag decides the view type. The draft strings have no effect on it.
     */
    @Override
    public int getItemType() {
        if (isEditing) {
            return LINK_EDITING;
        } else {
            return LINK_NORMAL;
        }
    }
}
