package com.selsatec.chat.sqlite;

/** 计算最新通讯记录时的条件 */
  public enum AlarmsHistoryTable$FindHistotyType
  {
    /** 仅长期置顶的 */
    OnlyAlwaysTopRecords,
    /** 仅非长期置顶的 */
    OnlyNotAlwaysTopRecords,
    /** 包含长期置顶的 */
    IncludeAll
  }
