/*
 * Parses an ELF file in one pass. It checks the magic bytes, takes the class and byte order from
 * the identification bytes, walks the section headers to the dynamic section, and scans its
 * entries for DT_SONAME, whose value is an offset into the string section that the dynamic section
 * links to. The file is closed when parse returns, so the getters only hold its result afterwards.
 */
package com.networkbench.nbslens.nativecrashlib.elf;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads an ELF file's class (32 or 64 bit), byte order and DT_SONAME, the library name that
 * the dynamic section names in the dynamic string table.
 */
public class ElfFile extends BinaryReader {
    private static final int SHT_DYNAMIC = 6;
    private static final long DT_SONAME = 14;

    /**
     * This field is static, so the class set by the most recent parse is shared by every instance,
     * and readSection and findSoName read it.
     */
    public static boolean is32Bit = true;

    private long soOffset = -1;
    private String soName;

    public ElfFile(String path) throws FileNotFoundException {
        super(path);
    }

    public void parse() throws IOException {
        try {
            byte[] ident = new byte[16];
            readBytes(ident);
            if (ident[0] != 0x7f || ident[1] != 'E' || ident[2] != 'L' || ident[3] != 'F') {
                // A file without the magic bytes is marked invalid and keeps soName null.
                setValid(false);
                return;
            }
            is32Bit = ident[4] == 1;
            setBigEndian(ident[5] == 2);
            // e_shoff sits at 0x20 in a 32-bit header and at 0x28 in a 64-bit one.
            seekTo(is32Bit ? 0x20 : 0x28);
            long shOffset = is32Bit ? readWord() : readDoubleWord();
            // This points at e_shentsize, and e_shnum follows right after it.
            seekTo(is32Bit ? 0x2e : 0x3a);
            int shEntrySize = readHalf();
            int shNum = readHalf();
            for (int i = 0; i < shNum; i++) {
                long[] section = readSection(shOffset + (long) i * shEntrySize);
                if (section[0] == SHT_DYNAMIC) {
                    // section[3] is the dynamic section's link, that is, the index of its string
                    // section; the offset is then read from that section's header.
                    long[] strTab = readSection(shOffset + section[3] * shEntrySize);
                    findSoName(section[1], section[2], strTab[1]);
                    return;
                }
            }
        } finally {
            closeQuietly();
        }
    }

    /** type, offset, size and link of the section header at this position */
    private long[] readSection(long position) throws IOException {
        seekTo(position + 4);
        long type = readWord();
        seekTo(position + (is32Bit ? 0x10 : 0x18));
        long offset = is32Bit ? readWord() : readDoubleWord();
        long size = is32Bit ? readWord() : readDoubleWord();
        // sh_link is 4 bytes in both classes and comes right after sh_size.
        long link = readWord();
        return new long[]{type, offset, size, link};
    }

    private void findSoName(long dynOffset, long dynSize, long strOffset) throws IOException {
        int entrySize = is32Bit ? 8 : 16;
        // Each entry is two words (8 or 16 bytes), and a partial entry at the end is never read.
        for (long p = dynOffset; p + entrySize <= dynOffset + dynSize; p += entrySize) {
            seekTo(p);
            long tag = is32Bit ? readWord() : readDoubleWord();
            long value = is32Bit ? readWord() : readDoubleWord();
            if (tag == DT_SONAME) {
                soOffset = strOffset + value;
                seekTo(soOffset);
                StringBuilder name = new StringBuilder();
                // Bytes are read one at a time up to the terminating zero, and each one is taken
                // as a single char.
                for (byte[] c = new byte[1]; ; ) {
                    readBytes(c);
                    if (c[0] == 0) break;
                    name.append((char) c[0]);
                }
                soName = name.toString();
                return;
            }
            // A DT_NULL tag ends the dynamic array.
            if (tag == 0) {
                return;
            }
        }
    }

    public boolean hasSoName() {
        return soName != null;
    }

    public long getSoOffset() {
        return soOffset;
    }

    public String getSoName() {
        return soName;
    }
}
