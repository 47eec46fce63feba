/*
 * Holds one meeting and its participants as a Serializable value object. Time-based status is
 * computed from startTime (ms) and duration (minutes) against the current clock on every call, so
 * the result changes over time without any setter being called. The no-arg constructor fills an
 * 8-character random meetingId, a millisecond-based roomId, an empty participant list, createTime,
 * status 0 and a 60-minute duration. Participant is nested and also Serializable, so a whole
 * MeetingInfo with its list can be serialized.
 */
package com.selsatec.chat.logic.meeting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 会议信息实体类
 */
public class MeetingInfo implements Serializable {
    private String meetingId;           // 会议唯一ID
    private String meetingName;         // 会议名称
    private String description;         // 会议描述
    private String hostId;              // 主持人/发起人ID
    private String hostName;            // 主持人昵称
    private String hostAvatar;          // 主持人头像
    private long startTime;             // 会议开始时间（毫秒时间戳）
    private int duration;               // 会议时长（分钟）
    private String password;            // 会议密码
    private boolean requirePassword;    // 是否需要密码
    private String roomId;              // 对应的房间ID
    private List<Participant> participants; // 参与者列表
    private long createTime;            // 创建时间
    private int status;                 // 会议状态

    public MeetingInfo() {
        // The first 8 characters of a random UUID are its first hex group, e.g. "3f2a9c1e".
        this.meetingId = UUID.randomUUID().toString().substring(0, 8);
        // roomId and createTime come from separate clock reads, so they can differ by a
        // millisecond.
        this.roomId = String.valueOf(System.currentTimeMillis());
        this.participants = new ArrayList<>();
        this.createTime = System.currentTimeMillis();
        this.status = 0;
        this.duration = 60; // 默认1小时
    }

    // Getters and Setters
    public String getMeetingId() { return meetingId; }
    public void setMeetingId(String meetingId) { this.meetingId = meetingId; }

    public String getMeetingName() { return meetingName; }
    public void setMeetingName(String meetingName) { this.meetingName = meetingName; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getHostId() { return hostId; }
    public void setHostId(String hostId) { this.hostId = hostId; }

    public String getHostName() { return hostName; }
    public void setHostName(String hostName) { this.hostName = hostName; }

    public String getHostAvatar() { return hostAvatar; }
    public void setHostAvatar(String hostAvatar) { this.hostAvatar = hostAvatar; }

    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }

    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }

    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }

    public boolean isRequirePassword() { return requirePassword; }
    public void setRequirePassword(boolean requirePassword) { this.requirePassword = requirePassword; }

    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }

    public List<Participant> getParticipants() { return participants; }
    public void setParticipants(List<Participant> participants) { this.participants = participants; }

    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    /**
     * 判断会议是否正在进行中
     */
    public boolean isOngoing() {
        long now = System.currentTimeMillis();
        // duration*60 is computed in int and then widened by 1000L. For example, start 10:00 with
        // 90 minutes gives an end of 11:30.
        long endTime = startTime + duration * 60 * 1000L;
        // The window is half-open: it includes startTime and excludes endTime. A 0-minute meeting
        // is never ongoing.
        return now >= startTime && now < endTime;
    }

    /**
     * 判断会议是否即将开始（1小时内）
     */
    public boolean isUpcoming() {
        long now = System.currentTimeMillis();
        // A start exactly 60 minutes ahead counts as upcoming. A start equal to now does not,
        // because it is already ongoing when duration is positive.
        return startTime > now && (startTime - now) <= 60 * 60 * 1000L;
    }

    /**
     * 判断会议是否已结束
     */
    public boolean isEnded() {
        long now = System.currentTimeMillis();
        long endTime = startTime + duration * 60 * 1000L;
        // At exactly endTime this returns true, while isOngoing has just turned false, so the two
        // never overlap.
        return now >= endTime;
    }

    /**
     * 会议参与者
     */
    public static class Participant implements Serializable {
        private String odId;
        private String nickname;
        private String avatar;
        private boolean isHost;
        private long joinTime;

        public Participant() {}

        public Participant(String userId, String nickname, String avatar, boolean isHost) {
            this.odId = userId;
            this.nickname = nickname;
            this.avatar = avatar;
            this.isHost = isHost;
            // joinTime is set only by this constructor, so the no-arg form leaves it at 0 until
            // setJoinTime is called.
            this.joinTime = System.currentTimeMillis();
        }

        /**
         * getUserId and setUserId read and write the odId field.
         */
        public String getUserId() { return odId; }
        public void setUserId(String userId) { this.odId = userId; }

        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }

        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }

        public boolean isHost() { return isHost; }
        public void setHost(boolean host) { isHost = host; }

        public long getJoinTime() { return joinTime; }
        public void setJoinTime(long joinTime) { this.joinTime = joinTime; }
    }
}
