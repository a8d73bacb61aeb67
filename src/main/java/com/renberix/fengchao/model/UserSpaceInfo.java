/*
 * Carries a profile header plus counts and balances. Every field is read-only except focus, the
 * one field the client can change in place.
 */
package com.renberix.fengchao.model;

/**
 * A profile as shown at the head of a user space (UserSpace.user_info). age 0 is hidden;
 * focus is 1 when the viewer follows this user.
 */
public class UserSpaceInfo {

    private int user_id;
    private String name;
    private String avatar;
    private int sex;
    private int age;
    private String city_name;
    private String ones_sign;
    private String work_unit;
    private int authentication;
    private int is_vip;
    /**
     * Kept as a string, not a parsed date.
     */
    private String vip_end_time;
    private int count_fans;
    private int count_follow;
    private int receive_flower_num;
    /**
     * balance is the only fractional value; flower_bi and the counts are whole numbers.
     */
    private double balance;
    private int flower_bi;
    private String wechat_num;
    /**
     * Unlike the other fields it has a setter, so its value can change without a new reply.
     */
    private int focus;

    public int getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getOnes_sign() {
        return ones_sign;
    }

    public String getWork_unit() {
        return work_unit;
    }

    public int getAuthentication() {
        return authentication;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getVip_end_time() {
        return vip_end_time;
    }

    public int getCount_fans() {
        return count_fans;
    }

    public int getCount_follow() {
        return count_follow;
    }

    public int getReceive_flower_num() {
        return receive_flower_num;
    }

    public double getBalance() {
        return balance;
    }

    public int getFlower_bi() {
        return flower_bi;
    }

    public String getWechat_num() {
        return wechat_num;
    }

    public int getFocus() {
        return focus;
    }

    /**
     * Any int is accepted; nothing here limits it to 0 or 1.
     */
    public void setFocus(int focus) {
        this.focus = focus;
    }
}
