package com.solreren.framework.model;

import java.util.List;

/**
 * Answer of /app/2.7.0/shareinfo (and of the share record call): the address to share, how many
 * people it has reached and the poster templates.
 */
public class GetShareInfoGsonBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String shareAddr;
        private int addProperty;
        private List<AppShareTemplateDto> appShareTemplateDtoList;

        public String getShareAddr() {
            return shareAddr;
        }

        public int getAddProperty() {
            return addProperty;
        }

        public List<AppShareTemplateDto> getAppShareTemplateDtoList() {
            return appShareTemplateDtoList;
        }
    }

    /** One poster: its picture, the text under it and the address its QR code holds. */
    public static class AppShareTemplateDto {
        private String remark;
        private String templateDesc;
        private String sharePicUrl;

        public String getRemark() {
            return remark;
        }

        public String getTemplateDesc() {
            return templateDesc;
        }

        public String getSharePicUrl() {
            return sharePicUrl;
        }
    }
}
