// Stand-in for the LFilePicker library (com.github.leonHua:LFilePicker, served only by JitPack, not
// by Maven Central): the picker's settings, handed to LFilePickerActivity as the "param" extra.
package com.leon.lfilepickerlibrary.model;

import java.io.Serializable;

/**
 * Serializable set of file-picker settings passed as the picker's "param" extra; a new instance
 * has choose mode and "greater" on, no file types, a size limit of 0 (any size) and no default
 * folder.
 */
public class ParamEntity implements Serializable {
    private String title;
    private boolean mutilyMode;
    private String addText;
    private String[] fileTypes;
    private String notFoundFiles;
    private int maxNum;
    private boolean chooseMode = true;
    private long fileSize;
    private boolean greater = true;
    private String myDefaultDir;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public boolean isMutilyMode() { return mutilyMode; }

    public void setMutilyMode(boolean mutilyMode) { this.mutilyMode = mutilyMode; }

    public String getAddText() { return addText; }

    public void setAddText(String addText) { this.addText = addText; }

    public String[] getFileTypes() { return fileTypes; }

    public void setFileTypes(String[] fileTypes) { this.fileTypes = fileTypes; }

    public String getNotFoundFiles() { return notFoundFiles; }

    public void setNotFoundFiles(String notFoundFiles) { this.notFoundFiles = notFoundFiles; }

    public int getMaxNum() { return maxNum; }

    public void setMaxNum(int maxNum) { this.maxNum = maxNum; }

    public boolean isChooseMode() { return chooseMode; }

    public void setChooseMode(boolean chooseMode) { this.chooseMode = chooseMode; }

    public long getFileSize() { return fileSize; }

    public void setFileSize(long fileSize) { this.fileSize = fileSize; }

    public boolean isGreater() { return greater; }

    public void setGreater(boolean greater) { this.greater = greater; }

    public String getMyDefaultDir() { return myDefaultDir; }

    public void setMyDefaultDir(String myDefaultDir) { this.myDefaultDir = myDefaultDir; }
}
