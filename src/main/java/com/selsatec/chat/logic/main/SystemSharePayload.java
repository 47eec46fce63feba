/*
 * Immutable, serializable record of one shared item: a type code plus either text, or a local file
 * path with a display name and a MIME type. The factories fill the fields each type uses and leave
 * the rest null. The is-methods only test the type code.
 */
package com.selsatec.chat.logic.main;

import java.io.Serializable;

/**
 * 系统分享解析后的轻量载体。
 *
 * 文本：设置 text 和 mimeType。
 * 图片：设置 filePath 指向本地图片，displayName 保存系统侧名称。
 * 文件：设置 filePath 和 displayName。
 */
public class SystemSharePayload implements Serializable {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_FILE = 3;
    private static final long serialVersionUID = 2026080301L;

    private final int type;
    private final String text;
    private final String filePath;
    private final String displayName;
    private final String mimeType;

    public SystemSharePayload(int type, String text, String filePath, String displayName, String mimeType) {
        this.type = type;
        this.text = text;
        this.filePath = filePath;
        this.displayName = displayName;
        this.mimeType = mimeType;
    }

    /**
     * The MIME type is fixed to text/plain.
     */
    public static SystemSharePayload text(String text) {
        return new SystemSharePayload(TYPE_TEXT, text, null, null, "text/plain");
    }

    public static SystemSharePayload image(String path, String displayName, String mimeType) {
        return new SystemSharePayload(TYPE_IMAGE, null, path, displayName, mimeType);
    }

    /**
     * The type is taken as given, so this can build an image or a file payload; a code other than
     * 1 to 3 makes isText, isImage and isFile all false.
     */
    public static SystemSharePayload localFile(int type, String path, String displayName, String mimeType) {
        return new SystemSharePayload(type, null, path, displayName, mimeType);
    }


    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Returns the same path as getFilePath.
     */
    public String getImageFileName() {
        return filePath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMimeType() {
        return mimeType;
    }



    public boolean isText() {
        return type == TYPE_TEXT;
    }

    public boolean isImage() {
        return type == TYPE_IMAGE;
    }

    public boolean isFile() {
        return type == TYPE_FILE;
    }

}
