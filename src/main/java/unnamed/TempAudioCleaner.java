/*
 * Background task that clears old temporary voice files. It lists the voice directory through a
 * prefix filter set to temp_, deletes each regular file last modified at least an hour ago, and
 * logs a line for each file it deletes or keeps. Any exception is logged with the directory path.
 * The task always returns null.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;

public final class TempAudioCleaner extends AsyncTaskBase {
    public TempAudioCleaner(Context ctx) {
    }

    @Override
    public final Object doInBackground(Object... params) {
        try {
            File tmpDir = new File(VoiceFileUtils.getVoiceDirPath());
            if (tmpDir.exists()) {
                PrefixFileFilter filter = new PrefixFileFilter();
                filter.prefix = "temp_";
                File[] tmpFiles = tmpDir.listFiles(filter);
                // listFiles returns null on an I/O error, and both null and an empty array end the
                // task with nothing deleted.
                if (tmpFiles != null && tmpFiles.length > 0) {
                    int index = 0;
                    int tmpCount = tmpFiles.length;

                    while (true) {
                        if (index >= tmpCount) {
                            break;
                        }

                        File afile = tmpFiles[index];
                        if (afile.isFile() && afile.exists()) {
                            long tmpMaxTimeout = 3600000L;
                            long age = System.currentTimeMillis() - afile.lastModified();
                            // Files exactly 3,600,000 ms old are deleted too. A file modified 90
                            // minutes ago, at 5,400,000 ms, goes, while one from 10 minutes ago
                            // stays.
                            if (age >= 3600000L) {
                                Log.d("ms5", "文件" + afile.getAbsolutePath() + "距今已" + age + "毫秒(超过了最大生存期" + tmpMaxTimeout + ")了，即将被删除！");
                                afile.delete();
                            } else {
                                Log.d("ms5", "文件" + afile.getAbsolutePath() + "距今只有" + age + "毫秒(没有超过最大生存期" + tmpMaxTimeout + ")，无需被删除.");
                            }
                        }

                        ++index;
                    }
                }
            }
        } catch (Exception exp) {
            // Catching here keeps a failure from escaping the background thread, and the task
            // still returns null.
            Log.d("ms5", "清理目录" + VoiceFileUtils.getVoiceDirPath() + "下的临时语音文件时出错了，" + exp.getMessage(), exp);
            return null;
        }

        return null;
    }
}
