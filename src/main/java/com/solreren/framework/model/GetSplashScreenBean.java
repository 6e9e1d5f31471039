package com.solreren.framework.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of GET_SPLASH: the splash images the launcher may show.
 */
public class GetSplashScreenBean extends BaseBean {
    private List<SplashscreenListBean> splashscreenList;

    public List<SplashscreenListBean> getSplashscreenList() {
        return splashscreenList;
    }

    /** One splash image: its address and its file type ("png", "jpg"). */
    public static class SplashscreenListBean implements Serializable {
        private String type;
        private String source;

        public String getType() {
            return type;
        }

        public String getSource() {
            return source;
        }
    }
}
