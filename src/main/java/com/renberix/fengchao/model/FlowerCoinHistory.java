package com.renberix.fengchao.model;

/**
 * One row of the coin purchase or sent-flower history.
 */
public class FlowerCoinHistory {

    private int flower_num;
    private int flower_bi;
    private String create_time_show;

    public int getFlower_num() {
        return flower_num;
    }

    public int getFlower_bi() {
        return flower_bi;
    }

    public String getCreate_time_show() {
        return create_time_show;
    }
}
