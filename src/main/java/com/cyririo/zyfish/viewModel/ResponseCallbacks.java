package com.cyririo.zyfish.viewModel;

/**
 * Holder of the untyped request callback.
 */
public class ResponseCallbacks {

    /**
     * A request callback whose answer is taken as a plain Object.
     */
    public interface Callback extends BaseViewModel.BaseRequestCallBack<Object> {
    }
}
