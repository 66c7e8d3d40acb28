// Part of the NoHttp 1.1 stand-in (see NoHttp.java): opens a request's connection through the
// configured NetworkExecutor, retrying as many times as the config says.
package com.yanzhenjie.nohttp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class Connections {
    private Connections() {
    }

    public static HttpURLConnection open(BasicRequest<?> request) throws Exception {
        InitializationConfig config = NoHttp.getInitializeConfig();
        Exception last = null;
        for (int i = 0; i <= config.getRetryCount() && !request.isCanceled(); i++) {
            try {
                return config.getNetworkExecutor().execute(request);
            } catch (IOException e) {
                last = e;
            }
        }
        throw last != null ? last : new IOException("Canceled");
    }

    public static byte[] readBody(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream body = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = body.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }
}
