/*
 * Parses chunk-style binary records: a subclass overrides readBody to read its fields, and
 * readChunk checks or pads what was read against dataSize. fourCcToInt packs a four-character tag
 * into an int, with the first character in the lowest byte.
 */
package com.dalreren.perftest;

import android.text.TextUtils;

import java.io.IOException;

public class ChunkBox {

    public int type;
    public int dataSize;
    public int version;

    /**
     * Convert string type to int value.
     *
     * @param type 4字节字符串
     * @return int value
     */
    public static int fourCcToInt(String type) {
        // Null, empty or wrong-length tags all map to the same fixed constant rather than
        // throwing.
        if (TextUtils.isEmpty(type) || type.length() != 4) {
            return -1159790593;
        }

        // Each char is masked to its low 8 bits, so characters above 0xff lose their high bits.
        int b0 = 0xff & type.charAt(0);
        int b1 = 0xff & type.charAt(1);
        int b2 = 0xff & type.charAt(2);
        int b3 = 0xff & type.charAt(3);
        int result = b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
        return result;
    }

    void readBody(InputCursor cursor) throws IOException{

    }

    /**
     * Chunk bodies are padded to an even length, so dataSize 5 means 6 bytes. If the body reads
     * more than that, this throws; if it reads less, the rest is skipped, leaving the cursor at
     * the next chunk.
     */
    final void readChunk(InputCursor cursor) throws IOException {
        int boxLimit = cursor.available();
        readBody(cursor);
        int consumed = boxLimit - cursor.available();
        if (consumed > dataSize + (dataSize & 1)) {
            throw new IOException("Out of chunk area");
        } else if (consumed < dataSize + (dataSize & 1)) {
            cursor.skip(dataSize + (dataSize & 1) - consumed);
        }

    }


}
