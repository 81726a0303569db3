package com.pelvino.cameradv.icatch.data.entity;

import com.icatchtek.reliant.customer.type.ICatchFile;
import com.pelvino.cameradv.utils.FileUtils;

/**
 * One file of the camera's media pages, whether the phone already holds a copy and whether it is
 * selected in edit mode.
 */
public class MultiPbItemInfo {
    public ICatchFile iCatchFile;
    public boolean isDownloaded;
    public boolean isItemChecked;

    public MultiPbItemInfo(ICatchFile iCatchFile, boolean isDownloaded) {
        this.iCatchFile = iCatchFile;
        this.isDownloaded = isDownloaded;
    }

    /** The day the file was made, "yyyy-MM-dd". */
    public String getFileDate() {
        String date = iCatchFile.getFileDate();
        return date == null ? "" : date.split(" ")[0];
    }

    public String getFileSize() {
        return FileUtils.parseFileSize(iCatchFile.getFileSize());
    }
}
