package com.cyririo.zyfish.viewModel;

/**
 * Name some screens use for the view models' request callback.
 */
public interface ResponseListener<T> extends BaseViewModel.BaseRequestCallBack<T> {
}
