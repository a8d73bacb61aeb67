/*
 * Groups three int counters, follow_num, new_num and send_flower_num, with a list of
 * MessageComment entries. Each member is a plain field with a getter and setter, so an unset list
 * comes back as null and unset counters as 0.
 */
package com.renberix.fengchao.model;

import java.util.List;

public class Message {

    private int follow_num;
    private int new_num;
    private int send_flower_num;
    private List<MessageComment> commentList;

    public int getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    public int getSend_flower_num() {
        return send_flower_num;
    }

    public void setSend_flower_num(int send_flower_num) {
        this.send_flower_num = send_flower_num;
    }

    public int getNew_num() {
        return new_num;
    }

    public void setNew_num(int new_num) {
        this.new_num = new_num;
    }

    public List<MessageComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<MessageComment> commentList) {
        this.commentList = commentList;
    }
}
