package com.jalnoto.pmcs.ui.fragment.active.section;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * desc   : 激活码内容的一项（会员权益、教学包、教学模板及其下属条目）
 */
public class ActiveItemNode extends BaseNode {

    private String name;
    private List<BaseNode> childNode;

    public ActiveItemNode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
