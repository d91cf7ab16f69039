package com.cyririo.zyfish.weather;

/**
 * The city weather panel of CopyWeatherActivity: BaseWeatherFragment, whose failures the host hears
 * through OnLoadWeatherDataFaileListner.
 */
public class WeatherFragment extends BaseWeatherFragment {

    /** True once the panel has left its screen, when its host must not touch it any more. */
    public boolean isFragmentDetached() {
        // getActivity() is null both before attach and after detach, so a panel not yet attached
        // also counts as detached.
        return isDetached() || getActivity() == null;
    }

    public interface OnLoadWeatherDataFaileListner {
        void onLocationFaile();

        void onLoadWeatherDataFaile();
    }
}
