/*
 * Holds a nickname and an item number parsed from text; unparsable or null text gives item -1.
 */
package com.draleren.game;

public class PurchaseInfo {

    public String nickname;
    public int item;

    public PurchaseInfo(String nickname, String item) {
        this.nickname = nickname;
        try {
            this.item = Integer.parseInt(item);
        } catch (NumberFormatException e) {
            this.item = -1;
        }
    }
}
