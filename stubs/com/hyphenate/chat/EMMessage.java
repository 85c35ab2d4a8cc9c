// Stand-in for com.hyphenate.chat.EMMessage (Easemob IM SDK; the IM service is not rebuilt): only
// the message type the app names.
package com.hyphenate.chat;

public class EMMessage {

    public enum Type {
        TXT
    }
}
