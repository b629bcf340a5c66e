/* Stand-in for the handset's canvas, with its soft key label and a line-typed IME. */
package com.docomostar.ui;

public abstract class Canvas {
    String softLabel = "";
    volatile boolean imeOpen;

    public Graphics getGraphics() {
        return new Graphics(this);
    }

    public void setSoftLabel(int key, String label) {
        softLabel = label;
    }

    public int getWidth() {
        return 240;
    }

    public int getHeight() {
        return 240;
    }

    // The next line typed is handed to processIMEEvent by the Handset.
    public void imeOn(String text, int mode, int input) {
        System.out.println("IME> " + text);
        imeOpen = true;
    }

    public void processIMEEvent(int type, String text) {}

    public void processEvent(int type, int param) {}

    public abstract void paint(Graphics g);
}
