/* Stand-in for the handset's display: holds the canvas shown. */
package com.docomostar.ui;

public class Display {
    private static Canvas current;

    public static void setCurrent(Canvas canvas) {
        current = canvas;
    }

    public static Canvas getCurrent() {
        return current;
    }
}
