/*
 * Downloads one file over a single GET request into saveDir/temp.pdf. open sends the request,
 * checks the status and length, and keeps the open connection in a field. getFileSize triggers
 * open only when nothing is known yet, and download takes that same connection, so calling
 * getFileSize and then download uses one request. download clears the field when it takes the
 * connection, so any later download call starts a fresh request. Every call blocks.
 */
package com.jalmetec.lionKing.utils;

import android.content.Context;

import com.jalmetec.lionKing.activity.download.download.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * PDF 课件下载：把 url 的内容存成 saveDir/temp.pdf，边下边回调已下载的总字节数。
 * 用一条 HTTP 连接顺序下载；要在后台线程里调用。
 */
public class PdfDownloader {
    /** 保存的文件名，调用方按这个名字打开和删除 */
    private static final String FILE_NAME = "temp.pdf";

    private final String url;
    private final File saveDir;
    /**
     * Set by open and taken over by download; null when no request is pending.
     */
    private HttpURLConnection connection;
    /**
     * Stays -1 until open reads a positive Content-Length.
     */
    private int fileSize = -1;

    /**
     * @param threadCount 调用方希望的线程数；这里总是用一条连接下载
     */
    public PdfDownloader(Context context, String url, File saveDir, int threadCount) {
        this.url = url;
        this.saveDir = saveDir;
    }

    /** 文件长度（响应的 Content-Length）；服务端没有给出长度时抛出 IOException */
    public int getFileSize() throws IOException {
        // After a download the connection is null but fileSize keeps the last length, so no new
        // request is made.
        if (connection == null && fileSize < 0) {
            open();
        }
        return fileSize;
    }

    /** 下载并保存为 saveDir/temp.pdf，每写一段就回调一次累计字节数 */
    public void download(DownloadProgressListener listener) throws IOException {
        if (connection == null) {
            open();
        }
        HttpURLConnection conn = connection;
        // Clearing the field hands ownership of the connection to this call, which disconnects it
        // in the finally block.
        connection = null;
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = conn.getInputStream();
            out = new FileOutputStream(new File(saveDir, FILE_NAME));
            byte[] buffer = new byte[8192];
            int total = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                // The listener gets the running total, not the chunk size: if each read returns
                // 8192 bytes of a 20000-byte file, it sees 8192, 16384 and then 20000.
                total += read;
                if (listener != null) {
                    listener.onDownloadSize(total);
                }
            }
            out.flush();
            // A body shorter or longer than the announced length throws here, after the received
            // bytes are already written to temp.pdf.
            if (total != fileSize) {
                throw new IOException("下载不完整：" + total + "/" + fileSize);
            }
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (out != null) {
                out.close();
            }
            conn.disconnect();
        }
    }

    /** 发出 GET 请求，读出长度，连接留给 download 读内容 */
    private void open() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Waits up to 10 seconds to connect and up to 20 seconds between reads.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        // 不要压缩，否则拿不到 Content-Length
        conn.setRequestProperty("Accept-Encoding", "identity");
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("HTTP " + code + "：" + url);
        }
        int length = conn.getContentLength();
        // A length of -1 (no Content-Length) or 0 is rejected, since download compares its byte
        // count with this value.
        if (length <= 0) {
            conn.disconnect();
            throw new IOException("文件长度未知：" + url);
        }
        fileSize = length;
        connection = conn;
    }
}
