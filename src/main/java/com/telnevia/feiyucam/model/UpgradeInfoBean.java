/*
 * Response holder with a code, a message and a list of GradeInfo entries, all public fields
 * without accessors.
 */
package com.telnevia.feiyucam.model;

import java.util.ArrayList;

public class UpgradeInfoBean {
    public int code;
    public String message;
    public ArrayList<GradeInfo> result;

    /**
     * Non-static inner class, so each GradeInfo needs an enclosing UpgradeInfoBean instance to be
     * created.
     */
    public class GradeInfo{
        public int id=0;
        public String type;
        public String product_name;
        public String version;
        public String build;
        public String local_path;
        public String check_sum;
        public long file_size;
        public int isActive;
        public String desc_en;
        public String desc_ch;
        public int subid;
        public String thumbnail;
        public String remark;
    }

}
