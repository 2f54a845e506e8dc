package com.branoria.gwentcollection.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class OpenSource {

    private String title = "";
    private String copyright = "";
    private String license = "";
    @SerializedName("github")
    private String urlGitHub = "";
    @SerializedName("website")
    private String urlWebsite = "";

    /**
     * Gson uses this no-argument constructor when it builds instances, which keeps the
     * empty-string field defaults in place.
     */
    public OpenSource() {
    }

    public OpenSource(String title, String copyright, String license, String urlGitHub, String urlWebsite) {
        this.title = title;
        this.copyright = copyright;
        this.license = license;
        this.urlGitHub = urlGitHub;
        this.urlWebsite = urlWebsite;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getUrlGitHub() {
        return urlGitHub;
    }

    public void setUrlGitHub(String urlGitHub) {
        this.urlGitHub = urlGitHub;
    }

    public String getUrlWebsite() {
        return urlWebsite;
    }

    public void setUrlWebsite(String urlWebsite) {
        this.urlWebsite = urlWebsite;
    }

    @Override
    public String toString() {
        // Serializes the object to JSON, so the JSON keys "github" and "website" appear in place
        // of the Java field names.
        return new Gson().toJson(this);
    }
}
