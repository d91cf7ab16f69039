// Stand-in for the Easemob chat SDK's com.easemob.chat.TextMessageBody (not served): the text of a
// TXT message.
package com.easemob.chat;

public class TextMessageBody extends MessageBody {

    private final String mMessage;

    public TextMessageBody(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
