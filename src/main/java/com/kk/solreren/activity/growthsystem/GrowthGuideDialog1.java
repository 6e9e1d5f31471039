package com.kk.solreren.activity.growthsystem;

/**
 * The growth guide's first step. Its later steps (GrowthGuideDialog2 and 3) name only its
 * listener; nothing in the app opens the guide.
 */
public class GrowthGuideDialog1 {

    /** Told when the last step has stored the goal gift and the bear's name. */
    public interface RequestSetListener {
        void onSetSuccess(int giftId, String name);
    }
}
