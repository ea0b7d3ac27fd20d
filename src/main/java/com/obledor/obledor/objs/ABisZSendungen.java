/*
 * Pairs one index letter with its list of Sendungen. Both getters hide nulls: charIndex reads as
 * "" and content as an empty list, while toString shows the raw fields.
 */
package com.obledor.obledor.objs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Ein Buchstabe des A-Z-Index mit den Sendungen, die damit beginnen.
 */
public class ABisZSendungen implements Serializable {

    private String charIndex;
    private boolean hasContent = false;
    private List<Sendungen> content;

    public ABisZSendungen() {
    }

    public String getCharIndex() {
        return charIndex == null ? "" : charIndex;
    }

    public void setCharIndex(String charIndex) {
        this.charIndex = charIndex;
    }

    public boolean isHasContent() {
        return hasContent;
    }

    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
    }

    public List<Sendungen> getContent() {
        // The list is created on first read and kept, so items a caller adds to the returned list
        // stay in this object; after setContent(null) the next read creates a new empty list.
        if (content == null)
            content = new ArrayList<>();
        return content;
    }

    public void setContent(List<Sendungen> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ABisZSendungen{" +
                "charIndex='" + charIndex + '\'' +
                ", hasContent=" + hasContent +
                ", content=" + content +
                '}';
    }
}
