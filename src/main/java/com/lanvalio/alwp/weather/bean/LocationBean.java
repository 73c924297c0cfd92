package com.lanvalio.alwp.weather.bean;

/**
 * A located place: the city that the address lookup found and its coordinates.
 */
public class LocationBean {
    public String city;
    public double latitude;
    public double longitude;
}
