/*
 * Pairs a display name with a By criterion so a list of sort options can be built and ordered.
 * compareTo orders options by name through String.compareTo, which is case-sensitive and throws if
 * either name is null. By maps each criterion to a string and back: get looks up the static map
 * and returns null for any string that matches no constant.
 */
package com.branoria.gwentcollection.models;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class Sorting implements Comparable<Sorting> {
    private String name;
    private By by;

    public Sorting(String name, By by) {
        this.name = name;
        this.by = by;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public By getBy() {
        return by;
    }

    public void setBy(By by) {
        this.by = by;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public int compareTo(@NonNull Sorting sorting) {
        // Only the name is compared, so two options with the same name and different criteria
        // compare as equal.
        return name.compareTo(sorting.name);
    }


    public enum By {
        NAME("NAME"),
        VALUE("VALUE"),
        PRICE("PRICE"),
        TYPE("TYPE"),
        RANGE("RANGE"),
        ABILITY("ABILITY"),
        LOCATION("LOCATION"),
        TERRITORY("TERRITORY"),
        DLC("DLC");

        private String value;
        /**
         * The map is filled in the static block below, not in the constructor, because enum
         * constants are built before the enum's static fields are initialized.
         */
        private static Map<String, By> map = new HashMap<>();

        By(String value) {
            this.value = value;
        }

        static {
            for (By byType : By.values()) {
                map.put(byType.value, byType);
            }
        }

        public static By get(String valueOfBy) {
            // Lookup is by exact string, so "name" in lower case returns null rather than NAME.
            return map.get(valueOfBy);
        }

        @Override
        public String toString() {
            return value;
        }
    }


}
