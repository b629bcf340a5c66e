/* Stand-in for the handset's FeliCa ad hoc event (type 12) with its received parameter table. */
package com.docomostar;

import java.util.Hashtable;

public class FelicaAdhocEvent extends StarEventObject {
    private Hashtable parameter = new Hashtable();

    public FelicaAdhocEvent() {
        super(12);
    }

    public Hashtable getReceivedParameter() {
        return parameter;
    }
}
