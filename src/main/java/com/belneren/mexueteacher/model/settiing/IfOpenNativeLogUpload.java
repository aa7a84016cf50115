/*
 * Holds four independent on/off switches, one each for growth, chat, photo and feedback log
 * upload. Each starts false, and setting one has no effect on the others.
 */
package com.belneren.mexueteacher.model.settiing;

public class IfOpenNativeLogUpload {

    /**
     * The getter names are "is" plus the capitalized field name, such as isIfOpenGrowthLogUpload.
     * A bean mapper keying off these names therefore sees properties named ifOpenGrowthLogUpload
     * and so on.
     */
    private boolean ifOpenGrowthLogUpload;
    private boolean ifOpenChatLogUpload;
    private boolean ifOpenPhotoLogUpload;
    private boolean ifOpenFeedBackLogUpload;

    public boolean isIfOpenGrowthLogUpload() {
        return ifOpenGrowthLogUpload;
    }

    public void setIfOpenGrowthLogUpload(boolean ifOpenGrowthLogUpload) {
        this.ifOpenGrowthLogUpload = ifOpenGrowthLogUpload;
    }

    public boolean isIfOpenChatLogUpload() {
        return ifOpenChatLogUpload;
    }

    public void setIfOpenChatLogUpload(boolean ifOpenChatLogUpload) {
        this.ifOpenChatLogUpload = ifOpenChatLogUpload;
    }

    public boolean isIfOpenPhotoLogUpload() {
        return ifOpenPhotoLogUpload;
    }

    public void setIfOpenPhotoLogUpload(boolean ifOpenPhotoLogUpload) {
        this.ifOpenPhotoLogUpload = ifOpenPhotoLogUpload;
    }

    public boolean isIfOpenFeedBackLogUpload() {
        return ifOpenFeedBackLogUpload;
    }

    public void setIfOpenFeedBackLogUpload(boolean ifOpenFeedBackLogUpload) {
        this.ifOpenFeedBackLogUpload = ifOpenFeedBackLogUpload;
    }

}
