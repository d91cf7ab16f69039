package com.cyririo.zyfish.mvp.view.fragment;

/**
 * The explore (探索) tab of the main screen: the map of ZYTanSuoBaseFragment, created by class from
 * the tab bar.
 */
public class TanSuoFragment extends ZYTanSuoBaseFragment {

    /**
     * A public no-arg constructor lets the system recreate the fragment by class.
     */
    public TanSuoFragment() {
    }
}
