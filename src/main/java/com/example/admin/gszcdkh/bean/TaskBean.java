package com.example.admin.gszcdkh.bean;

/**
 * The picture code response: the picture's address and the key that the code check sends back.
 */
public class TaskBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        private String code_key;

        public String getUrl() {
            return url;
        }

        public String getCode_key() {
            return code_key;
        }
    }
}
