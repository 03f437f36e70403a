package com.velvirix.a3;

/**
 * One category row: its key and its number of tags, as text.
 */
public class Item {

    private String name;
    private String count;

    public Item(String name, String count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }
}
