/*
 * Holds the student's rating of a teacher as parsed from the comment text. The class has no
 * setters, so every value comes from that JSON. A missing key leaves an int rating at 0, which is
 * outside the 1-5 star range, and leaves a String or the list at null.
 */
package com.solreren.framework.model;

import java.util.List;

/**
 * The rating a student gave a lesson's teacher (MyCommentGsonBean.result): four 1-5 star
 * ratings and two comma-separated lists of remarks.
 */
public class MyCommentVO {
    private int videoSharpness;
    private int soundArticulation;
    private int interaction;
    private int atmosphere;
    private String atmosphereDescribe;
    private String interactionDescribe;
    /**
     * Unlike the two describe fields, which each hold their remarks as a single string, this
     * arrives as a JSON array. It is null when the key is absent.
     */
    private List<String> requirements;

    public int getVideoSharpness() {
        return videoSharpness;
    }

    public int getSoundArticulation() {
        return soundArticulation;
    }

    public int getInteraction() {
        return interaction;
    }

    public int getAtmosphere() {
        return atmosphere;
    }

    public String getAtmosphereDescribe() {
        return atmosphereDescribe;
    }

    public String getInteractionDescribe() {
        return interactionDescribe;
    }

    public List<String> getRequirements() {
        return requirements;
    }
}
