/*
 * Gson target for the comment reply: text comment, audio link and success flag with plain getters
 * and setters, read by Commentpreview.
 */
package com.belneren.mexueteacher.activity.growup.teacherjiyu;

/**
 * 点评bean
 */

public class Dianpingbean {

    private String msg;
    private String texContent;
    /**
     * Empty or null means no voice comment exists, and Commentpreview then offers recording
     * instead.
     */
    private String mediaContent;

    private boolean success;

    public void setMsg(String msg){
        this.msg = msg;
    }
    public String getMsg(){
        return msg;
    }

    public void setTexContent(String texContent){
        this.texContent = texContent;
    }
    public String getTexContent(){
        return texContent;
    }

    public void setMediaContent(String mediaContent){
        this.mediaContent = mediaContent;
    }
    public String getMediaContent(){
        return mediaContent;
    }

    public void setSuccess(boolean success){
        this.success = success;
    }
    public boolean getSuccess(){
        return success;
    }
}
