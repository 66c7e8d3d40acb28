// Stand-in for NoHttp 1.1's InputStreamBinary (see NoHttp.java): a multipart file part read from a stream.
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamBinary extends BasicBinary {
    private final InputStream mInputStream;

    public InputStreamBinary(InputStream inputStream, String fileName) {
        super(fileName, null);
        mInputStream = inputStream;
    }

    @Override
    protected InputStream getInputStream() {
        return mInputStream;
    }

    @Override
    protected long getBinaryLength() {
        try {
            return mInputStream.available();
        } catch (IOException e) {
            return 0;
        }
    }
}
