package com.velvirix.a3.Models;

/**
 * A tag found by a search, with its category (catName), its group (name) and its category's number
 * of tags (count).
 */
public class SearchedTag {

    private String tag;
    private String catName;
    private String name;
    private String count;

    public SearchedTag(String tag, String catName, String name, String count) {
        this.tag = tag;
        this.catName = catName;
        this.name = name;
        this.count = count;
    }

    public String getTag() {
        return tag;
    }

    public String getCatName() {
        return catName;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }
}
