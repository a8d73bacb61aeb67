/*
 * Bundles a UserSpaceInfo, a String array called report, a list of Finds records and a ShareSet
 * into one object with plain getters and setters. It is not Parcelable itself, though the Finds
 * entries it holds are, and each of them writes its own ShareSet when parcelled.
 */
package com.renberix.fengchao.model;

import java.util.List;

public class UserSpace {

    private UserSpaceInfo user_info;
    private String[] report;
    private List<Finds> list;
    private ShareSet share_set;

    public UserSpaceInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserSpaceInfo user_info) {
        this.user_info = user_info;
    }

    public String[] getReport() {
        return report;
    }

    public void setReport(String[] report) {
        this.report = report;
    }

    public List<Finds> getList() {
        return list;
    }

    public void setList(List<Finds> list) {
        this.list = list;
    }

    public ShareSet getShare_set() {
        return share_set;
    }

    public void setShare_set(ShareSet share_set) {
        this.share_set = share_set;
    }
}
