/*
 * Holds contact details as two lists, data_cn and data_en, plus a build number. DataCnBean and
 * DataEnBean carry the same ten fields, and both implement ContactUsViewBean so that display code
 * can treat entries from either list alike. Fields are public, share their names with the JSON
 * keys and have getters and setters for Gson-style mapping. toString turns the whole object back
 * into JSON.
 */
package com.telnevia.feiyucam.model;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.List;

public class ContactUsDataBean {
    public int build;
    /**
     * When its key is absent from the JSON, either list stays null, since Gson leaves missing
     * fields at their default values.
     */
    public List<DataCnBean> data_cn;
    public List<DataEnBean> data_en;

    public int getBuild() {
        return build;
    }

    public void setBuild(int build) {
        this.build = build;
    }

    public List<DataCnBean> getData_cn() {
        return data_cn;
    }

    public void setData_cn(List<DataCnBean> data_cn) {
        this.data_cn = data_cn;
    }

    public List<DataEnBean> getData_en() {
        return data_en;
    }

    public void setData_en(List<DataEnBean> data_en) {
        this.data_en = data_en;
    }

    @NonNull
    @Override
    public String toString() {
        // A fresh Gson is used on each call, and null fields are omitted by default, so a missing
        // data_en list is simply absent from the output.
        return new Gson().toJson(this);
    }

    /**
     * Its fields and accessors match DataEnBean one to one, and only the class differs. This lets
     * each list keep its own element type while readers go through ContactUsViewBean. Moving an
     * entry from one list to the other means copying it field by field.
     */
    public static class DataCnBean implements ContactUsViewBean {
        /**
         * index is a value taken from the data and is separate from the entry's position in its
         * list.
         */
        public int index;
        public String name;
        public String telephone;
        public String workday;
        public String timezone;
        public String email;
        public String workhour;
        /**
         * The two remark fields sit beside name and telephone as separate text, and each has its
         * own getter in the interface.
         */
        public String name_remark;
        public String telephone_remark;
        /**
         * Each entry carries its own language string, independent of the list that holds it.
         */
        public String language;

        /**
         * These overrides satisfy ContactUsViewBean, but the setters are not part of that
         * interface. Code that holds only the interface type can therefore read an entry but not
         * change it.
         */
        @Override
        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        @Override
        public String getWorkday() {
            return workday;
        }

        public void setWorkday(String workday) {
            this.workday = workday;
        }

        @Override
        public String getTimezone() {
            return timezone;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        @Override
        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        @Override
        public String getWorkhour() {
            return workhour;
        }

        public void setWorkhour(String workhour) {
            this.workhour = workhour;
        }

        @Override
        public String getName_remark() {
            return name_remark;
        }

        public void setName_remark(String name_remark) {
            this.name_remark = name_remark;
        }

        @Override
        public String getTelephone_remark() {
            return telephone_remark;
        }

        public void setTelephone_remark(String telephone_remark) {
            this.telephone_remark = telephone_remark;
        }

        @Override
        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }
    }

    /**
     * This is the element type of data_en, with the same ten fields, the same overrides and the
     * same concrete-only setters as DataCnBean.
     */
    public static class DataEnBean implements ContactUsViewBean {
        public int index;
        public String name;
        public String telephone;
        public String workday;
        public String timezone;
        public String email;
        public String workhour;
        public String name_remark;
        public String telephone_remark;
        public String language;

        /**
         * The interface getters return the raw fields, so unset text comes back null and an unset
         * index comes back as 0.
         */
        @Override
        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        @Override
        public String getWorkday() {
            return workday;
        }

        public void setWorkday(String workday) {
            this.workday = workday;
        }

        @Override
        public String getTimezone() {
            return timezone;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        @Override
        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        @Override
        public String getWorkhour() {
            return workhour;
        }

        public void setWorkhour(String workhour) {
            this.workhour = workhour;
        }

        @Override
        public String getName_remark() {
            return name_remark;
        }

        public void setName_remark(String name_remark) {
            this.name_remark = name_remark;
        }

        @Override
        public String getTelephone_remark() {
            return telephone_remark;
        }

        public void setTelephone_remark(String telephone_remark) {
            this.telephone_remark = telephone_remark;
        }

        @Override
        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }
    }
}
