/*
 * Holds one post record, with its author, location, text, media sizes, counters and the lists of
 * flower and comment entries, and makes it Parcelable so it can pass between Android components.
 * Each field has a plain getter and setter, and only getArea_name changes the value it returns.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order and
 * with matching types, because a Parcel is read back by position. The FlowerLog and CommentLog
 * lists and the ShareSet are nested Parcelables inside the same Parcel, and CREATOR is what
 * Android uses to rebuild the object.
 */
package com.renberix.fengchao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Finds implements Parcelable {

    private int user_id;
    /**
     * Latitude and longitude are kept as Strings, so no numeric parsing or range check happens in
     * this class.
     */
    private String address_latitude;
    private String address_longitude;
    private String address_name;
    private String content;
    private String create_time;
    private int id;
    /**
     * Array of image addresses, parcelled with writeStringArray; a null array is read back as
     * null, and an empty one as an empty array.
     */
    private String[] image_url;
    private int p_comment_count;  //评论数
    private int p_flower_count;    //点赞数
    private int p_view_count;   //查阅数
    private String type;
    private String user_name;//用户姓名
    private List<FlowerLog> flower_log;//点赞用户
    private List<CommentLog> comment_log; //评论
    private String avatar;  //用户头像地址
    private String video_cover_img;
    private int video_length;
    private int video_width;
    private int audio_length;
    private String province_name;
    private String city_name;
    private String area_name;
    private String detailed_address;
    private String moon_time;
    private String date_time;
    private String work_unit;
    private int sex;
    private int authentication;
    private int is_vip;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getAddress_latitude() {
        return address_latitude;
    }

    public void setAddress_latitude(String address_latitude) {
        this.address_latitude = address_latitude;
    }

    public String getAddress_longitude() {
        return address_longitude;
    }

    public void setAddress_longitude(String address_longitude) {
        this.address_longitude = address_longitude;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String[] getImage_url() {
        return image_url;
    }

    public void setImage_url(String[] image_url) {
        this.image_url = image_url;
    }

    public int getP_comment_count() {
        return p_comment_count;
    }

    public void setP_comment_count(int p_comment_count) {
        this.p_comment_count = p_comment_count;
    }

    public int getP_flower_count() {
        return p_flower_count;
    }

    public void setP_flower_count(int p_flower_count) {
        this.p_flower_count = p_flower_count;
    }

    public int getP_view_count() {
        return p_view_count;
    }

    public void setP_view_count(int p_view_count) {
        this.p_view_count = p_view_count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public List<FlowerLog> getFlower_log() {
        return flower_log;
    }

    public void setFlower_log(List<FlowerLog> flower_log) {
        this.flower_log = flower_log;
    }

    public List<CommentLog> getComment_log() {
        return comment_log;
    }

    public void setComment_log(List<CommentLog> comment_log) {
        this.comment_log = comment_log;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getVideo_cover_img() {
        return video_cover_img;
    }

    public void setVideo_cover_img(String video_cover_img) {
        this.video_cover_img = video_cover_img;
    }

    public int getVideo_length() {
        return video_length;
    }

    public void setVideo_length(int video_length) {
        this.video_length = video_length;
    }

    public int getVideo_width() {
        return video_width;
    }

    public void setVideo_width(int video_width) {
        this.video_width = video_width;
    }

    public int getAudio_length() {
        return audio_length;
    }

    public void setAudio_length(int audio_length) {
        this.audio_length = audio_length;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    /**
     * Returns "" when no area name is set, for example after a Parcel round trip of a null field,
     * so this getter never returns null. The stored field itself stays null.
     */
    public String getArea_name() {
        if (area_name == null) {
            return "";
        }
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailed_address = detailed_address;
    }

    public String getMoon_time() {
        return moon_time;
    }

    public void setMoon_time(String moon_time) {
        this.moon_time = moon_time;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getWork_unit() {
        return work_unit;
    }

    public void setWork_unit(String work_unit) {
        this.work_unit = work_unit;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    /**
     * Returning 0 declares that the Parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a contract with the Finds(Parcel) constructor. A field added, removed or
     * moved here must change in the same position there, or every later read gets the wrong value
     * or type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address_latitude);
        dest.writeString(this.address_longitude);
        dest.writeString(this.address_name);
        dest.writeString(this.content);
        dest.writeString(this.create_time);
        dest.writeInt(this.id);
        dest.writeStringArray(this.image_url);
        dest.writeInt(this.p_comment_count);
        dest.writeInt(this.p_flower_count);
        dest.writeInt(this.p_view_count);
        dest.writeString(this.type);
        // user_id is written after type, not in declaration order, and the constructor reads it at
        // this same position.
        dest.writeInt(this.user_id);
        dest.writeString(this.user_name);
        // Each list element is written through its own writeToParcel. A null list is read back as
        // null rather than as an empty list.
        dest.writeTypedList(this.flower_log);
        dest.writeTypedList(this.comment_log);
        dest.writeString(this.avatar);
        dest.writeString(this.video_cover_img);
        dest.writeInt(this.video_length);
        dest.writeInt(this.video_width);
        dest.writeInt(this.audio_length);
        dest.writeString(this.province_name);
        dest.writeString(this.city_name);
        dest.writeString(this.area_name);
        dest.writeString(this.detailed_address);
        dest.writeString(this.moon_time);
        dest.writeString(this.date_time);
        dest.writeString(this.work_unit);
        dest.writeInt(this.sex);
        dest.writeInt(this.authentication);
        dest.writeInt(this.is_vip);
        // share_set is written last with writeParcelable, which also records its class name, so
        // the reader needs a class loader to resolve it.
        dest.writeParcelable(this.share_set, flags);
    }

    /**
     * Leaves every field at its default: ints 0, Strings, arrays and lists null.
     */
    public Finds() {
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. For example, the sixth
     * item is the int id, so a missing string before it would shift id onto the wrong bytes.
     */
    protected Finds(Parcel in) {
        this.address_latitude = in.readString();
        this.address_longitude = in.readString();
        this.address_name = in.readString();
        this.content = in.readString();
        this.create_time = in.readString();
        this.id = in.readInt();
        this.image_url = in.createStringArray();
        this.p_comment_count = in.readInt();
        this.p_flower_count = in.readInt();
        this.p_view_count = in.readInt();
        this.type = in.readString();
        this.user_id = in.readInt();
        this.user_name = in.readString();
        // createTypedArrayList calls FlowerLog.CREATOR once per stored element to rebuild the
        // list.
        this.flower_log = in.createTypedArrayList(FlowerLog.CREATOR);
        this.comment_log = in.createTypedArrayList(CommentLog.CREATOR);
        this.avatar = in.readString();
        this.video_cover_img = in.readString();
        this.video_length = in.readInt();
        this.video_width = in.readInt();
        this.audio_length = in.readInt();
        this.province_name = in.readString();
        this.city_name = in.readString();
        this.area_name = in.readString();
        this.detailed_address = in.readString();
        this.moon_time = in.readString();
        this.date_time = in.readString();
        this.work_unit = in.readString();
        this.sex = in.readInt();
        this.authentication = in.readInt();
        this.is_vip = in.readInt();
        // The ShareSet class loader resolves the class name that writeParcelable stored with the
        // object.
        this.share_set = in.readParcelable(ShareSet.class.getClassLoader());
    }

    /**
     * Declared after the constructors but still part of the Parcel, as its last item.
     */
    private ShareSet share_set;

    public ShareSet getShare_set() {
        return share_set;
    }

    public void setShare_set(ShareSet share_set) {
        this.share_set = share_set;
    }

    /**
     * Android looks up this static field by its name, CREATOR, when unparcelling. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<Finds> CREATOR = new Creator<Finds>() {
        @Override
        public Finds createFromParcel(Parcel source) {
            return new Finds(source);
        }

        @Override
        public Finds[] newArray(int size) {
            return new Finds[size];
        }
    };
}
