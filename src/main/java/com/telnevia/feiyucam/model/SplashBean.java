/*
 * Holds a list of ResultBean records, each a flat set of release-style fields kept in public
 * storage with matching getters and setters, so callers may reach the same values either way.
 * SplashBean adds only the list to whatever BaseBean carries. Its toString delegates to the list's
 * own toString, which in turn calls each ResultBean's toString.
 */
package com.telnevia.feiyucam.model;

import java.util.List;

public class SplashBean extends BaseBean {

    /**
     * Public and also set through setResult; the setter stores the caller's list object itself
     * rather than a copy.
     */
    public List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "SplashBean{" +
                "result=" + result.toString() +
                '}';
    }

    /**
     * Static nested class, so a ResultBean can be built without a SplashBean instance, unlike
     * GradeInfo in UpgradeInfoBean, which needs an enclosing object.
     */
    public static class ResultBean {

        public int id;
        public String type;
        public String product_name;
        public String version;
        public int build;
        public String local_path;
        public String check_sum;
        /**
         * An int here, whereas GradeInfo keeps file_size as a long, so only the latter can hold
         * sizes above Integer.MAX_VALUE (about 2 GB).
         */
        public int file_size;
        /**
         * Stored as an int rather than a boolean; nothing here restricts it to 0 or 1.
         */
        public int isActive;
        public String desc_en;
        public String desc_ch;
        public int subid;
        /**
         * Declared as Object, so it accepts any value; concatenation in toString prints an unset
         * thumbnail as null.
         */
        public Object thumbnail;
        public String remark;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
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

        public String getCheck_sum() {
            return check_sum;
        }

        public void setCheck_sum(String check_sum) {
            this.check_sum = check_sum;
        }

        public int getFile_size() {
            return file_size;
        }

        public void setFile_size(int file_size) {
            this.file_size = file_size;
        }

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

        public int getSubid() {
            return subid;
        }

        public void setSubid(int subid) {
            this.subid = subid;
        }

        public Object getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(Object thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        @Override
        public String toString() {
            // Strings appear single-quoted and numbers bare; for example, id 3 with a null type
            // gives ResultBean{id=3, type='null', ...}.
            return "ResultBean{" +
                    "id=" + id +
                    ", type='" + type + '\'' +
                    ", product_name='" + product_name + '\'' +
                    ", version='" + version + '\'' +
                    ", build=" + build +
                    ", local_path='" + local_path + '\'' +
                    ", check_sum='" + check_sum + '\'' +
                    ", file_size=" + file_size +
                    ", isActive=" + isActive +
                    ", desc_en='" + desc_en + '\'' +
                    ", desc_ch='" + desc_ch + '\'' +
                    ", subid=" + subid +
                    ", thumbnail=" + thumbnail +
                    ", remark='" + remark + '\'' +
                    '}';
        }
    }
}
