/*
 * Wraps a list of FlowersBuy entries with a getter and setter and no other logic.
 */
package com.renberix.fengchao.model;

import java.util.List;

public class FlowersBuyF {

    private List<FlowersBuy> list;

    public List<FlowersBuy> getList() {
        return list;
    }

    public void setList(List<FlowersBuy> list) {
        this.list = list;
    }
}
