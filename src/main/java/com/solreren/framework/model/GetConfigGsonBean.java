/*
 * Mirrors the JSON of the settings answer: data holds configInfoList, and each entry is one key
 * with its value as a string. The getters hand back the parsed objects as they are, so any of them
 * is null when the answer leaves it out.
 */
package com.solreren.framework.model;

import java.util.List;

/**
 * Answer of /app/config/list: the remote key/value settings.
 */
public class GetConfigGsonBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ConfigInfo> configInfoList;

        public List<ConfigInfo> getConfigInfoList() {
            return configInfoList;
        }
    }

    public static class ConfigInfo {
        private String configKey;
        private String configValue;

        public String getConfigKey() {
            return configKey;
        }

        /**
         * The value is always a string; a structured setting such as the lessonStar value (see
         * GetConfigLessonStarBean) is JSON text held here.
         */
        public String getConfigValue() {
            return configValue;
        }
    }
}
