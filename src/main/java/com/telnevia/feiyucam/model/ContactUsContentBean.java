/*
 * Models a BaseBean response whose result is a list of entries. Each entry has product, type,
 * version and build, a checksum, a file size, Chinese and English descriptions, a thumbnail and a
 * local path. Fields are public, are named exactly like their JSON keys and also have getters and
 * setters, which suits mapping with Gson. toString serializes the whole object back to JSON,
 * including fields inherited from BaseBean.
 */
package com.telnevia.feiyucam.model;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.List;

public class ContactUsContentBean extends BaseBean {
    public List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    @NonNull
    @Override
    public String toString() {
        // A new Gson is built on each call. Gson leaves out null fields by default, so an unset
        // result list does not appear in the output at all.
        return new Gson().toJson(this);
    }

    /**
     * This is the element type of result. Gson matches each field to the JSON key with the same
     * name, such as desc_ch or product_name, because no renaming annotations are used.
     */
    public static class ResultBean {
        /**
         * build is an int, so the JSON must hold a whole number here; a fractional value makes
         * Gson fail the whole parse.
         */
        public int build;
        public String remark;
        public String desc_ch;
        public String desc_en;
        public String check_sum;
        public String thumbnail;
        public String local_path;
        public int subid;
        public String type;
        public String product_name;
        public int id;
        public String version;
        public int isActive;
        /**
         * file_size is an int, so it holds sizes only up to 2147483647.
         */
        public int file_size;

        public int getBuild() {
            return build;
        }

        public void setBuild(int build) {
            this.build = build;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }


        public String getDesc_ch() {
            return desc_ch;
        }

        public void setDesc_ch(String desc_ch) {
            this.desc_ch = desc_ch;
        }

        public String getDesc_en() {
            return desc_en;
        }

        public void setDesc_en(String desc_en) {
            this.desc_en = desc_en;
        }

        public String getCheck_sum() {
            return check_sum;
        }

        public void setCheck_sum(String check_sum) {
            this.check_sum = check_sum;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getLocal_path() {
            return local_path;
        }

        public void setLocal_path(String local_path) {
            this.local_path = local_path;
        }

        public int getSubid() {
            return subid;
        }

        public void setSubid(int subid) {
            this.subid = subid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getIsActive() {
            return isActive;
        }

        public void setIsActive(int isActive) {
            this.isActive = isActive;
        }

        public int getFile_size() {
            return file_size;
        }

        public void setFile_size(int file_size) {
            this.file_size = file_size;
        }
    }
}
