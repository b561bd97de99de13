/*
 * Stand-in of the smart pen SDK (not served by any registry; no pen is at hand here): one point
 * the pen reports, in its own units.
 */
package cn.robotpen.model;

public class DevicePoint {
    /** State of a point whose tip touches the paper; any other state lifts the pen. */
    public static final byte STATE_WRITING = 0x11;

    public int deviceId, x, y, pressure;
    public byte state;

    public static DevicePoint obtain(int deviceId, int x, int y, int pressure, byte state) {
        DevicePoint point = new DevicePoint();
        point.deviceId = deviceId;
        point.x = x;
        point.y = y;
        point.pressure = pressure;
        point.state = state;
        return point;
    }
}
