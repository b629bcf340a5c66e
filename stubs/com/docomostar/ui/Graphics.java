/*
 * Stand-in for the handset's renderer: a frame of the strings drawn between lock and unlock, top to
 * bottom, with the soft key label, printed when its canvas is shown and the frame has changed.
 */
package com.docomostar.ui;

import java.util.TreeMap;

public class Graphics {
    private Canvas canvas;
    private TreeMap<Integer, String> lines = new TreeMap<Integer, String>();
    private String printed;

    Graphics(Canvas canvas) {
        this.canvas = canvas;
    }

    public static int getColorOfName(int name) {
        return name;
    }

    public void setColor(int color) {}

    public void fillRect(int x, int y, int width, int height) {}

    public void drawString(String text, int x, int y) {
        lines.put(y, text);
    }

    public void lock() {
        lines.clear();
    }

    public void unlock(boolean forced) {
        if (canvas != Display.getCurrent()) {
            return;
        }
        StringBuffer frame = new StringBuffer("--------\n");
        for (String line : lines.values()) {
            frame.append(line).append('\n');
        }
        String shown = frame.append('[').append(canvas.softLabel).append(']').toString();
        if (!shown.equals(printed)) {
            printed = shown;
            System.out.println(shown);
        }
    }
}
