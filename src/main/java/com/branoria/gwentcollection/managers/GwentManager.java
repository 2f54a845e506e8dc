/*
 * Static helpers that turn raw card records into what the collection screens show.
 * getItemCheckedCount builds a "checked/total" progress label from the owned flags kept in user
 * preferences. selectCardImage and generateCard look up Android resources by names built at
 * runtime, so a card's id and its stored keys must match drawable and string resource names.
 * generateCard uses selectNameOfCard so that several IDs share one name string, while
 * selectCardImage keeps its own, different table of IDs that share a drawable. No state is held
 * between calls, and a new PrefUtils is built on each call that reads preferences.
 */
package com.branoria.gwentcollection.managers;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.branoria.gwentcollection.R;
import com.branoria.gwentcollection.adapters.CardAdapter;
import com.branoria.gwentcollection.fragments.PreferenceFragment;
import com.branoria.gwentcollection.models.Card;
import com.branoria.gwentcollection.utils.PrefUtils;
import com.branoria.library.utils.LoggerUtils;

import java.util.List;

public class GwentManager {

    /**
     * Counts the owned cards in cardList and returns them over the number of non-header entries as
     * a label. The owned flag comes from PrefUtils.getCard for each card id in the USER_PREFS
     * store, so the list is walked once with two counters. An empty list gives "0/0".
     */
    public static String getItemCheckedCount(Context context, List<Card> cardList) {
        PrefUtils prefUtils = new PrefUtils(context, PrefUtils.USER_PREFS);
        int checkedCount = 0;
        // The total starts at the full list size, and header rows are subtracted inside the loop,
        // so the denominator ends up as the count of real card rows.
        int itemsCount = cardList.size();
        for (Card card : cardList) {
            // This check is not limited to non-header rows: any entry whose id is flagged in
            // preferences adds to checkedCount.
            if (prefUtils.getCard(card.getId())) checkedCount++;
            // items of type 0 are not counted in the total
            if (card.getItemType() == CardAdapter.TYPE_HEADER) itemsCount--;
        }
        // Example: 5 entries, one of them a header, and 3 flagged ids give itemsCount 5 - 1 = 4
        // and the result "3/4".
        return checkedCount + "/" + itemsCount;
    }

    /**
     * Select appropriate picture
     *
     * @param context view context
     * @param cardID  card id
     * @return appropriate image drawable resource id
     */
    public static @DrawableRes
    int selectCardImage(Context context, int cardID) {
        // Holds the id returned by Resources.getIdentifier, which is 0 when no drawable of that
        // name exists.
        int resourceID;
        // Each explicit case sends a group of IDs to the drawable of a lower ID. For example, 74,
        // 75 and 76 all resolve "key_73". These branches have no fallback, so if that drawable is
        // missing the method returns 0. This table is not the same as the one in selectNameOfCard:
        // 117 and 118, for example, share a name there but use their own images here.
        switch (cardID) {
            case 74:
            case 75:
            case 76:
                resourceID = context.getResources().getIdentifier("key_73", "drawable", context.getPackageName());
                break;
            case 78:
            case 79:
                resourceID = context.getResources().getIdentifier("key_77", "drawable", context.getPackageName());
                break;
            case 50:
                resourceID = context.getResources().getIdentifier("key_49", "drawable", context.getPackageName());
                break;
            case 105:
            case 106:
                resourceID = context.getResources().getIdentifier("key_104", "drawable", context.getPackageName());
                break;
            case 108:
            case 109:
                resourceID = context.getResources().getIdentifier("key_107", "drawable", context.getPackageName());
                break;
            case 113:
                resourceID = context.getResources().getIdentifier("key_112", "drawable", context.getPackageName());
                break;
            case 120:
            case 121:
                resourceID = context.getResources().getIdentifier("key_119", "drawable", context.getPackageName());
                break;
            case 170:
            case 171:
                resourceID = context.getResources().getIdentifier("key_169", "drawable", context.getPackageName());
                break;
            case 173:
            case 174:
                resourceID = context.getResources().getIdentifier("key_172", "drawable", context.getPackageName());
                break;
            case 176:
            case 177:
                resourceID = context.getResources().getIdentifier("key_175", "drawable", context.getPackageName());
                break;
            case 179:
            case 180:
                resourceID = context.getResources().getIdentifier("key_178", "drawable", context.getPackageName());
                break;
            case 182:
            case 183:
                resourceID = context.getResources().getIdentifier("key_181", "drawable", context.getPackageName());
                break;
            case 185:
            case 186:
                resourceID = context.getResources().getIdentifier("key_184", "drawable", context.getPackageName());
                break;
            case 188:
            case 189:
                resourceID = context.getResources().getIdentifier("key_187", "drawable", context.getPackageName());
                break;
            case 208:
            case 209:
                resourceID = context.getResources().getIdentifier("key_207", "drawable", context.getPackageName());
                break;
            case 219:
            case 220:
                resourceID = context.getResources().getIdentifier("key_218", "drawable", context.getPackageName());
                break;
            case 222:
            case 223:
                resourceID = context.getResources().getIdentifier("key_221", "drawable", context.getPackageName());
                break;
            case 225:
            case 226:
                resourceID = context.getResources().getIdentifier("key_224", "drawable", context.getPackageName());
                break;
            case 236:
            case 237:
                resourceID = context.getResources().getIdentifier("key_235", "drawable", context.getPackageName());
                break;
            case 244:
            case 245:
                resourceID = context.getResources().getIdentifier("key_243", "drawable", context.getPackageName());
                break;
            case 248:
            case 249:
                resourceID = context.getResources().getIdentifier("key_247", "drawable", context.getPackageName());
                break;
            case 253:
            case 254:
                resourceID = context.getResources().getIdentifier("key_252", "drawable", context.getPackageName());
                break;
            // Any ID not listed above uses its own drawable, named "key_" followed by the id.
            default:
                // Only IDs 190 through 199 check the KEY_VISUALIZE app preference. When it is on,
                // the "_dlc" drawable is chosen instead, so 192 resolves "key_192_dlc" and
                // otherwise "key_192".
                if (cardID >= 190 && cardID <= 199) {
                    PrefUtils prefUtils = new PrefUtils(context, PrefUtils.APP_PREFS);
                    if (prefUtils.getPreferenceBoolean(PreferenceFragment.KEY_VISUALIZE)) {
                        resourceID = context.getResources().getIdentifier("key_" + cardID + "_dlc", "drawable", context.getPackageName());
                    } else {
                        resourceID = context.getResources().getIdentifier("key_" + cardID, "drawable", context.getPackageName());
                    }
                } else {
                    resourceID = context.getResources().getIdentifier("key_" + cardID, "drawable", context.getPackageName());
                }
                // A missing drawable in the default path, including a missing "_dlc" one, falls
                // back to the neutral deck image instead of returning 0.
                if (resourceID == 0) resourceID = R.drawable.deck_neutral;
        }

        return resourceID;
    }

