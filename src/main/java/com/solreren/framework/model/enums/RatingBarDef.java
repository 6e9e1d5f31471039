/*
 * Star ratings 1 to 5 as int constants, a STARS annotation kept only in source, and the inner
 * RatringBar holder that maps a stored star count to a Chinese label.
 */
package com.solreren.framework.model.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RatingBarDef {

    public static final int STAR_1 = 1;
    public static final int STAR_2 = 2;
    public static final int STAR_3 = 3;
    public static final int STAR_4 = 4;
    public static final int STAR_5 = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface STARS {
    }

    class RatringBar{
        private int starNum;

        public void setStarNum(int starNum){
            this.starNum=starNum;
        }

        public int getStarNum(){
            return starNum;
        }

        public String getStarDesc(){
            // Only 1 to 4 match a test, so any other value, including 0 or 6, gets the top label.
            return starNum==STAR_1?"有待提高":starNum==STAR_2?"一般":starNum==STAR_3?"不错":starNum==STAR_4?"满意":"无可挑剔";
        }
    }
}
