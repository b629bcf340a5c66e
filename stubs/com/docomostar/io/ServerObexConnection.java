/* Stand-in for the handset's OBEX server connection: takes the next loopback link that came in. */
package com.docomostar.io;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;

import javax.microedition.io.Connection;

public class ServerObexConnection implements Connection {
    private BlockingQueue links;
    private Socket link;
    private DataInputStream in;
    private int operation;
    private String name;
    private byte[] body;

    public ServerObexConnection(BlockingQueue links) {
        this.links = links;
    }

    public void accept() throws IOException, InterruptedException {
        link = (Socket)links.take();
        in = new DataInputStream(link.getInputStream());
    }

    public void receiveRequest() throws IOException {
        operation = in.readInt();
        name = in.readUTF();
        body = new byte[in.readInt()];
        in.readFully(body);
    }

    public int getOperation() {
        return operation;
    }

    public String getName() {
        return name;
    }

    public int getContentLength() {
        return body.length;
    }

    public InputStream openInputStream() {
        return new ByteArrayInputStream(body);
    }

    /**
     * The response is a bare four-byte int code, read by FelicaClientObexConnection.sendRequest,
     * not an OBEX response packet with its length and headers.
     */
    public void sendResponse(int code) throws IOException {
        new DataOutputStream(link.getOutputStream()).writeInt(code);
    }

    public void close() throws IOException {
        if (link != null) {
            link.close();
        }
    }
}
