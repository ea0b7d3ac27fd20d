/*
 * Mutable holder for the four string parameters of one rating submission. Each setter returns the
 * same instance so calls can be chained, and every field stays null until it is set.
 */
package com.obledor.obledor.views.fragments.teaser.rating;

public class RatingRequest {
    private String documentType;
    private String serialProgram;
    private String externalId;
    private String value;

    public String getDocumentType() {
        return documentType;
    }

    public String getSerialProgram() {
        return serialProgram;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getValue() {
        return value;
    }

    public RatingRequest setDocumentType(String documentType) {
        this.documentType = documentType;
        return this;
    }

    public RatingRequest setSerialProgram(String serialProgram) {
        this.serialProgram = serialProgram;
        return this;
    }

    public RatingRequest setExternalId(String externalId) {
        this.externalId = externalId;
        return this;
    }

    /**
     * The value is kept as text; the rating view fills it with the chosen star count as a decimal
     * string.
     */
    public RatingRequest setValue(String value) {
        this.value = value;
        return this;
    }
}
