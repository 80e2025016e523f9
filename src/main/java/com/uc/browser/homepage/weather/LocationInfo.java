/*
 * Holds a province, city and district name as plain public mutable fields, with no checks on their
 * values.
 */
package com.uc.browser.homepage.weather;

public final class LocationInfo {
    public String city;
    public String district;
    public String province;
}
