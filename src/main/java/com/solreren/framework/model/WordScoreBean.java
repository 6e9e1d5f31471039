package com.solreren.framework.model;

/**
 * The speech engine's score of one reading: the text read, the pronunciation score out of 100,
 * or an error.
 */
public class WordScoreBean {
    private String refText;
    private String error;
    private ResultBean result;

    public String getRefText() {
        return refText;
    }

    public String getError() {
        return error;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private int pron;

        public int getPron() {
            return pron;
        }

        public void setPron(int pron) {
            this.pron = pron;
        }
    }
}
