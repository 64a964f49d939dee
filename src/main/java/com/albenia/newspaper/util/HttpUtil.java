/*
 * Builds the multipart/form-data body by hand: a type field, then a file part with its name and
 * content type, the raw bytes and a closing boundary. PostForm compresses a bitmap into memory and
 * PostVideoForm opens a file stream. Both end in the stream-based upload, which sends the body in
 * fixed-length mode, reads the reply or error body and reports it to the handler.
 */
package com.albenia.newspaper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking multipart uploads to HttpUrls.NEWS_PICTURE; call them off the main thread (see
 * ThreadPool). The reply reaches the Handler like a VolleyUtils reply: what = the given code,
 * arg1 = 1 on success (0 on failure), arg2 = the HTTP status code, obj = the body String (or an
 * error message). The server answers with JSON holding FilePath.
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    /**
     * Under multipart rules, this marker must not occur anywhere in the uploaded bytes.
     */
    private static final String BOUNDARY = "----NewsUploadBoundary7MA4YWxkTrZu0gW";

    /**
     * Uploads the bitmap as a JPEG, form fields type=image and file.
     */
    public static void PostForm(Context context, Bitmap bitmap, Handler handler, int what) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        upload("image", "image.jpg", "image/jpeg", out.toByteArray(), handler, what);
    }

    /**
     * Uploads the video file at filePath, form fields type=video and file.
     */
    public static void PostVideoForm(Context context, String filePath, Handler handler, int what) {
        File file = new File(filePath);
        InputStream data;
        try {
            data = new FileInputStream(file);
        } catch (IOException e) {
            e.printStackTrace();
            // No request was made, so arg2 carries 0 instead of a status code.
            handler.obtainMessage(what, 0, 0, "文件读取失败").sendToTarget();
            return;
        }
        try {
            upload("video", file.getName(), "application/octet-stream", data, file.length(), handler, what);
        } finally {
            try {
                data.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void upload(String type, String fileName, String contentType, byte[] data,
                               Handler handler, int what) {
        // Wrapping the bytes lets images and videos share one sending path, with the length known
        // up front.
        upload(type, fileName, contentType, new ByteArrayInputStream(data), data.length, handler, what);
    }

    private static void upload(String type, String fileName, String contentType, InputStream data,
                               long length, Handler handler, int what) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(HttpUrls.NEWS_PICTURE).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            // Each part opens with "--", the boundary and CRLF, and its headers end with an empty
            // line before the value.
            byte[] typePart = ("--" + BOUNDARY + "\r\n"
                    + "Content-Disposition: form-data; name=\"type\"\r\n\r\n"
                    + type + "\r\n").getBytes("UTF-8");
            byte[] filePart = ("--" + BOUNDARY + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
                    + "Content-Type: " + contentType + "\r\n\r\n").getBytes("UTF-8");
            // The leading CRLF ends the file data, and the trailing "--" marks the last boundary.
            byte[] tail = ("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8");
            // The declared length must equal every byte written, for example 120 + 160 + 5000 + 44
            // = 5324. Fixed-length mode streams a large video without buffering it whole in
            // memory, and a count that does not match makes the write or close fail.
            conn.setFixedLengthStreamingMode(typePart.length + filePart.length + length + tail.length);

            DataOutputStream os = new DataOutputStream(conn.getOutputStream());
            os.write(typePart);
            os.write(filePart);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = data.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.write(tail);
            os.flush();
            os.close();

            int code = conn.getResponseCode();
            // getInputStream throws for error statuses, so the error stream is read instead; it
            // may be null, which gives an empty body.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            String body = in == null ? "" : new String(readStream(in), "UTF-8");
            Log.i(TAG, "upload " + type + " " + code + " " + body);
            // Only a status below 300 counts as success: 200 gives arg1 1, while 404 gives 0 along
            // with its body.
            handler.obtainMessage(what, code < 300 ? 1 : 0, code, body).sendToTarget();
        } catch (IOException e) {
            e.printStackTrace();
            // String.valueOf turns a null message into the text "null" rather than a null obj.
            handler.obtainMessage(what, 0, 0, String.valueOf(e.getMessage())).sendToTarget();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }
}
