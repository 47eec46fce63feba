// Stands in for the IM SDK's client socket provider (net.x52im.mobileimsdk.android.core.b, an obfuscated
// name in the app's files), which no registry serves. Written from the app's callers: b() is the single
// instance, a() closes the link, e is the largest packet body a frame may carry. The link is a plain TCP
// socket; each frame is a 4-byte big-endian length followed by that many bytes of packet body.
package net.x52im.mobileimsdk.android.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class b {
    // Largest frame body accepted either way, in bytes
    public static int e = 6 * 1024;

    private static final int CONNECT_TIMEOUT_MS = 5000;

    private static b instance;

    private Socket socket;
    private DataOutputStream out;

    /**
     * Hears what arrives on the link: each frame body, and the end of the link when the other side
     * closes it or it fails (not when a() closes it).
     */
    public interface FrameListener {
        void onFrame(byte[] body);

        void onClosed();
    }

    public static synchronized b b() {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }

    /**
     * Opens the link to host:port unless one is already open, and starts reading frames from it on
     * a daemon thread. Returns whether a link is open afterwards.
     */
    public synchronized boolean open(String host, int port, FrameListener listener) {
        if (isOpen()) {
            return true;
        }
        Socket s = new Socket();
        try {
            s.setTcpNoDelay(true);
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            socket = s;
            out = new DataOutputStream(s.getOutputStream());
        } catch (IOException ex) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            return false;
        }
        Thread reader = new Thread(() -> readLoop(s, listener), "im-link-reader");
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    public synchronized boolean isOpen() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    /** Writes one frame; returns false when no link is open or the write fails (the link is then closed). */
    public boolean send(byte[] body) {
        if (body == null || body.length > e) {
            return false;
        }
        synchronized (this) {
            if (!isOpen()) {
                return false;
            }
            try {
                out.writeInt(body.length);
                out.write(body);
                out.flush();
                return true;
            } catch (IOException ex) {
                a();
                return false;
            }
        }
    }

    /** Closes the link, if any. */
    public synchronized void a() {
        Socket s = socket;
        socket = null;
        out = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void readLoop(Socket s, FrameListener listener) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                int len = in.readInt();
                if (len < 0 || len > e) {
                    throw new IOException("bad frame length " + len);
                }
                byte[] body = new byte[len];
                in.readFully(body);
                listener.onFrame(body);
            }
        } catch (EOFException ex) {
            // the other side closed the link
        } catch (IOException ex) {
            // the link failed, or a() closed it
        }
        boolean wasCurrent;
        synchronized (this) {
            wasCurrent = socket == s;
            if (wasCurrent) {
                a();
            }
        }
        if (wasCurrent) {
            listener.onClosed();
        }
    }
}
