// Stand-in for the Easemob chat SDK's com.easemob.chat.MessageBody (not served): the content of an
// EMMessage.
package com.easemob.chat;

public abstract class MessageBody {
}
