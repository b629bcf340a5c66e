/* Stand-in for the handset's application event, which carries its type. */
package com.docomostar;

public class StarEventObject {
    private int type;

    public StarEventObject(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
