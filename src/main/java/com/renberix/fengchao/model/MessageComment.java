package com.renberix.fengchao.model;

/**
 * One row of the message lists. For flower messages (type 4) content is the number of
 * flowers and pre_content the post's text; for other types content is HTML.
 */
public class MessageComment {

    private int find_id;
    private int user_id;
    private String user_name;
    private String user_avatar;
    private String create_time;
    private String pre_content;
    private String content;
    private int authentication;
    private int is_vip;

    public int getFind_id() {
        return find_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPre_content() {
        return pre_content;
    }

    public String getContent() {
        return content;
    }

    public int getAuthentication() {
        return authentication;
    }

    public int getIs_vip() {
        return is_vip;
    }
}
