/*
 * Stand-in of the smart pen SDK (not served by any registry; no pen is at hand here): the kinds
 * of pen, each with its version number and the size of its writing area in pen units.
 */
package cn.robotpen.model.symbol;

public enum DeviceType {
    P1(1, 14800, 21000),
    T7(7, 22600, 16650);

    private final int version;
    public final int width;
    public final int height;

    DeviceType(int version, int width, int height) {
        this.version = version;
        this.width = width;
        this.height = height;
    }

    /** The kind of pen with this version number; P1 for an unknown one. */
    public static DeviceType toDeviceType(int version) {
        for (DeviceType type : values()) {
            if (type.version == version) {
                return type;
            }
        }
        return P1;
    }
}
