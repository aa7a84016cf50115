/*
 * Holds one reading-back item: an id, its text, and the audio URL and audio id used to play it.
 * The constructor sets all four values, and there are no setters, so they cannot change
 * afterwards.
 */
package com.belneren.mexueteacher.languagesumming.bean;

public class ReaderBackBean {
    private int id;
    private String text;
    private String audioUrl;
    private int audioId;

    public ReaderBackBean(int id, String text, String audioUrl, int audioId) {
        this.id = id;
        this.text = text;
        this.audioUrl = audioUrl;
        this.audioId = audioId;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getAudioId() {
        return audioId;
    }
}
