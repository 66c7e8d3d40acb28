/*
 * Reads lines from a byte stream through an 8192-byte buffer, where pos and end mark the unread
 * bytes. readLine first looks for a newline inside the buffer. If the line runs past the buffer,
 * it copies bytes into a growing stream while fillBuffer refills from the input. Reading and
 * closing synchronize on the input stream.
 */
package app.diskcache;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * The type Line reader.
 * <br/>
 * 自循环 读流工具
 */
public class LineReader implements Closeable {
    /**
     * The Stream.
     */
    public final InputStream in;
    /**
     * The Charset.
     */
    public final Charset charset;
    /**
     * The Buf.
     */
    public byte[] buf;
    /**
     * The Pos.
     */
    public int pos;
    /**
     * The End.
     */
    public int end;

    /**
     * Instantiates a new Line reader.
     *
     * @param in      the input stream
     * @param charset the charset
     */
    public LineReader(InputStream in, Charset charset) {
        // throw null raises a NullPointerException when the stream or the charset is missing.
        if (in == null || charset == null)
            throw null;
        // Only a charset equal to DiskCacheUtils.CHARSET is accepted.
        if (!charset.equals(DiskCacheUtils.CHARSET))
            throw new IllegalArgumentException("Unsupported encoding");
        this.in = in;
        this.charset = charset;
        int capacity = 8192;
        buf = new byte[capacity];
    }

    /**
     * 填充缓冲区
     *
     * @throws IOException the io exception
     */
    public final void fillBuffer() throws IOException {
        // Overwrites the whole buffer. End of input becomes an EOFException, so a last line
        // without a newline is never returned.
        int result = in.read(buf, 0, buf.length);
        if (result == -1)
            throw new EOFException();
        pos = 0;
        end = result;
    }

    /**
     * 关闭流
     *
     * @throws IOException the io exception
     */
    @Override
    public void close() throws IOException {
        synchronized (in) {
            // Nulling the buffer makes later readLine calls throw, and a second close does
            // nothing.
            if (buf != null) {
                buf = null;
                in.close();
            }
        }
    }

    /**
     * 读取行
     *
     * @return the string
     * @throws IOException the io exception
     */
    public String readLine() throws IOException {
        synchronized (in) {
            if (buf == null)
                throw new IOException("LineReader is closed");
            if (pos >= end)
                fillBuffer();
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    // A \r just before the \n is dropped: for buffered "ab\r\ncd" with pos 0, i is
                    // 3 and lineEnd is 2, so the result is "ab" and pos moves to 4.
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
                    //noinspection CharsetObjectCanBeUsed
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    // buf and count here are the output stream's own fields, not the reader's
                    // buffer. Dropping a trailing \r also covers a \r\n split across two refills.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        //noinspection CharsetObjectCanBeUsed
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                out.write(buf, pos, end - pos);
                // Marks the buffer as consumed before refilling; the refill resets pos to 0.
                end = -1;
                fillBuffer();
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        // A \n at the very start of the new data means the line ended in the
                        // previous buffer, so nothing more is copied.
                        if (i != pos)
                            out.write(buf, pos, i - pos);
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
