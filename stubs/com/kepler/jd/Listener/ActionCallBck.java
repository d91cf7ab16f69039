// Stand-in for the JD Kepler SDK's com.kepler.jd.Listener.ActionCallBck (not served).
package com.kepler.jd.Listener;

public interface ActionCallBck {

    boolean onDateCall(int code, String data);

    boolean onErrCall(int code, String message);
}
