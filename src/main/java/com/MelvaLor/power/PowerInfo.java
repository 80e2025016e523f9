package com.MelvaLor.power;

/**
 * The battery state of the last ACTION_BATTERY_CHANGED broadcast, with BatteryManager's extras
 * as the values.
 */
public class PowerInfo {
    public int status;
    public int health;
    public boolean present;
    public int level;
    public int scale;
    public int plugged;
    public int voltage;
    public int temperature;
    public String technology;
}
