/*
 * Holds one letter of the A-Z index and whether it has content. The getter maps a missing letter
 * to "" so callers always get a string, while toString prints the raw field and can show null.
 */
package com.obledor.obledor.objs;

import java.io.Serializable;

/**
 * Ein Buchstabe des A-Z-Index: charIndex (z.B. "A" oder "#") und ob es Sendungen dazu gibt.
 */
public class ABisZ implements Serializable {

    private String charIndex;
    private boolean hasContent = false;

    public ABisZ() {
    }

    public ABisZ(String charIndex, boolean hasContent) {
        this.charIndex = charIndex;
        this.hasContent = hasContent;
    }

    public String getCharIndex() {
        // A null charIndex, e.g. after the no-argument constructor, reads as "".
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

    @Override
    public String toString() {
        return "ABisZ{" +
                "charIndex='" + charIndex + '\'' +
                ", hasContent=" + hasContent +
                '}';
    }
}
