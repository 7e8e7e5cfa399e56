/*
 * Receives MPEG-TS over UDP, unicast or multicast, and descrambles each datagram through a DRM TS
 * descrambler before handing the bytes to the player. open() binds a socket to the URI's host and
 * port, joining the group when the address is multicast, then opens a descrambler for the URI and
 * program. read() receives one datagram once the previous one is used up and serves it across as
 * many calls as needed. close() leaves the group, closes the socket and the descrambler, and ends
 * the transfer. The buffer, packet and descrambler id are reused across calls, so one instance
 * serves one stream at a time.
 */
package app.drm;

import android.net.Uri;

import com.soldatec.android.drm.SoldatecDrm;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketException;

import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Log;

public final class UdpDataSource extends BaseDataSource {
    public final byte[] packetBuffer;
    public final DatagramPacket packet;
    public final int socketTimeoutMs;
    public Uri uri;
    public DatagramSocket socket;
    public MulticastSocket multicastSocket;
    public InetAddress address;
    public InetSocketAddress socketAddress;
    public boolean opened;
    public int packetLength = 0;
    public int packetBytesLeft;
    public final int program;
    /**
     * -1 means no descrambler is open; close() calls the library only for ids of 0 or more.
     */
    public int descramblerId = -1;

    public UdpDataSource(int program) {
        super(true);
        this.program = program;
        // A receive waits at most 8 seconds; a timeout surfaces from read as
        // UdpDataSourceException.
        this.socketTimeoutMs = 8000;
        // 2000 bytes holds up to ten whole 188-byte packets (1880); a longer datagram is truncated
        // by receive.
        this.packetBuffer = new byte[2000];
        this.packet = new DatagramPacket(this.packetBuffer, 0, 2000);
    }

    @Override
    public final void close() {
        this.uri = null;
        // Errors leaving the group are ignored so that the rest of the cleanup still runs.
        if (this.multicastSocket != null) {
            try {
                this.multicastSocket.leaveGroup(this.address);
            } catch (IOException ignored) {
            }

            this.multicastSocket = null;
        }

        if (this.socket != null) {
            this.socket.close();
            this.socket = null;
        }

        // A nonzero close result is only logged; the id is cleared either way, so a second close
        // skips the library.
        if (this.descramblerId > -1) {
            int closeResult = SoldatecDrm.getInst().closeTSDescrambler(this.descramblerId);
            if (closeResult != 0) {
                Log.e("panudpdatasource", (new StringBuilder()).append("Error ").append(closeResult).append(" closing TSDescr ").append(this.descramblerId).toString());
            }

            Log.i("panudpdatasource", "Closed TSDescr " + this.descramblerId);
            this.descramblerId = -1;
        }

        this.address = null;
        this.socketAddress = null;
        this.packetBytesLeft = 0;
        // transferEnded is reported only after a completed open, pairing with transferStarted.
        if (this.opened) {
            this.opened = false;
            this.transferEnded();
        }

    }

    @Override
    public final long open(DataSpec dataSpec) throws UdpDataSource.UdpDataSourceException {
        Log.i("panudpdatasource", "open data panudp datasource: " + dataSpec.uri);
        this.uri = dataSpec.uri;
        String host = this.uri.getHost();
        int port = this.uri.getPort();
        // This is reported before any socket work, so listeners see initialization even when open
        // then fails.
        this.transferInitializing(dataSpec);

        try {
            this.address = InetAddress.getByName(host);
            this.socketAddress = new InetSocketAddress(this.address, port);
            // The multicast socket is bound to the group address and port, then joins the group;
            // the same object serves as the socket used by receive.
            if (this.address.isMulticastAddress()) {
                this.multicastSocket = new MulticastSocket(this.socketAddress);
                this.multicastSocket.joinGroup(this.address);
                this.socket = this.multicastSocket;
            } else {
                this.socket = new DatagramSocket(this.socketAddress);
            }
        } catch (IOException e) {
            throw new UdpDataSource.UdpDataSourceException(e);
        }

        try {
            this.socket.setSoTimeout(this.socketTimeoutMs);
        } catch (SocketException e) {
            throw new UdpDataSource.UdpDataSourceException(e);
        }

        String url = this.uri.toString();
        // A negative result is an error; the socket then stays open until close() is called.
        int openResult = SoldatecDrm.getInst().openTSDescrambler(url, this.program);
        if (openResult < 0) {
            Log.e("panudpdatasource", (new StringBuilder()).append("Error ").append(openResult).append(" opening TSDescr with url ").append(url).toString());
            throw new UdpDataSource.UdpDataSourceException(new IOException((new StringBuilder()).append("open TSDescr failed: ").append(openResult).append(", url: ").append(url).toString()));
        } else {
            this.descramblerId = openResult;
            this.opened = true;
            this.transferStarted(dataSpec);
            Log.i("panudpdatasource", (new StringBuilder()).append("Opened TSDescr ").append(this.descramblerId).append(": ").append(url).toString());
            // -1 marks the length as unbounded, since a live stream has no end.
            return -1L;
        }
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws UdpDataSource.UdpDataSourceException {
        // Zero or negative lengths read nothing and do not consume a datagram.
        if (length <= 0) {
            return 0;
        }

        if (this.packetBytesLeft == 0) {
            try {
                this.socket.receive(this.packet);
            } catch (IOException e) {
                throw new UdpDataSource.UdpDataSourceException(e);
            }

            int received = this.packet.getLength();
            // An empty datagram leaves zero bytes, so this call returns 0 and the next call
            // receives again.
            if (received != 0) {
                // Only whole 188-byte TS packets are descrambled; other data is passed on as received
                if (received % 188 != 0) {
                    Log.e("panudpdatasource", "Data not a multiple of 188: " + received);
                } else {
                    // The descrambler writes its output back into packetBuffer, and the count it
                    // returns becomes the packet length.
                    received = SoldatecDrm.getInst().enqueueDequeueTSDescrData(this.descramblerId, this.packetBuffer, received);
                    if (received < 0) {
                        Log.e("panudpdatasource", (new StringBuilder()).append("error ").append(received).append(" enqueue/dequeue TSDescr ").append(this.descramblerId).toString());
                        // On error the datagram is dropped and the call returns 0 rather than
                        // failing.
                        received = 0;
                    }
                }
            }

            this.packetLength = received;
            this.packetBytesLeft = received;
            // The count reported is the descrambled or passed-on size, which can differ from what
            // was received.
            this.bytesTransferred(received);
        }

        // Offset into the current datagram; for example, a 1316-byte packet with 500 bytes left
        // gives 816.
        int packetOffset = this.packetLength - this.packetBytesLeft;
        if (packetOffset < 0) {
            Log.e("panudpdatasource", (new StringBuilder()).append("invalid offset ").append(packetOffset).append(", pktlen: ").append(this.packetLength).toString());
            packetOffset = 0;
        }

        // Copies at most what is left of this datagram, so one read never spans two datagrams.
        int count = Math.min(this.packetBytesLeft, length);
        System.arraycopy(this.packetBuffer, packetOffset, buffer, offset, count);
        this.packetBytesLeft -= count;
        return count;
    }

    public static final class UdpDataSourceException extends IOException {
        public UdpDataSourceException(IOException cause) {
            super(cause);
        }
    }
}
