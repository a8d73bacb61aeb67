/*
 * Holds a comment's ids, author, reply target, text and time behind getters only. With no setters,
 * its fields are filled by deserializing the server reply or by reading a Parcel.
 */
package com.renberix.fengchao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One comment on a post, nested in Finds.comment_log and parceled along with it. A reply names the
 * user it answers in comment_user_id/comment_name (0 and null for a plain comment); pid is the
 * comment that starts its thread.
 */
public class CommentLog implements Parcelable {

    private int id;
    private int pid;
    private int user_id;
    private String user_name;
    private String user_avatar;
    private int comment_user_id;
    private String comment_name;
    private String content;
    private String create_time;

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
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

    public int getComment_user_id() {
        return comment_user_id;
    }

    public String getComment_name() {
        return comment_name;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine fields in declaration order. The Parcel constructor must read the same types
     * in the same order, or every later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.pid);
        dest.writeInt(this.user_id);
        dest.writeString(this.user_name);
        dest.writeString(this.user_avatar);
        dest.writeInt(this.comment_user_id);
        dest.writeString(this.comment_name);
        dest.writeString(this.content);
        dest.writeString(this.create_time);
    }

    /**
     * The public no-argument constructor leaves all ints at 0 and strings null until data is
     * filled in.
     */
    public CommentLog() {
    }

    protected CommentLog(Parcel in) {
        this.id = in.readInt();
        this.pid = in.readInt();
        this.user_id = in.readInt();
        this.user_name = in.readString();
        this.user_avatar = in.readString();
        this.comment_user_id = in.readInt();
        this.comment_name = in.readString();
        this.content = in.readString();
        this.create_time = in.readString();
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild CommentLog instances and
     * arrays when a parceled Finds is read back.
     */
    public static final Creator<CommentLog> CREATOR = new Creator<CommentLog>() {
        @Override
        public CommentLog createFromParcel(Parcel source) {
            return new CommentLog(source);
        }

        @Override
        public CommentLog[] newArray(int size) {
            return new CommentLog[size];
        }
    };
}
