/*
 * Avatar block inflated from a layout that holds a crown, a round avatar image and a gender icon.
 * Callers set each part separately: showCrown toggles the crown, showAvatar loads the picture
 * through GlideUtil, and setGender picks the icon.
 */
package com.renberix.fengchao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renberix.fengchao.R;
import com.renberix.fengchao.utils.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserSpaceAvatar extends RelativeLayout {


    private Context context;
    private ImageView iv_crown;
    private CircleImageView civ_avatar;
    private ImageView iv_gender;

    public UserSpaceAvatar(Context context) {
        this(context, null);
    }

    public UserSpaceAvatar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserSpaceAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Inflating into this view attaches the layout's views as children, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_user_space_avatar, this);
        iv_crown = findViewById(R.id.iv_crown);
        civ_avatar = findViewById(R.id.civ_avatar);
        iv_gender = findViewById(R.id.iv_gender);
    }

    public void showCrown(boolean showOrHidden) {
        //直接使用View.GONE将会是控件的排列位置发生改变的情况，而View.INVISIBLE只是不可见，但依然占用空间。
        iv_crown.setVisibility(showOrHidden ? VISIBLE : INVISIBLE);

    }

    public void showAvatar(int gender, String url) {
        // Only 1 selects the male loader; 0, 2 or any other value falls through to the female one.
        if (gender == 1) {
            GlideUtil.showAvatarMan(context, url, civ_avatar);
        } else {
            GlideUtil.showAvatarWomen(context, url, civ_avatar);
        }
    }

    public void setGender(int gender) {
        // Same rule as in showAvatar: 1 gives the male icon, and any other value gives the female
        // icon.
        iv_gender.setImageResource(gender == 1 ? R.mipmap.ic_gender_man : R.mipmap.ic_gender_women);
    }

}
