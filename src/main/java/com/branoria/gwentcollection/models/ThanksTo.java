package com.branoria.gwentcollection.models;

/**
 * One entry of res/raw/thanks.json, read by Gson: who is thanked and for what.
 */
public class ThanksTo {

    private String people = "";
    private String action = "";

    public String getPeople() {
        return people;
    }

    public String getAction() {
        return action;
    }
}
