/* Stand-in for the handset's listener of application events. */
package com.docomostar;

public interface StarEventListener {
    void updateStarApplication(StarEventObject event);
}
