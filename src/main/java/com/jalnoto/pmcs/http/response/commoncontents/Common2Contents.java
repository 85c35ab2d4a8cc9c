/*
 * Carries a generic user together with that user's friends, of the same type, and a list of chat
 * groups, all read-only.
 */
package com.jalnoto.pmcs.http.response.commoncontents;

import java.util.List;

//泛型T代表用户对象，泛型M代表聊天室对象
public class Common2Contents<T, M> {
    private T user;
    private List<T> friends;
    private List<M> chatGoups;

    public T getUser() {
        return user;
    }

    public List<T> getFriends() {
        return friends;
    }

    public List<M> getChatGoups() {
        return chatGoups;
    }
}
