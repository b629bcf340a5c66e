/* Stand-in for the handset's FeliCa chip; its ad hoc link is the loopback TCP of StarApplication. */
package com.docomostar.device.felica;

public class Felica {
    public static void open() {}

    public static AdhocDataTransfer getAdhocDataTransfer() {
        return new AdhocDataTransfer();
    }

    public static void turnOffRFPower() {}

    public static void close() {}
}
