/*
 * Moves a card between screens: Gson fills it from a deck file, and as a Parcelable it can ride in
 * an intent extra. writeToParcel and the Parcel constructor handle the same fifteen fields in the
 * same order, ints and strings interleaved, so reordering or adding a field means changing both
 * together. Most text fields have setters; id, value and price are set only by Gson or the parcel,
 * and itemType also by the header constructor.
 */
package com.branoria.gwentcollection.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One card of a deck file, or a list header (item type 0) that carries only its sorted option.
 * Gson uses the no-arg constructor, so a card read from a deck file has item type 1 and the text
 * fields that the file leaves out stay "" rather than null.
 */
public class Card implements Parcelable {

    /**
     * No setter: a card keeps the id given by the deck file or the parcel.
     */
    private int id;
    private int itemType = 1;
    private String name = "";
    private String deck = "";
    /**
     * A deck entry without a value field leaves this at 0, not the -1 that getValue treats as no
     * value.
     */
    private int value;
    private int price;
    private String type = "";
    private String range = "";
    private String abilities = "";
    private String location = "";
    private String territory = "";
    private String questRelated = "";
    private String findingSpot = "";
    private String dlc = "";
    /**
     * Filled by the header constructor or setSortedOption; Gson leaves the default unless the file
     * names this field.
     */
    private String sortedOption = "";

    public Card() {
    }

    /**
     * Builds a list header: every field but the item type and the option keeps its default, so id,
     * value and price are 0.
     */
    public Card(int itemType, String sortedOption) {
        this.itemType = itemType;
        this.sortedOption = sortedOption;
    }

    /**
     * A string set to null through a setter is written as null and comes back null here, not as
     * the field's default text.
     */
    protected Card(Parcel in) {
        id = in.readInt();
        itemType = in.readInt();
        name = in.readString();
        deck = in.readString();
        value = in.readInt();
        price = in.readInt();
        type = in.readString();
        range = in.readString();
        abilities = in.readString();
        location = in.readString();
        territory = in.readString();
        questRelated = in.readString();
        findingSpot = in.readString();
        dlc = in.readString();
        sortedOption = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild cards and card
     * arrays from a parcel.
     */
    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(itemType);
        dest.writeString(name);
        dest.writeString(deck);
        dest.writeInt(value);
        dest.writeInt(price);
        dest.writeString(type);
        dest.writeString(range);
        dest.writeString(abilities);
        dest.writeString(location);
        dest.writeString(territory);
        dest.writeString(questRelated);
        dest.writeString(findingSpot);
        dest.writeString(dlc);
        dest.writeString(sortedOption);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeck() {
        return deck;
    }

    public void setDeck(String deck) {
        this.deck = deck;
    }

    /**
     * -1 means the card has no value.
     */
    public int getValue() {
        return value;
    }

    /**
     * 0 means the card has no price.
     */
    public int getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getAbilities() {
        return abilities;
    }

    public void setAbilities(String abilities) {
        this.abilities = abilities;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public String getQuestRelated() {
        return questRelated;
    }

    public void setQuestRelated(String questRelated) {
        this.questRelated = questRelated;
    }

    public String getFindingSpot() {
        return findingSpot;
    }

    public void setFindingSpot(String findingSpot) {
        this.findingSpot = findingSpot;
    }

    public String getDlc() {
        return dlc;
    }

    public void setDlc(String dlc) {
        this.dlc = dlc;
    }

    public String getSortedOption() {
        return sortedOption;
    }

    public void setSortedOption(String sortedOption) {
        this.sortedOption = sortedOption;
    }
}
