/*
 * Is an immutable pair of reward type and amount, set once in the constructor and only read
 * afterwards.
 */
package com.ixtano.hc.m;

/**
 * The reward of a rewarded ad.
 */
public class RewardItem {
    private String type;
    private int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
