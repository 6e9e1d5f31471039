/*
 * Reads an ELF file's section header table, loads the section-name string table, and looks for the
 * section named ".note.gnu.build-id" to record its file offset and size. The caller passes in the
 * table position, entry count, entry size and name-table index, along with the byte order. parse()
 * must run before the getters, and it calls readSectionHeaders, readShStrTable and findBuildId in
 * that order, because each step uses what the previous one stored. Whether each field is read as 4
 * or 8 bytes follows the static ElfFile.is32Bit flag. When input is missing or a read fails, the
 * reader is marked invalid and both getters return 0.
 */
package com.networkbench.nbslens.nativecrashlib.elf;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <br>
 * Title:取出Build Id<br>
 * Description:取出Build Id<br>
 */
public class BuildIdReader extends BinaryReader {
	/**
	 * <br>
	 * Title:按Elf32_Shdr结构存的Section表头<br>
	 * Description:按Elf32_Shdr结构存的Section表头<br>
	 */
	public class SectionHeader {
        // mNameIndex 在字符串表中的索引
        public int nameIndex = -1;
        // mType 段的类型
        public long type = 0;
        /**
         * flags, addr, offset and size are 4 bytes wide for 32-bit files and 8 bytes otherwise;
         * offset and size locate the section's bytes in the file.
         */
        public long flags = 0;
        public long addr = 0;
        public long offset = 0;
        public long size = 0;
        public long link = 0;
        public long info = 0;
        /**
         * addrAlign and entrySize use the same 4-or-8-byte width rule as flags.
         */
        public long addrAlign = 0;
        public long entrySize = 0;

        @Override
        public String toString() {
            return "mNameIndex:" + nameIndex + ", mType:" + type	+ ",mFlag:"+flags
            		+ ", mAddr:" + addr +  ", mOffset:" + offset
            		+ ", mSize:" + size+", mLink:" + link + ", mInfo:" + info 
            		+  ", mAddrAllign:" + addrAlign + ", mEntryFixSize:" + entrySize;
        }
    }

    /**
     * These come from the caller; shEntrySize is only used in the non-zero check in parse(),
     * because headers are read field after field.
     */
    private long shOffset = 0;
    private int shEntrySize = 0;
    private int shNum = 0;
    private int shStrIndex = 0;
    // 保存段表头数据
    private List<SectionHeader> sections = null;
    /**
     * Raw bytes of the section-name table, filled by readShStrTable; names are NUL-terminated runs
     * inside it.
     */
    private byte[] shStrTable = null;
    private int shStrTableSize = 0;
    /**
     * Both stay 0 unless a section with the build-id name is found.
     */
    private long buildIdOffset = 0;
    private long buildIdSize = 0;

    /**
     * super(path) opens the file, so a missing path fails here rather than in parse().
     */
    public BuildIdReader(String path, boolean isBigEndian, long shOffset,
            int shNum, int shEntrySize, int shStrIndex)
            throws FileNotFoundException {
        super(path);
        this.shOffset = shOffset;
        this.shNum = shNum;
        this.shEntrySize = shEntrySize;
        this.shStrIndex = shStrIndex;
        sections = new ArrayList<SectionHeader>();
        setBigEndian(isBigEndian);
    }

    // 指定位置读字符串
    private String readStringAt(int index) {
        // An index past the table comes back as its decimal text; for example, index 500 in a
        // 300-byte table returns "500".
        String ret = Integer.toString(index);
        if (index >= shStrTableSize) {
            return ret;
        }
        int size;
        // The loop stops at a NUL or at the table end, leaving index one past the name; for
        // "\0.text\0" and index 1 it stops at 6 with size 5, so the result is ".text".
        for (size = 0; index < shStrTableSize
                && shStrTable[index] != 0; index++, size++) {
        }

        return new String(shStrTable, index - size, size);
    }

    private void readSectionHeaders() throws IOException {
        // Headers are read back to back from the table start, and each read advances the position.
        seekTo(shOffset);
        for (int i = 0; i < shNum; i++) {
            SectionHeader section =new SectionHeader();
            // sh_name and sh_type are 4 bytes in both layouts.
            section.nameIndex = (int)readWord(); //offset 0
            section.type = readWord();//offset 4
            if (ElfFile.is32Bit) {
            	section.flags = readWord(); //offset 8
                section.addr = readWord(); //offset 0x0c
                section.offset = readWord();// offset 0x10
                section.size = readWord();// offset 0x14
            } else {
            	section.flags = readDoubleWord(); //offset 8
                section.addr = readDoubleWord(); //offset 0x0c
                section.offset = readDoubleWord();// offset 0x10
                section.size = readDoubleWord();// offset 0x14
            }
            // link and info are 4 bytes in both layouts, between the wide fields.
            section.link =readWord();// offset 0x18
            section.info = readWord();// offset 0x1c
            if (ElfFile.is32Bit) {
                section.addrAlign = readWord();// offset 0x20
                section.entrySize = readWord();// offset 0x24
            } else {
            	section.addrAlign = readDoubleWord();// offset 0x20
                section.entrySize = readDoubleWord();// offset 0x24
            }
            
            // Headers are stored in table order, so a list index equals the section index that
            // readShStrTable depends on.
            sections.add(section);
        }
    }


    private void readShStrTable() throws IOException {
        // If shStrIndex is not below shNum, this throws IndexOutOfBoundsException, which parse()
        // does not catch.
        SectionHeader section = sections.get(shStrIndex);//取出存储段字符串的段描述
        seekTo(section.offset);
        // The section size is cast to int to size the buffer.
        shStrTableSize = (int)section.size;
        shStrTable = new byte[shStrTableSize];
        readBytes(shStrTable);
    }

    /**
     * Every section is checked; if several carry the build-id name, the last one's offset and size
     * are kept.
     */
    private void findBuildId() {
        Iterator<SectionHeader> iterator = sections.iterator();
        while (iterator.hasNext()) {
            SectionHeader section = iterator.next();
            String name =readStringAt(section.nameIndex);
            if(name.equals(".note.gnu.build-id")){
            	buildIdOffset = section.offset;
            	buildIdSize = section.size;
            	System.out.println("buildId: offset:"+buildIdOffset+", mBuildIdSize:"+buildIdSize);
            }
        }
    }

	public long getBuildIdOffset() {
		return buildIdOffset;
	}

	public long getBuildIdSize() {
		return buildIdSize;
	}


	public void parse() {
		// Any zero value counts as invalid input; index 0 is SHN_UNDEF in ELF, so no name table
		// exists.
		if(shOffset!=0 && shNum!=0 && shEntrySize!=0 && shStrIndex!=0){
			try {
				readSectionHeaders();
				readShStrTable();
                findBuildId();
			} catch (IOException e) {
				setValid(false);
			}
			// The file is closed after success or IOException, but not in the else branch.
			closeQuietly();
		}else
			setValid(false);
	}
}
