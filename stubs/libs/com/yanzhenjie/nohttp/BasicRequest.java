// Stand-in for NoHttp 1.1's BasicRequest (see NoHttp.java): url, method, parameters (GET: in the
// query; POST: form body, or multipart/form-data when a binary is added), headers and cancel.
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BasicRequest<T extends BasicRequest> {
    private final String mUrl;
    private final RequestMethod mMethod;
    private final List<Map.Entry<String, Object>> mParams = new ArrayList<>();
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private final String mBoundary = "--NoHttpBoundary" + System.nanoTime();
    private volatile boolean mCanceled;
    private Object mCancelSign;
    private Collection<?> mQueue;

    public BasicRequest(String url, RequestMethod method) {
        mUrl = url;
        mMethod = method;
    }

    public T add(String key, String value) {
        return put(key, value);
    }

    public T add(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public T add(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public T add(String key, BasicBinary binary) {
        return put(key, binary);
    }

    @SuppressWarnings("unchecked")
    private T put(String key, Object value) {
        if (value != null) mParams.add(new AbstractMap.SimpleEntry<>(key, value));
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setHeader(String key, String value) {
        mHeaders.put(key, value);
        return (T) this;
    }

    public Map<String, String> headers() {
        return mHeaders;
    }

    public RequestMethod getRequestMethod() {
        return mMethod;
    }

    /** The url; for a method without a body the parameters are appended as the query. */
    public String url() {
        if (mMethod.allowRequestBody() || mParams.isEmpty()) return mUrl;
        String query = buildQuery();
        if (mUrl.endsWith("?") || mUrl.endsWith("&")) return mUrl + query;
        return mUrl + (mUrl.contains("?") ? "&" : "?") + query;
    }

    private boolean hasBinary() {
        for (Map.Entry<String, Object> param : mParams) {
            if (param.getValue() instanceof BasicBinary) return true;
        }
        return false;
    }

    public String getContentType() {
        return hasBinary() ? "multipart/form-data; boundary=" + mBoundary
                : "application/x-www-form-urlencoded; charset=utf-8";
    }

    private String buildQuery() {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> param : mParams) {
            if (param.getValue() instanceof BasicBinary) continue;
            if (query.length() > 0) query.append('&');
            try {
                query.append(URLEncoder.encode(param.getKey(), "utf-8")).append('=')
                        .append(URLEncoder.encode((String) param.getValue(), "utf-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return query.toString();
    }

    public void onWriteRequestBody(OutputStream out) throws IOException {
        if (!hasBinary()) {
            out.write(buildQuery().getBytes(StandardCharsets.UTF_8));
            return;
        }
        for (Map.Entry<String, Object> param : mParams) {
            StringBuilder head = new StringBuilder("--").append(mBoundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(param.getKey()).append('"');
            if (param.getValue() instanceof BasicBinary) {
                BasicBinary binary = (BasicBinary) param.getValue();
                head.append("; filename=\"").append(binary.getFileName()).append("\"\r\n")
                        .append("Content-Type: ").append(binary.getMimeType()).append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                binary.onWriteBinary(out);
            } else {
                head.append("\r\n\r\n").append((String) param.getValue());
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            }
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + mBoundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    public void setCancelSign(Object sign) {
        mCancelSign = sign;
    }

    public void cancelBySign(Object sign) {
        if (mCancelSign != null && mCancelSign.equals(sign)) cancel();
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public void setQueue(Collection<?> queue) {
        mQueue = queue;
    }

    public boolean inQueue() {
        return mQueue != null && mQueue.contains(this);
    }
}
