// Stand-in for NoHttp 1.1's InitializationConfig (see NoHttp.java): timeouts, retries and executor.
package com.yanzhenjie.nohttp;

import android.content.Context;

public final class InitializationConfig {
    private final Context mContext;
    private final int mConnectTimeout;
    private final int mReadTimeout;
    private final int mRetryCount;
    private final NetworkExecutor mNetworkExecutor;

    private InitializationConfig(Builder builder) {
        mContext = builder.mContext;
        mConnectTimeout = builder.mConnectTimeout;
        mReadTimeout = builder.mReadTimeout;
        mRetryCount = builder.mRetryCount;
        mNetworkExecutor = builder.mNetworkExecutor == null ? new URLConnectionNetworkExecutor() : builder.mNetworkExecutor;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public Context getContext() {
        return mContext;
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public NetworkExecutor getNetworkExecutor() {
        return mNetworkExecutor;
    }

    public static final class Builder {
        private final Context mContext;
        private int mConnectTimeout = 10 * 1000;
        private int mReadTimeout = 10 * 1000;
        private int mRetryCount;
        private NetworkExecutor mNetworkExecutor;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder connectionTimeout(int timeout) {
            mConnectTimeout = timeout;
            return this;
        }

        public Builder readTimeout(int timeout) {
            mReadTimeout = timeout;
            return this;
        }

        public Builder retry(int count) {
            mRetryCount = count;
            return this;
        }

        public Builder networkExecutor(NetworkExecutor executor) {
            mNetworkExecutor = executor;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
