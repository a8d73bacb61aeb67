/*
 * Wraps a list of FlowersSend entries with a getter and setter and no other logic.
 */
package com.renberix.fengchao.model;

import java.util.List;

public class FlowersSendF {

    private List<FlowersSend> list;

    public List<FlowersSend> getList() {
        return list;
    }

    public void setList(List<FlowersSend> list) {
        this.list = list;
    }
}
