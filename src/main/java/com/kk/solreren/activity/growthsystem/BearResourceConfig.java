/*
 * Holds the highest skin level a bear bundle supports; the Gson annotation maps it from the
 * FinishedLevel JSON key.
 */
package com.kk.solreren.activity.growthsystem;

import com.google.gson.annotations.SerializedName;

public class BearResourceConfig {

    @SerializedName("FinishedLevel")
    private int finishedLevel;

    public int getFinishedLevel() {
        return finishedLevel;
    }

    public void setFinishedLevel(int finishedLevel) {
        this.finishedLevel = finishedLevel;
    }

    public String toString() {
        return "BearResourceConfig{" +
                "finishedLevel=" + finishedLevel +
                '}';
    }
}
