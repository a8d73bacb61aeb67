/*
 * Pairs a total flower count with a list of FlowerCoinHistory entries, as plain fields with
 * getters and setters and no Parcel support.
 */
package com.renberix.fengchao.model;

import java.util.List;

public class FlowerCoin {

    private int all_flower_num;
    private List<FlowerCoinHistory> list;

    public int getAll_flower_num() {
        return all_flower_num;
    }

    public void setAll_flower_num(int all_flower_num) {
        this.all_flower_num = all_flower_num;
    }

    public List<FlowerCoinHistory> getList() {
        return list;
    }

    public void setList(List<FlowerCoinHistory> list) {
        this.list = list;
    }
}
