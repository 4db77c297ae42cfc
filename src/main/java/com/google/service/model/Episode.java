package com.google.service.model;

/**
 * One episode of a TV show; its slug finds the episode post.
 */
public class Episode {
    private String title;
    private String slug;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
