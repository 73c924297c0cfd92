package com.lanvalio.alwp.weather.bean;

/**
 * One weather report: what the weather screen, the notification and the scenes show.
 */
public class WeatherBean {
    public String city;
    public String description;
    /** The temperature with its unit sign, for example "12℃". */
    public String temperature;
    public int iconRes;
    /** The scene code, 1 to 20, or 21 when the phenomenon is unknown. */
    public int weatherCode;
    /** When the report was fetched, in epoch milliseconds. */
    public long updateTime;
}
