/*
 * Holds search paging and filter state: count, page, sort order, state, keyword and tag as
 * strings, plus a loaded flag that only turns on.
 */
package com.welrarix.huipai.user.bean;

public final class SearchFilterBean {
    /**
     * The defaults are count "0", page "0", sortOrder "1", state "0", and an empty keyword and
     * tag. A new filter never returns null unless a setter was given null. Page is a string, so
     * moving to the next page means parsing it first.
     */
    private String count = "0";
    private String page = "0";
    private String sortOrder = "1";
    private String state = "0";
    private String keyword = "";
    private String tag = "";
    private boolean loaded = false;

    public String getCount() {
        return count;
    }

    public void setCount(String value) {
        count = value;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String value) {
        page = value;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String value) {
        sortOrder = value;
    }

    public String getState() {
        return state;
    }

    public void setState(String value) {
        state = value;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String value) {
        keyword = value;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String value) {
        tag = value;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void markLoaded() {
        loaded = true;
    }
}
