/*
 * The DNS server of the test device's network. The Qiniu SDK looks its upload hosts up with its
 * own resolver, which asks the device's DNS server (the system property net.dns1) and never reads
 * the JVM's hosts file: this server answers it, on UDP 127.0.0.1:53, with the addresses of
 * stubs/hosts, and every other name with "no such name".
 */
package backend;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

class Dns {
    static final String HOSTS = "stubs/hosts";

    private final Map<String, byte[]> addresses = new HashMap<>();
    private final DatagramSocket socket;

    Dns() throws IOException {
        for (String line : Files.readAllLines(Paths.get(HOSTS), StandardCharsets.UTF_8)) {
            String[] words = line.trim().split("\\s+");
            for (int i = 1; i < words.length; i++) {
                addresses.put(words[i].toLowerCase(), InetAddress.getByName(words[0]).getAddress());
            }
        }
        socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", 53));
        Thread thread = new Thread(this::serve, "dns");
        thread.setDaemon(true);
        thread.start();
    }

    void stop() {
        socket.close();
    }

    private void serve() {
        byte[] buffer = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket query = new DatagramPacket(buffer, buffer.length);
                socket.receive(query);
                byte[] answer = answer(buffer, query.getLength());
                socket.send(new DatagramPacket(answer, answer.length, query.getSocketAddress()));
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    BackendServer.LOG.warning("dns: " + e);
                }
            }
        }
    }

    /** The reply to one query: the question copied back, with one A record or NXDOMAIN. */
    private byte[] answer(byte[] query, int length) {
        StringBuilder name = new StringBuilder();
        int at = 12;
        while (query[at] != 0) {
            int label = query[at];
            name.append(name.length() > 0 ? "." : "").append(new String(query, at + 1, label, StandardCharsets.US_ASCII));
            at += label + 1;
        }
        int questionEnd = at + 5;
        int type = ((query[at + 1] & 0xff) << 8) | (query[at + 2] & 0xff);
        byte[] address = type == 1 ? addresses.get(name.toString().toLowerCase()) : null;
        byte[] reply = new byte[questionEnd + (address == null ? 0 : 16)];
        System.arraycopy(query, 0, reply, 0, questionEnd);
        reply[2] = (byte) 0x81;
        // A real DNS resolver would look up names it does not hold; this one answers every name
        // missing from the hosts file with NXDOMAIN. A listed name asked for a type other than A,
        // such as AAAA, gets NOERROR with no answer.
        reply[3] = (byte) (address != null || addresses.containsKey(name.toString().toLowerCase()) ? 0x80 : 0x83);
        reply[6] = 0;
        reply[7] = (byte) (address == null ? 0 : 1);
        reply[8] = reply[9] = reply[10] = reply[11] = 0;
        if (address != null) {
            byte[] record = {(byte) 0xc0, 12, 0, 1, 0, 1, 0, 0, 0, 60, 0, 4};
            System.arraycopy(record, 0, reply, questionEnd, record.length);
            System.arraycopy(address, 0, reply, questionEnd + 12, 4);
        }
        return reply;
    }
}
