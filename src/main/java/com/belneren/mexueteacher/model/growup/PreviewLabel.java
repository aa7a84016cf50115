package com.belneren.mexueteacher.model.growup;

public class PreviewLabel {
    private String label;

    public void setLabel(String label) {
        this.label = label;
    }
}
