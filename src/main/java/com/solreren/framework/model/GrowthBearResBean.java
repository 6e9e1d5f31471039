package com.solreren.framework.model;

import java.util.List;

/**
 * Answer of the bear resources (/bear/config/get): the bear animation package and the home
 * background, each with its address and version.
 */
public class GrowthBearResBean extends BaseBean {
    private DateBean data;

    public DateBean getData() {
        return data;
    }

    public static class DateBean {
        private List<ResourceListBean> resourceList;

        public List<ResourceListBean> getResourceList() {
            return resourceList;
        }

        public static class ResourceListBean {
            private String resourceName;
            private String resourceUrl;
            private int resourceVersion;

            public String getResourceName() {
                return resourceName;
            }

            public String getResourceUrl() {
                return resourceUrl;
            }

            public int getResourceVersion() {
                return resourceVersion;
            }
        }
    }
}
