/*
 * Wraps a list of VipData entries with a getter and setter and no other logic.
 */
package com.renberix.fengchao.model;

import java.util.List;

public class Vip {

    private List<VipData> list;

    public List<VipData> getList() {
        return list;
    }

    public void setList(List<VipData> list) {
        this.list = list;
    }
}
