// Stand-in for the Easemob chat SDK's com.easemob.EMConnectionListener (not served): told when the
// chat connection comes up (login) or goes down (logout).
package com.easemob;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
