/*
 * Holds one text item with an int id, an audio URL and an int audioId, all set once by the
 * constructor.
 */
package com.belneren.sdk.model;

public class ReaderBackBean {
    private  int id;
    private String text;
    private String audioUrl;
    private int audioId;

    /**
     * Stores the arguments as given; a null text or audioUrl is kept, not checked.
     */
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
