/*
 * Drives a frame-by-frame stream transformation whose per-block work is supplied by subclasses
 * through the abstract hooks. The driver a(InputStream, OutputStream) calls the two-argument a
 * once, then for each frame takes a size from c, feeds that many bytes to the three-argument a in
 * pieces of a() bytes, and calls d after the frame. When c is thrown, it calls b and stops.
 * a(String) runs the driver over a whole string and returns the output bytes.
 */
package com.cmic.sso.sdk.h.a0;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

public abstract class d {
    public abstract int a();

    public void a(PushbackInputStream _in, OutputStream _out) {
    }

    public abstract void a(PushbackInputStream _in, OutputStream _out, int dataSize) throws IOException;

    public abstract int b();

    public void b(PushbackInputStream _in, OutputStream _out) {
    }

    public void d(PushbackInputStream _in, OutputStream _out) {
    }

    /**
     * Fills the buffer one read() at a time, stopping early at end of stream. It returns -1 only
     * if the stream ends before the first byte; otherwise it returns the count stored, so asking
     * for 5 with 3 left gives 3.
     */
    public int a(InputStream _in, byte[] _buffer, int _offset, int _size) throws IOException {
        for (int i = 0; i < _size; i++) {
            int mData = _in.read();
            if (mData == -1) {
                if (i == 0) {
                    return -1;
                }
                return i;
            }
            _buffer[_offset + i] = (byte) mData;
        }
        return _size;
    }

    /**
     * By default every frame gets the size b() and nothing is read from _in; overriding this is
     * how a subclass can take a per-frame size from the input.
     */
    public int c(PushbackInputStream _in, OutputStream _out) {
        return b();
    }

    // Processes frames block by block until the exception c signals the end of the input.
    public void a(InputStream _in, OutputStream _out) throws IOException {
        // The pushback wrapper lets the hooks peek at bytes and unread them.
        PushbackInputStream pbis = new PushbackInputStream(_in);
        a(pbis, _out);
        while (true) {
            try {
                int frameSize = c(pbis, _out);
                int position = 0;
                while (true) {
                    // Trace with a() = 4 and frameSize = 10: chunks of 4 at positions 0 and 4; at
                    // position 8, 4 + 8 >= 10 stops the loop and the last call gets 10 - 8 = 2.
                    // With frameSize = 8 the loop stops at position 4 and the equal case sends a
                    // full 4.
                    if (a() + position >= frameSize) {
                        break;
                    }
                    a(pbis, _out, a());
                    position += a();
                }
                if (a() + position == frameSize) {
                    a(pbis, _out, a());
                } else {
                    a(pbis, _out, frameSize - position);
                }
                d(pbis, _out);
            } catch (c e) {
                b(pbis, _out);
                return;
            }
        }
    }

    public byte[] a(String _text) throws IOException {
        byte[] buf = new byte[_text.length()];
        // The deprecated getBytes overload keeps the low 8 bits of each char, one byte per char,
        // so buf.length equals the string length.
        _text.getBytes(0, _text.length(), buf, 0);
        ByteArrayInputStream bais = new ByteArrayInputStream(buf);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        a(bais, baos);
        return baos.toByteArray();
    }
}
