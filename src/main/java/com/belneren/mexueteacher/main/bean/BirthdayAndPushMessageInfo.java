/*
 * Read-only data for an active push item: its icon, icon type, link, push id and title, a dialog
 * marker and a read flag.
 */
package com.belneren.mexueteacher.main.bean;

public class BirthdayAndPushMessageInfo {
    private String activeIcon;
    private String activePushId;
    private String activeIconType;
    private String activeLink;
    private String activePushTitle;
    /**
     * isActivityDlg is a string, unlike the boolean activeIfRead, so it must be compared as text.
     */
    private String isActivityDlg;
    private boolean activeIfRead;

    public String getActiveIcon() {
        return activeIcon;
    }

    public String getActivePushId() {
        return activePushId;
    }

    public String getActiveIconType() {
        return activeIconType;
    }

    public String getActiveLink() {
        return activeLink;
    }

    public String getActivePushTitle() {
        return activePushTitle;
    }

    public String getIsActivityDlg() {
        return isActivityDlg;
    }

    public boolean isActiveIfRead() {
        return activeIfRead;
    }
}
