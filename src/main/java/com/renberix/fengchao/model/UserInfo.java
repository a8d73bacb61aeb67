/*
 * Mirrors the profile reply field for field, with setters only for the fields the user can edit.
 * user_id, authentication, work_unit, is_vip and the province and city names have no setter.
 * MyApp.getUserInfo parses a new instance on each call, so a change made through a setter lasts
 * only if the object is written back as JSON under the user-info pref.
 */
package com.renberix.fengchao.model;

/**
 * The signed-in user as api/user/userInfo returns it; MyApp keeps it as JSON under the pref
 * "user_info". sex 1 is a man, 2 a woman; authentication 0 none, 1 verified (work_unit), 2 failed.
 */
public class UserInfo {

    private int user_id;
    private String name;
    private String avatar;
    private int sex;
    private String birthday;
    /**
     * Province and city ids are strings. Setting them does not change province_name or city_name,
     * which keep the old names until a new copy replaces this one.
     */
    private String province_id;
    private String city_id;
    private String province_name;
    private String city_name;
    private String ones_sign;
    private String wechat_num;
    private int authentication;
    private String work_unit;
    private int is_vip;

    public int getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getOnes_sign() {
        return ones_sign;
    }

    public void setOnes_sign(String ones_sign) {
        this.ones_sign = ones_sign;
    }

    public String getWechat_num() {
        return wechat_num;
    }

    public void setWechat_num(String wechat_num) {
        this.wechat_num = wechat_num;
    }

    public int getAuthentication() {
        return authentication;
    }

    public String getWork_unit() {
        return work_unit;
    }

    public int getIs_vip() {
        return is_vip;
    }
}
