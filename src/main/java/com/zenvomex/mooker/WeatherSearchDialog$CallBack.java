package com.zenvomex.mooker;

/**
 * Receives the chosen city's data as a raw string, which the receiver parses.
 */
public interface WeatherSearchDialog$CallBack {
    public abstract void onCityDataChanged(String s);
}
