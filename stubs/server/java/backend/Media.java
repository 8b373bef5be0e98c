/*
 * The backend stand-in's seeded files (/seed/... on any host): pictures (.png, .jpg, ...) answer a
 * small placeholder PNG, one solid colour per name; audio (.mp3, .amr, .wav) answers one second of
 * silence as a WAV file; video (.mp4) answers a bare MP4 header (no playable track); a PDF (.pdf)
 * answers a one-page PDF that says "LionKing courseware" and the file's name; an APK (.apk) answers
 * a ZIP file with an AndroidManifest.xml entry (the app's package, and the version that the name
 * ends in, as "lionking-1.1.apk") and a META-INF/MANIFEST.MF, as the update screen downloads it.
 * Uploaded files are served by Qiniu.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Media {
    static final String APK = "application/vnd.android.package-archive";

    Media(BackendServer server) {
        server.prefix("/seed/", this::seeded);
    }

    private Object seeded(Request request) throws IOException {
        String type = contentType(request.path);
        if (type.startsWith("audio/")) {
            return new BackendServer.Payload("audio/wav", silence());
        }
        if (type.startsWith("video/")) {
            return new BackendServer.Payload("video/mp4", mp4Header());
        }
        if (type.equals("application/pdf")) {
            return new BackendServer.Payload(type, pdf(request.path.substring(request.path.lastIndexOf('/') + 1)));
        }
        if (type.equals(APK)) {
            return new BackendServer.Payload(type, apk(request.path.substring(request.path.lastIndexOf('/') + 1)));
        }
        return new BackendServer.Payload("image/png", placeholder(request.path.hashCode()));
    }

    /** The content type that a file's name says. */
    static String contentType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        String extension = lower.substring(lower.lastIndexOf('.') + 1);
        switch (extension) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "gif":
                return "image/gif";
            case "mp3":
                return "audio/mpeg";
            case "amr":
                return "audio/amr";
            case "wav":
                return "audio/wav";
            case "mp4":
                return "video/mp4";
            case "pdf":
                return "application/pdf";
            case "apk":
                return APK;
            default:
                return "application/octet-stream";
        }
    }

    /** One second of silence: a WAV file, 8 kHz, 8-bit, mono. */
    static byte[] silence() throws IOException {
        int rate = 8000;
        int samples = rate;
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.write("RIFF".getBytes(StandardCharsets.US_ASCII));
        littleEndian(wav, 36 + samples, 4);
        wav.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        littleEndian(wav, 16, 4);
        littleEndian(wav, 1, 2);
        littleEndian(wav, 1, 2);
        littleEndian(wav, rate, 4);
        littleEndian(wav, rate, 4);
        littleEndian(wav, 1, 2);
        littleEndian(wav, 8, 2);
        wav.write("data".getBytes(StandardCharsets.US_ASCII));
        littleEndian(wav, samples, 4);
        for (int i = 0; i < samples; i++) {
            wav.write(0x80);
        }
        return wav.toByteArray();
    }

    private static void littleEndian(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i));
        }
    }

    /** An MP4 file's "ftyp" box and an empty "free" box. */
    static byte[] mp4Header() throws IOException {
        ByteArrayOutputStream mp4 = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(mp4);
        out.writeInt(28);
        out.write("ftypisom".getBytes(StandardCharsets.US_ASCII));
        out.writeInt(0x200);
        out.write("isomiso2mp41".getBytes(StandardCharsets.US_ASCII));
        out.writeInt(8);
        out.write("free".getBytes(StandardCharsets.US_ASCII));
        return mp4.toByteArray();
    }

    /** A one-page A4 PDF that says "LionKing courseware" and, below, the name (its letters, digits, '.', '_' and '-'). */
    static byte[] pdf(String name) {
        String text = "BT /F1 24 Tf 72 760 Td (LionKing courseware) Tj /F1 14 Tf 0 -36 Td ("
                + name.replaceAll("[^A-Za-z0-9._-]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** An APK-like ZIP: AndroidManifest.xml (the app's package; versionName from the name, else "1.0") and META-INF/MANIFEST.MF. */
    static byte[] apk(String name) throws IOException {
        Matcher version = Pattern.compile("(\\d+(\\.\\d+)*)\\.apk$").matcher(name);
        String manifest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\"\n"
                + "    package=\"com.jalmetec.lionKing\"\n"
                + "    android:versionName=\"" + (version.find() ? version.group(1) : "1.0") + "\" />\n";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(manifest.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write("Manifest-Version: 1.0\r\nCreated-By: LionKing stand-in\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A 48 by 48 PNG of one colour taken from the seed. */
    static byte[] placeholder(int seed) throws IOException {
        int size = 48;
        int rgb = 0x404040 | (seed & 0xBFBFBF);
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                deflate.write(0);
                for (int x = 0; x < size; x++) {
                    deflate.write(rgb >> 16);
                    deflate.write(rgb >> 8);
                    deflate.write(rgb);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
