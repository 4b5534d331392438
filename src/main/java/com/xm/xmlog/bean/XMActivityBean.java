/*
 * Holds one activity event for storage in the activity log table and for upload: its entry id,
 * entry type, activity and sub-activity ids, material id, event type and time. Beans can only be
 * made through the nested Builder, which copies its fields into a bean it owns. Click events can
 * also collect extra timestamps, which getBatchTs joins into one string. The caller sets count
 * separately.
 */
package com.xm.xmlog.bean;

import java.util.ArrayList;
import java.util.List;

public class XMActivityBean {
    public static final String ENTRY_TYPE_ENTRY = "entry";
    public static final String ENTRY_TYPE_PAGE = "page";
    public static final String ENTRY_TYPE_SHARE = "share";
    public static final String TYPE_CLICK = "click";
    public static final String TYPE_CLOSE = "close";
    public static final String TYPE_SHOW = "show";
    /**
     * 埋点入口ID
     */
    public String actentryid;
    /**
     * 入口类型
     */
    public String entrytype;

    /**
     * 活动ID
     */
    public String actid;
    /**
     * 活动二级细分ID
     */
    public String subactid;
    /**
     * 活动物料ID
     */
    public String materialid;

    /**
     * 点击、关闭、展示
     */
    public String type;
    public long actTime;
    /**
     * Filled only for click events, through addTsToBatch; for every other type it stays empty.
     */
    public List<Long> actTimeList = new ArrayList<>();
    public int count;

    /**
     * The constructor is private, so beans come only from Builder.build.
     */
    private XMActivityBean() {
    }

    public void addTsToBatch(long ts) {
        if (TYPE_CLICK.equals(type)) {
            actTimeList.add(ts);
        }
    }

    public static class Builder {
        /**
         * Each Builder owns one bean, and build returns that same object every time. Calling a
         * setter and then build again changes the bean that was already handed out.
         */
        public final XMActivityBean bean = new XMActivityBean();
        public String actentryid;
        public String entrytype;
        public String actid;
        public String subactid;
        public String materialid;
        public String type;
        public long actTime;

        public Builder() {
        }

        public XMActivityBean build() {
            bean.actentryid = actentryid;
            bean.entrytype = entrytype;
            bean.actid = actid;
            bean.subactid = subactid;
            bean.materialid = materialid;
            bean.type = type;
            bean.actTime = actTime;
            return bean;
        }

        public Builder setActTime(long actTime) {
            this.actTime = actTime;
            return this;
        }

        public Builder setActentryid(String actentryid) {
            this.actentryid = actentryid;
            return this;
        }

        public Builder setActid(String actid) {
            this.actid = actid;
            return this;
        }

        public Builder setEntrytype(String entrytype) {
            this.entrytype = entrytype;
            return this;
        }

        public Builder setMaterialid(String materialid) {
            this.materialid = materialid;
            return this;
        }

        public Builder setSubactid(String subactid) {
            this.subactid = subactid;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }
    }

    public long getActTime() {
        return actTime;
    }

    public String getActentryid() {
        return actentryid;
    }

    public String getActid() {
        return actid;
    }

    /**
     * Joins the batched click times as whole seconds separated by "|"; for example, 1500 ms and
     * 2999 ms give "1|2". An empty list gives an empty string, and a non-click type gives the
     * literal text "null".
     */
    public String getBatchTs() {
        if (TYPE_CLICK.equals(type)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0, siez = actTimeList.size(); i < siez; i++) {
                String currentTs = String.valueOf(actTimeList.get(i) / 1000);
                if (builder.length() > 0) {
                    builder.append("|");
                }
                builder.append(currentTs);
            }
            return builder.toString();
        }
        return "null";
    }

    public int getCount() {
        return count;
    }

    public String getEntrytype() {
        return entrytype;
    }

    public String getMaterialid() {
        return materialid;
    }

    public String getSubactid() {
        return subactid;
    }

    public String getType() {
        return type;
    }

    public String getVisitplatform() {
        return "null";
    }

    public void setActTime(long actTime) {
        this.actTime = actTime;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
