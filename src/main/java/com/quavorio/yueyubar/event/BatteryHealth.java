/*
 * Immutable event pairing a health integer with a voltage integer, both fixed at construction and
 * only read back.
 */
package com.quavorio.yueyubar.event;

public class BatteryHealth {
    private final int health;
    private final int voltage;

    public int getHealth() {
        return health;
    }

    public int getVoltage() {
        return voltage;
    }

    public BatteryHealth(  int health ,int voltage
                       ){
        this.health=health;
        this.voltage=voltage;
    }
}
