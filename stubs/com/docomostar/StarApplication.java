/*
 * Stand-in for the handset runtime: serves the obex scheme over loopback TCP, listening on
 * felica.port and sending to felica.peer (default: its own port), with an ad hoc event each link.
 */
package com.docomostar;

import com.docomostar.io.FelicaClientObexConnection;
import com.docomostar.io.ServerObexConnection;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.microedition.io.Connection;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorAdapter;

public abstract class StarApplication {
    private final BlockingQueue links = new LinkedBlockingQueue();
    private StarEventListener adhocListener;

    public StarApplication() {
        final ServerSocket server;
        try {
            server = new ServerSocket(Integer.getInteger("felica.port", 0), 50,
                InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        ImplFactory.registerGCF("obex", new ConnectorAdapter() {
            public Connection open(String name, int mode, boolean timeouts) {
                if (name.endsWith("/felicaclient")) {
                    return new FelicaClientObexConnection(
                        Integer.getInteger("felica.peer", server.getLocalPort()));
                }
                return new ServerObexConnection(links);
            }
        });
        new Thread() {
            public void run() {
                try {
                    while (true) {
                        links.add(server.accept());
                        if (adhocListener != null) {
                            adhocListener.updateStarApplication(new FelicaAdhocEvent());
                        }
                    }
                } catch (IOException e) {}
            }
        }.start();
    }

    public abstract void started(int type);

    public void addEventListener(int type, StarEventListener listener) {
        if (type == 12) {
            adhocListener = listener;
        }
    }
}
