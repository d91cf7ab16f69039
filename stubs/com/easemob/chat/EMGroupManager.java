// Stand-in for the Easemob chat SDK's com.easemob.chat.EMGroupManager (not served). The groups
// themselves are the app's server's; the chat stand-in keeps no group list of its own, so loading
// them has nothing to read.
package com.easemob.chat;

public class EMGroupManager {

    private static final EMGroupManager INSTANCE = new EMGroupManager();

    private EMGroupManager() {
    }

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    public void loadAllGroups() {
        // Nothing stored: group chats are conversations keyed by the group id (EMChatManager).
    }
}
