/*
 * Mutable holder for a single content string, which is null until setContent is called.
 */
package com.belneren.mexueteacher.model.growup;

public class HairGrowthObject {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
