/*
 * Models a response made of a numeric code, a message and a list of result entries. Each entry
 * carries product, type, version, build, checksum, file size, Chinese and English descriptions and
 * a local path. Getters and setters mirror the public fields, and the field names match the JSON
 * keys. toString gives a one-line summary of the code, the message and the list.
 */
package com.telnevia.feiyucam.model;

import app.util2.AppUtils;

import java.util.List;

public class FirmwareInfoBean {
    public int code;
    public String message;
    /**
     * result stays null when the key is absent, and toString then prints it as null.
     */
    public List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * The keys match ContactUsContentBean.ResultBean except for two differences: this entry has no
     * thumbnail, and its file_size is a long.
     */
    public static class ResultBean {
        public String type;
        public int id;
        public String product_name;
        public int build;
        public String version;
        public int isActive;
        public String remark;
        public String desc_en;
        public String desc_ch;
        public String check_sum;

        public long getFile_size() {
            return file_size;
        }

        public void setFile_size(long file_size) {
            this.file_size = file_size;
        }

        /**
         * As a long, file_size holds values above the int limit of 2147483647 without overflow.
         */
        public long file_size;
        public String local_path;
        public int subid;

        public int getIsActive() {
            return isActive;
        }

        public void setIsActive(int isActive) {
            this.isActive = isActive;
        }

        public String getDesc_en() {
            return desc_en;
        }

        public void setDesc_en(String desc_en) {
            this.desc_en = desc_en;
        }

        public String getDesc_ch() {
            return desc_ch;
        }

        public void setDesc_ch(String desc_ch) {
            this.desc_ch = desc_ch;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCheck_sum() {
            return check_sum;
        }

        public void setCheck_sum(String check_sum) {
            this.check_sum = check_sum;
        }

        public int getBuild() {
            return build;
        }

        public void setBuild(int build) {
            this.build = build;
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

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = AppUtils.startBuilder("FirmwareInfoBean{code=");
        builder.append(code);
        builder.append(", message='");
        // The label before this call opens the quote and the quote character passed here closes
        // it. The result label comes in through the same call.
        AppUtils.appendWithChar(builder, message, '\'', ", result=");
        // StringBuilder.append(Object) calls the list's toString. ResultBean does not override
        // toString, so each entry prints as its class name and hash code, and a null list prints
        // as null.
        builder.append(result);
        builder.append('}');
        return builder.toString();
    }
}
