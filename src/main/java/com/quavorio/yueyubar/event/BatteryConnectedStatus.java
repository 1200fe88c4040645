/*
 * Immutable battery snapshot carried as an EventBus event; EnCharFragment receives it and reads
 * status, max, current and plugged to choose its layout and time estimates. Technology and
 * temperature are only stored and returned.
 */
package com.quavorio.yueyubar.event;

public class BatteryConnectedStatus {
    private final int status;
    private final String technology;
    private final int temperature;
    private final int max;
    private final int current;
    private final int plugged;

    public int getTemperature() {
        return temperature;
    }

    public String getTechnology() {
        return technology;
    }

    public int getMax() {
        return max;
    }
    public int getCurrent() {
        return current;
    }
    public int getPlugged() {
        return plugged;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The argument order (max, current, plugged, status, technology, temperature) differs from the
     * field order, so callers must pass values positionally in exactly this order.
     */
    public BatteryConnectedStatus(int max, int current,int plugged,int status, String technology, int temperature){
        this.status=status;
        this.technology=technology;
        this.temperature=temperature;
        this.max = max;
        this.current = current;
        this.plugged = plugged;
    }
}
