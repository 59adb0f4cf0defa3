/*
 * Compresses and restores byte arrays with java.util.zip's Deflater and Inflater at default
 * settings, so compress produces a zlib stream that decompress reverses. Both methods move data
 * through a 1024-byte buffer into a growing ByteArrayOutputStream.
 */
package com.mivino.applibrary.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class CompressionUtils {

    public static byte[] compress(final byte[] data) throws IOException {
        final Deflater deflater = new Deflater();
        deflater.setInput(data);

        // The input length is only the starting capacity; the stream grows if the output is
        // larger.
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length);

        // Calling finish() before the loop marks the input as complete, so deflate keeps emitting
        // output, including the stream trailer, until finished() is true.
        deflater.finish();
        final byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            final int count = deflater.deflate(buffer);
            outputStream.write(buffer, 0, count);
        }
        outputStream.close();
        final byte[] output = outputStream.toByteArray();


        return output;
    }

    /**
     * Reads until the stream end is reached. Truncated input, or input that needs a preset
     * dictionary, makes inflate() return 0 without finishing; that is reported as a
     * DataFormatException.
     */
    public static byte[] decompress(final byte[] data) throws IOException, DataFormatException {
        final Inflater inflater = new Inflater();
        inflater.setInput(data);

        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length);
        final byte[] buffer = new byte[1024];
        // The loop stops at the end of the compressed stream, so any bytes after it in data are
        // not read.
        while (!inflater.finished()) {
            final int count = inflater.inflate(buffer);
            if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new DataFormatException("Incomplete compressed data");
            }
            outputStream.write(buffer, 0, count);
        }
        outputStream.close();
        final byte[] output = outputStream.toByteArray();

        return output;
    }
}
