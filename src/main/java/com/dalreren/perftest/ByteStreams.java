/*
 * Stream helpers that read an InputStream fully into a byte array or copy it to an OutputStream.
 * Reads are staged in 8192-byte or growing buffers. toByteArray hands an empty queue to
 * readIntoQueue, which fills buffers of rising size until the stream ends. joinBuffers then merges
 * the queued buffers into one array of exactly the bytes read. A private OutputStream discards all
 * writes.
 */
package com.dalreren.perftest;

import com.google.common.base.Preconditions;
import com.google.common.math.IntMath;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

public final class ByteStreams {
    /**
     * Drops every byte written but still checks its arguments: a null array or an off/len range
     * outside the array throws.
     */
    private static final OutputStream NULL_OUTPUT_STREAM = new OutputStream() {
        @Override
        public void write(int b) {
        }

        @Override
        public void write(byte[] b) {
            Preconditions.checkNotNull(b);
        }

        @Override
        public void write(byte[] b, int off, int len) {
            Preconditions.checkNotNull(b);
            Preconditions.checkPositionIndexes(off, off + len, b.length);
        }

        @Override
        public String toString() {
            return "ByteStreams.nullOutputStream()";
        }
    };

    /**
     * The head buffer is returned without copying when it alone holds totalLen bytes. Otherwise
     * later buffers are appended in queue order, and the last one is cut to the bytes still
     * needed. An empty queue yields a zero-length array.
     */
    private static byte[] joinBuffers(Queue<byte[]> bufs, int totalLen) {
        if (bufs.isEmpty()) {
            return new byte[0];
        } else {
            byte[] head = bufs.remove();
            if (head.length == totalLen) {
                return head;
            } else {
                int remainingLen = totalLen - head.length;
                byte[] result = Arrays.copyOf(head, totalLen);
                int len;
                for (; remainingLen > 0; remainingLen -= len) {
                    byte[] buf = bufs.remove();
                    len = Math.min(remainingLen, buf.length);
                    System.arraycopy(buf, 0, result, totalLen - remainingLen, len);
                }

                return result;
            }
        }
    }

    public static long copy(InputStream from, OutputStream to) throws IOException {
        Preconditions.checkNotNull(from);
        Preconditions.checkNotNull(to);

        byte[] buf = createBuffer();

        long total;
        int r;
        // Loops until read returns -1, writing each chunk as it arrives. The total is a long, so
        // counts beyond the int range fit.
        for(total = 0L; (r = from.read(buf)) != -1; total += (long)r) {
            to.write(buf, 0, r);
        }

        return total;
    }

    static byte[] createBuffer() {
        return new byte[8192];
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        Preconditions.checkNotNull(in);
        return readIntoQueue(in, new ArrayDeque<>(20), 0);
    }

    private static byte[] readIntoQueue(InputStream in, Queue<byte[]> bufs, int totalLen) throws IOException {
        // The first buffer is 128 bytes when totalLen is 0. Sizes then grow fourfold below 4096
        // and twofold after that: 128, 512, 2048, 8192, 16384 and so on. Each buffer is capped so
        // the sum never passes 2147483639.
        int bufSize = Math.min(8192, Math.max(128, Integer.highestOneBit(totalLen) * 2));

        for(; totalLen < 2147483639; bufSize = IntMath.saturatedMultiply(bufSize, bufSize < 4096 ? 4 : 2)) {
            int bytesToRead = Math.min(bufSize, 2147483639 - totalLen);
            byte[] buf = new byte[bytesToRead];
            bufs.add(buf);

            int off;
            int r;
            // Fills the buffer completely unless read returns -1 first. totalLen grows by each
            // chunk read.
            for(off = 0; off < buf.length && (r = in.read(buf, off, buf.length - off)) != -1; totalLen += r) {
                off += r;
            }

            // A partly filled buffer means the stream ended, so the bytes gathered so far are
            // joined and returned.
            if (off < buf.length) {
                return joinBuffers(bufs, totalLen);
            }
        }

        // At the cap, one more read decides the result: end of stream returns the full array,
        // while any further byte raises OutOfMemoryError.
        int b = in.read();
        if (b == -1) {
            return joinBuffers(bufs, 2147483639);
        } else {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
    }
}
