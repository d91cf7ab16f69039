package com.cyririo.zyfish.viewModel;

/**
 * Name some screens use for the view models' request callback.
 */
public interface ResponseCallback<T> extends BaseViewModel.BaseRequestCallBack<T> {
}
