package com.google.service.model;

/**
 * A titled choice: a genre chip, a stream server or a page button; id is what a tap uses.
 */
public class CategoryModel {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
