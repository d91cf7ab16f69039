// Stand-in for the Getui push SDK's com.igexin.sdk.message.GTCmdMessage (not served): a command
// result handed to GTIntentService.onReceiveCommandResult; getAction says which kind.
package com.igexin.sdk.message;

public class GTCmdMessage {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
