package com.telnevia.feiyucam.model;

import java.util.List;

/**
 * The message list of the me tab: each entry has a title, a thumbnail and the page it opens.
 */
public class MessageBean extends BaseBean {
    public List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        public String title;
        public String thumbnail;
        public String url;

        public String getTitle() {
            return title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getUrl() {
            return url;
        }
    }
}
