package com.renberix.fengchao.model;

/**
 * One flower-coin package on sale. original_price is "" when there is no discount;
 * selected is kept on the client only.
 */
public class FlowersBuy {

    private String flower_bi;
    private String price;
    private String original_price;
    private boolean selected;

    public String getFlower_bi() {
        return flower_bi;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
