/*
 * Holds one contact-list entry, wrapping a payload object plus the index letter and avatar URL
 * that the row binder reads; compareTo orders entries by that letter, with "#" entries after the
 * lettered ones.
 */
package com.jalnoto.pmcs.ui.fragment.contact.section;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.jalnoto.pmcs.http.response.ChatInfoBean;
import com.jalnoto.pmcs.http.response.FriendinfoBean;

import java.util.List;

public class ItemNode<T> extends BaseNode implements Comparable<ItemNode>{
    private int img;
    private String name;
    private T obj;
    private String character;
    private String imgUrl;
    private boolean isShowCharacter;

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public void setShowCharacter(boolean showCharacter) {
        isShowCharacter = showCharacter;
    }

    public T getObj() {
        return obj;
    }
    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isShowCharacter() {
        return isShowCharacter;
    }

    public String getCharacter() {
        return character;
    }

    public ItemNode(T obj) {
        this.obj = obj;
    }

    public ItemNode(int img, String name) {
        this.img = img;
        this.name = name;
    }

    /**
     * Returns null, so this node is a leaf with no children of its own.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }


    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    /**
     * A chat payload supplies its chat name and a friend payload its remark; any other payload, or
     * none, falls back to the name field.
     */
    public String getName() {
        if(obj instanceof ChatInfoBean){
            return ((ChatInfoBean)obj).getChatName();
        }else if(obj instanceof FriendinfoBean){
            return ((FriendinfoBean)obj).getFriendRemark();
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(ItemNode o) {
        // Entries under "#" sort after lettered ones, e.g. "A" compared with "#" gives -1. Two "#"
        // entries fall back to name order, while two entries sharing a letter compare equal
        // whatever their names.
        if("#".equals(o.getCharacter())){
            if("#".equals(this.getCharacter())){
                return this.getName().compareTo(o.getName());
            }else {
                return -1;
            }
        }
        if("#".equals(this.getCharacter())){
            return 1;
        }
        return this.getCharacter().compareTo(o.getCharacter());
    }
}
