/*
 * Chat settings for one chat. They hold the type, id, pin and do-not-disturb flags, a display
 * name, and the nested ChatInfoBean for the chat itself. All accessors simply store and return
 * values.
 */
package com.jalnoto.pmcs.http.response;

/**
 * describe: 聊天设置
 */
public final class ChatDetailBean {
    private int chatType;
    ///	Int	聊天id
    private int chatId;
    /**
     * An int flag returned raw by getIstop. The class gives no meaning to its values.
     */
    private int istop;
    private int isdisturb;
    private String chatUserName;
    /**
     * Stays null unless setChat is called, so getChat can return null.
     */
    private ChatInfoBean chat;

    public void setChat(ChatInfoBean chat) {
        this.chat = chat;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setChatUserName(String chatUserName) {
        this.chatUserName = chatUserName;
    }

    public void setIsdisturb(int isdisturb) {
        this.isdisturb = isdisturb;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public int getChatType() {
        return chatType;
    }

    public int getChatId() {
        return chatId;
    }

    public int getIstop() {
        return istop;
    }

    public int getIsdisturb() {
        return isdisturb;
    }

    public String getChatUserName() {
        return chatUserName;
    }

    /**
     * Returns the same ChatInfoBean reference that was stored, not a copy. Changes made through it
     * are seen by every holder of this object.
     */
    public ChatInfoBean getChat() {
        return chat;
    }
}
