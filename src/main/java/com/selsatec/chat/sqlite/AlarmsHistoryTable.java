package com.selsatec.chat.sqlite;

/**
 * The alarms (latest chats) history table. Its rows are read and written by FriendAlarmTable
 * (table "alarms_history"); this class holds the load condition type.
 */
public final class AlarmsHistoryTable
{
  /** 计算最新通讯记录时的条件 */
  public enum FindHistotyType
  {
    /** 仅长期置顶的 */
    OnlyAlwaysTopRecords,
    /** 仅非长期置顶的 */
    OnlyNotAlwaysTopRecords,
    /** 包含长期置顶的 */
    IncludeAll
  }
}
