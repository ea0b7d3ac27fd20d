/*
 * Models one result section of a Gson-parsed series-check response: a type, a section headline,
 * the Entry2 items of this page and the paging numbers resultCount, pageNumber and pageSize, each
 * bound to its JSON key through @SerializedName.
 */
package com.obledor.obledor.v2.data.model.seriesCheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {

    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Null rather than an empty list when the response has no entries key, so check it before
     * iterating.
     */
    @SerializedName("entries")
    @Expose
    private List<Entry2> entries = null;
    @SerializedName("sectionHeadline")
    @Expose
    private String sectionHeadline;
    /**
     * The paging numbers are boxed Integers: absent keys give null, and unboxing them for
     * arithmetic throws NullPointerException.
     */
    @SerializedName("resultCount")
    @Expose
    private Integer resultCount;
    @SerializedName("pageNumber")
    @Expose
    private Integer pageNumber;
    @SerializedName("pageSize")
    @Expose
    private Integer pageSize;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Entry2> getEntries() {
        return entries;
    }

    public void setEntries(List<Entry2> entries) {
        this.entries = entries;
    }

    public String getSectionHeadline() {
        return sectionHeadline;
    }

    public void setSectionHeadline(String sectionHeadline) {
        this.sectionHeadline = sectionHeadline;
    }

    public Integer getResultCount() {
        return resultCount;
    }

    public void setResultCount(Integer resultCount) {
        this.resultCount = resultCount;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

}
