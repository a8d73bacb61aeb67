package com.renberix.fengchao.model;

/**
 * One choice in the send-flower dialog: flower_num roses for flower_bi coins.
 */
public class FlowersSend {

    private int flower_num;
    private int flower_bi;

    public int getFlower_num() {
        return flower_num;
    }

    public int getFlower_bi() {
        return flower_bi;
    }
}
