package com.selsatec.chat.network.http.bigfile;

public enum BigFileDownloadManager$FileStatus
  {
    FILE_COMPLETE,  FILE_DOWNLOADING,
    FILE_DOWNLOAD_PAUSE,  FILE_NOT_COMPLETE
  }