    /**
     * Replaces the stored resource keys in a card with localized strings, in place, and returns
     * the same object. Each field is looked up as a string resource named with a fixed prefix plus
     * the stored value, such as "deck_" + deck. A lookup that finds nothing is logged and leaves
     * the raw key in the field. Calling this twice on one card would look up the already
     * translated text as a key.
     */
    public static Card generateCard(Context context, Card card) {
        // Every step runs inside one try, so an exception stops all later fields from being
        // translated. The card is still returned, with only the fields handled before the failure
        // updated.
        try {
            int stringResourceID;

            // The name is always looked up, with no empty check, using the shared id from
            // selectNameOfCard. For example, card 75 reads "name_73" and card 200 reads
            // "name_200".
            stringResourceID = context.getResources().getIdentifier("name_" + selectNameOfCard(card.getId()), "string", context.getPackageName());
            if (stringResourceID != 0) {
                card.setName(context.getString(stringResourceID));
            } else {
                LoggerUtils.e(GwentManager.class, "Name not found" + card.getId());
            }

            // Empty fields are skipped so that no lookup is made for a bare prefix. If a getter
            // returns null, equals throws and the catch below ends processing.
            if (!card.getDeck().equals("")) {
                stringResourceID = context.getResources().getIdentifier("deck_" + card.getDeck(), "string", context.getPackageName());
                if (stringResourceID != 0) {
                    card.setDeck(context.getString(stringResourceID));
                } else {
                    LoggerUtils.e(GwentManager.class, "Deck not found" + card.getId());
                }
            }

            if (!card.getRange().equals("")) {
                stringResourceID = context.getResources().getIdentifier("range_" + card.getRange(), "string", context.getPackageName());
                if (stringResourceID != 0) {
                    card.setRange(context.getString(stringResourceID));
                } else {
                    LoggerUtils.e(GwentManager.class, "Range not found" + card.getId());
                }
            }

            if (!card.getAbilities().equals("")) {
                stringResourceID = context.getResources().getIdentifier("abilities_" + card.getAbilities(), "string", context.getPackageName());
                if (stringResourceID != 0) {
                    card.setAbilities(context.getString(stringResourceID));
                } else {
                    LoggerUtils.e(GwentManager.class, "Abilities not found" + card.getId());
                }
            }

            if (!card.getType().equals("")) {
                stringResourceID = context.getResources().getIdentifier("type_" + card.getType(), "string", context.getPackageName());
                if (stringResourceID != 0) {
                    card.setType(context.getString(stringResourceID));
                } else {
                    LoggerUtils.e(GwentManager.class, "Type not found" + card.getId());
                }
            }

            if (!card.getLocation().equals("")) {
                stringResourceID = context.getResources().getIdentifier("location_" + card.getLocation(), "string", context.getPackageName());
                if (stringResourceID != 0) {
                    card.setLocation(context.getString(stringResourceID));
                } else {
                    LoggerUtils.e(GwentManager.class, "Location not found for " + card.getId());
                }
            }

            if (!card.getTerritory().equals("")) {
                stringResourceID = context.getResources().getIdentifier("territory_" + card.getTerritory(), "string", context.getPackageName());
                if (stringResourceID != 0) {
                    card.setTerritory(context.getString(stringResourceID));
                } else {
                    LoggerUtils.e(GwentManager.class, "Territory not found for " + card.getId());
                }
            }

            if (!card.getQuestRelated().equals("")) {
                stringResourceID = context.getResources().getIdentifier("related_quest_" + card.getQuestRelated(), "string", context.getPackageName());
                if (stringResourceID != 0) {
                    card.setQuestRelated(context.getString(stringResourceID));
                } else {
                    LoggerUtils.e(GwentManager.class, "Quest related not found for " + card.getId());
                }
            }

            if (!card.getFindingSpot().equals("")) {
                stringResourceID = context.getResources().getIdentifier("finding_spot_" + card.getFindingSpot(), "string", context.getPackageName());
                if (stringResourceID != 0) {
                    card.setFindingSpot(context.getString(stringResourceID));
                } else {
                    LoggerUtils.e(GwentManager.class, "Finding spot not found for " + card.getId());
                }
            }

            if (!card.getDlc().equals("")) {
                stringResourceID = context.getResources().getIdentifier("dlc_" + card.getDlc(), "string", context.getPackageName());
                if (stringResourceID != 0) {
                    card.setDlc(context.getString(stringResourceID));
                } else {
                    LoggerUtils.e(GwentManager.class, "DLC not found for " + card.getId());
                }
            }
        } catch (Exception e) {
            // Logs the failing card id with the exception instead of rethrowing, so callers always
            // get a card back.
            LoggerUtils.e(GwentManager.class, "Card ID : " + card.getId(), e);
        }
        return card;
    }

