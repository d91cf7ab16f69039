// Stand-in for the app's server (see stubs/server): one area's handlers.
package com.cyririo.zyfish.server;

/** The handlers of one area (accounts, catches, weather ...), each in a file of its own. */
public interface Area {
    void register(Router router);
}
