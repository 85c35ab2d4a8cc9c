/*
 * Groups contact entries under a titled, expandable header node whose child list the adapter shows
 * or hides.
 */
package com.jalnoto.pmcs.ui.fragment.contact.section;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;

import java.util.ArrayList;
import java.util.List;

public class RootNode extends BaseExpandNode implements NodeFooterImp {

    private List<BaseNode> childNode;
    private String title;

    /**
     * Keeps the caller's list itself, so later changes to that list show up as children.
     */
    public RootNode(List<BaseNode> childNode, String title) {
        this.childNode = childNode;
        this.title = title;
    }

    public RootNode(String  title, List<ItemNode> childNode) {
        // Copies each entry into a fresh list of BaseNode, since a List of ItemNode cannot be
        // stored as one.
        this.childNode = new ArrayList<>();
        for (int i = 0; i < childNode.size(); i++) {
            this.childNode.add(childNode.get(i));
        }
        this.title = title;
    }
    public String getTitle(){
        return title;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    @Override
    public BaseNode getFooterNode() {
        return null;
    }
}
