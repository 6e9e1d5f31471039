/*
 * Wraps a read-only RandomAccessFile. seekTo sets the position, and each read takes the next bytes
 * and builds a value from them in the byte order chosen by setBigEndian. A read that runs past the
 * end of the file throws EOFException from readFully.
 */
package com.networkbench.nbslens.nativecrashlib.elf;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Random-access reads of 2-, 4- and 8-byte unsigned values from a file in either byte order
 * (little-endian until told otherwise).
 */
public class BinaryReader {
    private final RandomAccessFile file;
    private boolean bigEndian;
    private boolean valid = true;

    public BinaryReader(String path) throws FileNotFoundException {
        file = new RandomAccessFile(path, "r");
    }

    public void setBigEndian(boolean bigEndian) {
        this.bigEndian = bigEndian;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void seekTo(long offset) throws IOException {
        file.seek(offset);
    }

    public void readBytes(byte[] buffer) throws IOException {
        file.readFully(buffer);
    }

    public int readHalf() throws IOException {
        return (int) read(2);
    }

    public long readWord() throws IOException {
        return read(4);
    }

    public long readDoubleWord() throws IOException {
        return read(8);
    }

    private long read(int size) throws IOException {
        byte[] b = new byte[size];
        file.readFully(b);
        long value = 0;
        for (int i = 0; i < size; i++) {
            // In little-endian order the bytes are taken from last to first. For example, the
            // bytes 34 12 read as a half give 0x1234.
            int index = bigEndian ? i : size - 1 - i;
            // The mask stops a negative byte from spreading sign bits. An 8-byte value whose top
            // bit is set still comes out negative.
            value = (value << 8) | (b[index] & 0xff);
        }
        return value;
    }

    public void closeQuietly() {
        try {
            file.close();
        } catch (IOException ignored) {
        }
    }
}
