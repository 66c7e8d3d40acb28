/*
 * Holds the server's banner, tutorial and recommendation entries on top of the code and message
 * from BaseBean. Gson builds it from a reply, and toString turns it back into JSON text, so a list
 * can be cached as a string and rebuilt with Gson later.
 */
package com.telnevia.feiyucam.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * Banner, tutorial and recommendation lists. toString is the JSON of the bean, which the screens
 * cache and read back with Gson.
 */
public class VideoListBean extends BaseBean {
    public List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // A new Gson is made on each call. The output carries code, message and result, with entry
        // fields under their Java names, such as local_path. Null fields are left out, which is
        // Gson's default.
        return new Gson().toJson(this);
    }

    public static class ResultBean implements Serializable {
        public String title;
        public String thumbnail;
        public String local_path;
        public String remark;
        public String url;
        public String description;

        public String getTitle() {
            return title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getLocal_path() {
            return local_path;
        }

        public String getRemark() {
            return remark;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }
    }
}
