/*
 * Stand-in of the smart pen SDK (not served by any registry; no pen is at hand here): a pen the
 * service knows, by name, address and version number.
 */
package cn.robotpen.pen.model;

public class RobotDevice {
    private final String name;
    private final String address;
    private final int deviceVersion;

    public RobotDevice(String name, String address, int deviceVersion) {
        this.name = name;
        this.address = address;
        this.deviceVersion = deviceVersion;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getDeviceVersion() {
        return deviceVersion;
    }
}
