/*
 * A read-only holder with no setters. Both amounts, income and money, stay strings, so any
 * formatting or arithmetic falls to whoever displays the row.
 */
package com.renberix.fengchao.model;

/**
 * One wallet row: an income (type 1 or 2, type_name, income) or a cash-out (money).
 */
public class Income {

    /**
     * Defaults to 0 when the reply leaves it out.
     */
    private int type;
    private String type_name;
    private String income;
    private String money;
    private String account_time;
    private String create_time_show;

    public int getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public String getIncome() {
        return income;
    }

    public String getMoney() {
        return money;
    }

    public String getAccount_time() {
        return account_time;
    }

    public String getCreate_time_show() {
        return create_time_show;
    }
}
