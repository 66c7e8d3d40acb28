// Stand-in for NoHttp 1.1's Headers (see NoHttp.java): the response code and headers of a response.
package com.yanzhenjie.nohttp;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Headers {
    private final int mResponseCode;
    private final Map<String, List<String>> mHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Headers(HttpURLConnection connection) throws java.io.IOException {
        mResponseCode = connection.getResponseCode();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            if (entry.getKey() != null) mHeaders.put(entry.getKey(), entry.getValue());
        }
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public String getValue(String key, int index) {
        List<String> values = mHeaders.get(key);
        return values == null || values.size() <= index ? null : values.get(index);
    }

    public String getContentType() {
        return getValue("Content-Type", 0);
    }

    public long getContentLength() {
        String length = getValue("Content-Length", 0);
        return length == null ? 0 : Long.parseLong(length.trim());
    }

    public String getContentDisposition() {
        return getValue("Content-Disposition", 0);
    }
}