    /**
     * Maps an ID to the ID whose "name_" string it shares. IDs not listed in the switch are
     * returned unchanged. Example: 155 falls into the 153–156 group and returns 152.
     */
    private static int selectNameOfCard(int id) {
        switch (id) {
            case 117:
            case 118:
                id = 116;
                break;
            case 74:
            case 75:
            case 76:
                id = 73;
                break;
            case 78:
            case 79:
                id = 77;
                break;
            case 50:
                id = 49;
                break;
            case 67:
                id = 66;
                break;
            // Here the target is not the ID just below: 70 maps to 68, and 69 is not listed, so it
            // keeps its own name.
            case 70:
                id = 68;
                break;
            case 103:
                id = 102;
                break;
            case 105:
            case 106:
                id = 104;
                break;
            case 108:
            case 109:
                id = 107;
                break;
            case 111:
                id = 110;
                break;
            case 113:
                id = 112;
                break;
            case 82:
                id = 81;
                break;
            case 115:
                id = 114;
                break;
            case 142:
            case 143:
                id = 141;
                break;
            case 36:
            case 37:
                id = 35;
                break;
            case 28:
            case 29:
                id = 27;
                break;
            case 25:
            case 26:
                id = 24;
                break;
            case 120:
            case 121:
                id = 119;
                break;
            case 239:
            case 240:
                id = 238;
                break;
            case 145:
                id = 144;
                break;
            case 147:
            case 148:
                id = 146;
                break;
            case 150:
            case 151:
                id = 149;
                break;
            case 153:
            case 154:
            case 155:
            case 156:
                id = 152;
                break;
            case 158:
            case 159:
                id = 157;
                break;
            case 163:
            case 164:
                id = 162;
                break;
            case 170:
            case 171:
                id = 169;
                break;
            case 173:
            case 174:
                id = 172;
                break;
            case 176:
            case 177:
                id = 175;
                break;
            case 179:
            case 180:
                id = 178;
                break;
            case 182:
            case 183:
                id = 181;
                break;
            case 185:
            case 186:
                id = 184;
                break;
            case 188:
            case 189:
                id = 187;
                break;
            case 208:
            case 209:
                id = 207;
                break;
            case 219:
            case 220:
                id = 218;
                break;
            case 222:
            case 223:
                id = 221;
                break;
            case 225:
            case 226:
                id = 224;
                break;
            case 236:
            case 237:
                id = 235;
                break;
            case 244:
            case 245:
                id = 243;
                break;
            case 248:
            case 249:
                id = 247;
                break;
            case 253:
            case 254:
                id = 252;
                break;
        }
        // The parameter itself is reassigned in the switch, so this returns either the shared ID
        // or the original one.
        return id;
    }
}
