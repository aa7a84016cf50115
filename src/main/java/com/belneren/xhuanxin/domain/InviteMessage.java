package com.belneren.xhuanxin.domain;

/**
 * A friend or group invitation/application that arrived from the chat server: who, when, which
 * group, why, and what became of it.
 */
public class InviteMessage {

    public enum InviteMesageStatus {
        /** Invited by the other side. */
        BEINVITEED,
        /** Refused by the other side. */
        BEREFUSED,
        /** Agreed by the other side. */
        BEAGREED,
        /** The other side applies to join a group. */
        BEAPPLYED,
        /** Agreed by me. */
        AGREED,
        /** Refused by me. */
        REFUSED
    }

    private String from;
    private long time;
    private String reason;
    private String groupId;
    private String groupName;
    private InviteMesageStatus status;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }
}
