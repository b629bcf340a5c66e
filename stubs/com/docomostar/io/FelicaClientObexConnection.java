/* Stand-in for the handset's FeliCa ad hoc OBEX client connection: a loopback TCP link to the peer. */
package com.docomostar.io;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

import javax.microedition.io.Connection;

public class FelicaClientObexConnection implements Connection {
    private int peerPort;
    private Socket link;
    private DataOutputStream out;
    private int operation;
    private String name;
    private ByteArrayOutputStream body = new ByteArrayOutputStream();
    private int responseCode;

    public FelicaClientObexConnection(int peerPort) {
        this.peerPort = peerPort;
    }

    public void connect() throws IOException {
        link = new Socket(InetAddress.getLoopbackAddress(), peerPort);
        out = new DataOutputStream(link.getOutputStream());
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public OutputStream openOutputStream() {
        return body;
    }

    public void sendRequest() throws IOException {
        send(operation, name, body.toByteArray());
        responseCode = new DataInputStream(link.getInputStream()).readInt();
    }

    public int getResponseCode() {
        return responseCode;
    }

    // 129: DISCONNECT
    public void close() throws IOException {
        if (link != null) {
            try { send(129, "", new byte[0]); } finally { link.close(); }
        }
    }

    /**
     * Requests are framed as an int operation, a UTF name, an int length and the body, not as OBEX
     * packets with their length and headers; ServerObexConnection.receiveRequest reads this same
     * framing.
     */
    private void send(int operation, String name, byte[] data) throws IOException {
        out.writeInt(operation);
        out.writeUTF(name);
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }
}
