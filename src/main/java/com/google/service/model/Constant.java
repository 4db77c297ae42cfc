package com.google.service.model;

public class Constant {

    /**
     * getConfig and getAds are built from Dm once, when the class loads. Reassigning Dm later does
     * not change them.
     */
    public static String Dm = "https://media.example/";

    /**
     * Query suffixes only; they must be appended to a base URL.
     */
    public static String getRecent = "?json=get_recent_posts";
    public static String getCat = "?json=get_category_posts&slug=";
    public static String getSearch = "?json=get_search_results&search=";

    public static String getConfig = Dm+"config/appcg.php?id=";
    public static String getAds = Dm+"config/adsapp.php";
    public static String getYtb= "youtube.php";


    public static String getTvShow = "?json=get_recent_posts&post_type=tvshows";

    public static String getEpisode = "?json=get_post&post_type=episodes&slug=";



    public static String sqlname = "mov.db";

}
