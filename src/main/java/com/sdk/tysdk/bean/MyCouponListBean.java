/*
 * Holder that getMyCouponList responses are parsed into: a list of coupons, each with an id, type,
 * value, condition, title, content and end time.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;
import java.util.List;

public class MyCouponListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Unlike the outer holder, each entry is Serializable, so a single coupon can be put into a
     * Bundle or Intent on its own. MyCouponEvent carries one entry of this type.
     */
    public static class DataBean implements Serializable {
        private int id;
        private int type;
        private double value;
        private String condition;
        private String title;
        private String content;
        private String end_time;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public double getValue() {
            return value;
        }

        public String getCondition() {
            return condition;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
