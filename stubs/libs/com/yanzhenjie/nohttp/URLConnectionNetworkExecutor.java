// Stand-in for NoHttp 1.1's URLConnectionNetworkExecutor (see NoHttp.java): java.net.HttpURLConnection,
// so the JVM's proxy settings (http.proxyHost/Port, https.proxyHost/Port) apply.
package com.yanzhenjie.nohttp;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class URLConnectionNetworkExecutor implements NetworkExecutor {
    @Override
    public HttpURLConnection execute(BasicRequest<?> request) throws Exception {
        InitializationConfig config = NoHttp.getInitializeConfig();
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url()).openConnection();
        connection.setConnectTimeout(config.getConnectTimeout());
        connection.setReadTimeout(config.getReadTimeout());
        connection.setInstanceFollowRedirects(true);
        connection.setRequestMethod(request.getRequestMethod().name());
        for (Map.Entry<String, String> header : request.headers().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (request.getRequestMethod().allowRequestBody()) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.getContentType());
            try (OutputStream out = connection.getOutputStream()) {
                request.onWriteRequestBody(out);
            }
        }
        connection.getResponseCode();
        return connection;
    }
}
