package com.icatchtek.reliant.customer.type;

/**
 * Stand-in for the iCatch SDK's ICatchFile (not the real SDK): one file on the camera's SD card,
 * named by its handle. fileDate is "yyyy-MM-dd HH:mm:ss".
 */
public class ICatchFile {
    private final int fileHandle;
    private final int fileType;
    private final String filePath;
    private final long fileSize;
    private final String fileDate;

    public ICatchFile(int fileHandle, int fileType, String filePath, long fileSize, String fileDate) {
        this.fileHandle = fileHandle;
        this.fileType = fileType;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.fileDate = fileDate;
    }

    public int getFileHandle() {
        return fileHandle;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return filePath.substring(filePath.lastIndexOf('/') + 1);
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileDate() {
        return fileDate;
    }
}
