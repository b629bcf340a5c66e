/*
 * Stand-in for the handset that loads the application: starts FelicaObexEx, then turns lines of
 * input into the select and soft 1 keys, or into the text of the open IME.
 */
package com.docomostar.ui;

import com.docomostar.StarApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Handset {
    public static void main(String[] args) throws Exception {
        ((StarApplication)Class.forName("FelicaObexEx").newInstance()).started(0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            Canvas canvas = Display.getCurrent();
            if (canvas.imeOpen) {
                canvas.imeOpen = false;
                canvas.processIMEEvent(0, line);
            } else if (line.equals("select")) {
                canvas.processEvent(0, 20);
            } else if (line.equals("soft1")) {
                canvas.processEvent(0, 21);
            }
        }
    }
}
