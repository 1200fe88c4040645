/*
 * Immutable event holding a single status integer fixed at construction.
 */
package com.quavorio.yueyubar.event;

public class BatteryDianLiang {
    private final int status;

    public int getStatus() {
        return status;
    }

    public BatteryDianLiang(  int status 
                       ){
        this.status=status;
    }
}
