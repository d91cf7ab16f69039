/*
 * Pairs an integer reward value with a checked flag; a plain holder with no parsing.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;

public class RewardEntity implements Serializable{

    private int rewardValue;

    /**
     * Starts unchecked unless the two-argument constructor sets it.
     */
    private boolean isChecked = false;

    public RewardEntity(int rewardValue) {
        this.rewardValue = rewardValue;
    }

    public RewardEntity(int rewardValue, boolean isChecked) {
        this.rewardValue = rewardValue;
        this.isChecked = isChecked;
    }

    public int getRewardValue() {
        return rewardValue;
    }

    public void setRewardValue(int rewardValue) {
        this.rewardValue = rewardValue;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The setter is named setIsChecked while the getter is isChecked; code locating this property
     * by name must use these exact names.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
