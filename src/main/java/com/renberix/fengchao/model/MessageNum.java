package com.renberix.fengchao.model;

/**
 * Unread message counts (api/user/newsAllNumber), named as in Message.
 */
public class MessageNum {

    private int follow_num;
    private int new_num;
    private int send_flower_num;

    public int getFollow_num() {
        return follow_num;
    }

    public int getNew_num() {
        return new_num;
    }

    public int getSend_flower_num() {
        return send_flower_num;
    }
}
