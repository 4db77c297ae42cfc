/*
 * Plain holder for one post, with every scalar kept as the text it arrived as and three lists:
 * stream links and, for TV shows, episode titles and slugs. Adapters read it to fill rows and copy
 * every field into DetailActivity's extras. Nothing here checks or converts values, and any field
 * left unset reads back as null.
 */
package com.google.service.model;

import java.util.ArrayList;

/**
 * One post of the feed: a movie, a TV show or an ad, as DataUtil and DatabaseHelper fill it.
 */
public class MoviesModel {
    private String id;
    private String title;
    private String description;
    private String banner;
    private String poster;
    /**
     * Numbers such as views, rate and epcount stay text, so values like "1721" or "6.9" pass to
     * the extras unchanged.
     */
    private String views;
    private String rate;
    private String quality;
    /**
     * The single link the Watch action and the "link" extra use; in the home screen's data it
     * equals the first entry of arLink.
     */
    private String link;
    private String epcount;
    private String category;
    /**
     * Every stream server link in order, sent to DetailActivity as the "server" extra.
     */
    private ArrayList<String> arLink;
    /**
     * Episode titles and slugs are matched by index, title i belonging to slug i; a post without
     * episodes leaves both null.
     */
    private ArrayList<String> arEpTitle;
    private ArrayList<String> arEpSlug;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getEpcount() {
        return epcount;
    }

    public void setEpcount(String epcount) {
        this.epcount = epcount;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public ArrayList<String> getArLink() {
        return arLink;
    }

    public void setArLink(ArrayList<String> arLink) {
        this.arLink = arLink;
    }

    public ArrayList<String> getArEpTitle() {
        return arEpTitle;
    }

    public void setArEpTitle(ArrayList<String> arEpTitle) {
        this.arEpTitle = arEpTitle;
    }

    public ArrayList<String> getArEpSlug() {
        return arEpSlug;
    }

    public void setArEpSlug(ArrayList<String> arEpSlug) {
        this.arEpSlug = arEpSlug;
    }
}
