/* Stand-in for the FeliCa chip's ad hoc data transfer set-up. */
package com.docomostar.device.felica;

public class AdhocDataTransfer {
    public void setup(String url, String name, String parameter) {}

    public void terminateAdhoc() {}
}
