/*
 * Holds one entry of a fan list: an id, a user_id, name, ones_sign, avatar, f_each_other, msg, and
 * int authentication and is_vip values. Each member is a plain field with a getter and setter.
 * Unlike the Parcelable models beside it, it has no Parcel support, so it cannot be put into an
 * Intent or Bundle as a Parcelable without further code.
 */
package com.renberix.fengchao.model;

public class MyFans {

    private int id;
    private int user_id;
    private String name;
    private String ones_sign;
    private String avatar;
    private int f_each_other;
    private String msg;
    private int authentication;
    private int is_vip;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOnes_sign() {
        return ones_sign;
    }

    public void setOnes_sign(String ones_sign) {
        this.ones_sign = ones_sign;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getF_each_other() {
        return f_each_other;
    }

    public void setF_each_other(int f_each_other) {
        this.f_each_other = f_each_other;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getAuthentication() {
        return authentication;
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }
}
