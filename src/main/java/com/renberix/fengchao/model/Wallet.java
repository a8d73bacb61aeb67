package com.renberix.fengchao.model;

import java.util.List;

/**
 * A wallet balance with one page of its rows. list stays null until set.
 */
public class Wallet {

    private double balance;
    private List<Income> list;

    public double getBalance() {
        return balance;
    }

    public List<Income> getList() {
        return list;
    }
}
