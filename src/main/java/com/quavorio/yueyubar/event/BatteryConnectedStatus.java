package com.quavorio.yueyubar.event;

public class BatteryConnectedStatus {
    private final int status;
    private final String technology;
    private final int temperature;
    private final int max;
    private final int current;
    private final int wheres;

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
    public int getWheres() {
        return wheres;
    }

    public int getStatus() {
        return status;
    }

    public BatteryConnectedStatus(int max, int current,int wheres,int status, String technology, int temperature){
        this.status=status;
        this.technology=technology;
        this.temperature=temperature;
        this.max = max;
        this.current = current;
        this.wheres = wheres;
    }
}
