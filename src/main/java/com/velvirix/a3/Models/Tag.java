package com.velvirix.a3.Models;

/**
 * One tag node of the database, hashtags/group/category/id, read with getValue(Tag.class).
 */
public class Tag {

    private String tag;

    public Tag() {
    }

    public String getTag() {
        return tag;
    }
}
