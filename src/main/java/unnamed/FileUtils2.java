/*
 * Static helpers for copying, deleting and reading files, taking a file name's extension, and
 * producing a lowercase MD5 hex string. Copy failures propagate to the caller. Delete swallows
 * every error, and readBytes returns null on failure.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public abstract class FileUtils2 {

    public static Boolean enabled;

    /**
     * Creates the destination's missing parent directories first. It then copies in 1024-byte
     * chunks until read returns -1 at the end of the input. It returns true when the copy
     * finishes, and any exception is thrown after the open streams are closed.
     */
    public static boolean copyFile(File originFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }

        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            fis = new FileInputStream(originFile);
            fos = new FileOutputStream(destFile);

            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
        } catch (Throwable e) {
            // close whatever was opened, then pass the failure on to the caller
            try {
                if (fis != null) fis.close();
                if (fos != null) fos.close();
            } catch (Exception closeError) {
            }
            throw e;
        }

        // Errors while closing after a finished copy are ignored, so the method still returns
        // true.
        try {
            fis.close();
            fos.close();
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Does nothing if the path doesn't exist. The result of delete() and any exception are both
     * ignored.
     */
    public static void deleteFile(String path) {
        try {
            File f = new File(path);
            if (f.exists()) f.delete();
        } catch (Exception e) {

        }
    }

    /**
     * 获取文件扩展名
     */
    public static String getFileExtension(String filename) {
        String start = ".";
        // Splits at the last dot: "a.tar.gz" gives "gz" and "name." gives "". A name without a dot
        // is logged and also gives "".
        int startIndex = filename.lastIndexOf(start);
        if (startIndex == -1) {
            LogUtil.log(4, "不合法的文件名:" + filename);
            return "";
        }
        return filename.substring(startIndex + 1, filename.length());
    }

    public static String md5Hex(byte[] in) throws NoSuchAlgorithmException {
        // A null input returns null instead of hashing.
        if (in == null) {
            return null;
        }

        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(in);
        byte[] bytes = digest.digest();

        char[] encode = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        char[] base16 = new char[bytes.length * 2];
        int i = 0;
        for (byte b : bytes) {
            // Each digest byte becomes two hex characters, high nibble first. The & 0xF drops the
            // sign bits that >>> keeps from the widened negative byte, so 0xAB becomes "ab". A
            // 16-byte MD5 digest yields 32 characters.
            base16[i++] = encode[(b >>> 4) & 0xF];
            base16[i++] = encode[b & 0xF];
        }
        return new String(base16);
    }

    /**
     * 文件读取
     */
    public static byte[] readBytes(File file) {
        InputStream inputStream = null;
        try {
            // A file that cannot be opened returns null at once.
            inputStream = new FileInputStream(file);
        } catch (IOException e1) {
            return null;
        }
        byte[] buffer = null;
        try {
            // The buffer is sized from available() and filled by a single read call. If reading
            // fails, the stream is closed and null is returned.
            int length = inputStream.available();
            buffer = new byte[length];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {
            LogUtil.log(4, "数据读取失败！");
            try {
                inputStream.close();
            } catch (IOException closeError) {
            }
            return null;
        }
        return buffer;
    }

}
