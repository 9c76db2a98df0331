/*
 * Fetches a URL with a plain GET and returns the whole body decoded as UTF-8. Any exception gives
 * null, including an HTTP error status, which makes getInputStream throw.
 */
package com.dalladex.bikesapp.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler {

    // The body of a GET on the url, or null when the request fails
    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    body.write(buffer, 0, len);
                }
                return body.toString("UTF-8");
            } finally {
                // The try-with-resources closes the stream before this finally runs, so the
                // connection is dropped after its stream.
                conn.disconnect();
            }
        } catch (Exception e) {
            System.out.println("HttpHandler: " + e);
            return null;
        }
    }
}
