package com.solreren.framework.model;

/**
 * Answer of the translate call: the Chinese text of a 1v1 comment's summary, advice and other
 * remarks.
 */
public class TranslateGsonBean extends BaseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String cnSummary;
        private String cnSuggestion;
        private String cnOther;

        public String getCnSummary() {
            return cnSummary;
        }

        public String getCnSuggestion() {
            return cnSuggestion;
        }

        public String getCnOther() {
            return cnOther;
        }
    }
}
