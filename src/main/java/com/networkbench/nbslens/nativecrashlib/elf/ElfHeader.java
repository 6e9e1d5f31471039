/*
 * Reads the fixed ELF header fields from a file, starting past the 16-byte identification block.
 * First, a separate ElfFile is parsed on the same path to get the shared-object name. The width of
 * the three offset fields then follows the static ElfFile.is32Bit flag.
 */
package com.networkbench.nbslens.nativecrashlib.elf;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * <br>
 * Title:ELF32_Ehdr<br>
 * Description: 处理ELF文件头<br>
 */
public class ElfHeader extends BinaryReader {
	/**
	 * The path is kept so that parse() can open a second reader through ElfFile.
	 */
	private String path = null;
    private int fileType = 0;
    private int machineType = 0;
    private long entryPoint = 0;
    private long phOffset = 0;
    private long shOffset = 0;
    private long stringTableOffset = 0;
    private long auxOffset = 0;
    private int ehSize = 0;
    private int phEntrySize = 0;
    private int phNum = 0;
    private int shEntrySize = 0;
    private int shNum = 0;
    private int shStrIndex = 0;
    private String soName = null;
    
    
    public ElfHeader(String path) throws FileNotFoundException {
        super(path);
        this.path = path;
    }
    
    public void parse() {
        try {
        	ElfFile elf = new ElfFile(path);
        	elf.parse();
            if (elf.hasSoName()) {
                seekTo(elf.getSoOffset());
                soName = elf.getSoName();
            }
            // Fields are read one after another from 0x10, so their order fixes which value lands
            // in each field.
            seekTo(0x10);
            fileType = readHalf();
            machineType = readHalf();
            System.out.println("mMachineType:"+machineType);
            entryPoint = readWord();
            // These three fields take 4 bytes for 32-bit files and 8 bytes otherwise.
            if (ElfFile.is32Bit) {
                phOffset = readWord();
                shOffset = readWord();
                stringTableOffset = readWord();
            } else {
                phOffset = readDoubleWord();
                shOffset = readDoubleWord();
                stringTableOffset = readDoubleWord();
            }
            // The rest is one 4-byte word followed by six 2-byte halves.
            auxOffset = readWord();
            ehSize = readHalf();
            phEntrySize = readHalf();
            phNum = readHalf();
            shEntrySize = readHalf();
            shNum = readHalf();
            shStrIndex = readHalf();

        } catch (IOException e) {
            // FileNotFoundException from ElfFile is an IOException too; any field not yet read
            // keeps its 0 default.
            setValid(false);
        }
        // The reader is closed whether or not reading succeeded.
        closeQuietly();
    }

	public long getStringTableOffset() {
		return stringTableOffset;
	}

	public int getShNum() {
		return shNum;
	}

	public int getShEntrySize() {
		return shEntrySize;
	}

	public int getShStrIndex() {
		return shStrIndex;
	}
    
    
}
