/*
 * Holds a year, month and day as public, unchecked ints.
 */
package com.cyririo.zyfish.utils;

public class Solar{
    public int solarYear ;
    public int solarMonth ;
    public int solarDay ;
}
