/*
 * Inflates a two-icon row and lets callers show or hide each badge on its own.
 */
package com.renberix.fengchao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renberix.fengchao.R;

/**
 * The badges beside a user's name: the verified badge (authentication == 1) and the VIP crown
 * (is_vip == 1). Both are hidden until shown.
 */
public class AuthenticationView extends LinearLayout {

    private ImageView ivAuthentication;
    private ImageView ivCrown;

    public AuthenticationView(Context context) {
        this(context, null);
    }

    public AuthenticationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Passing this as root attaches the layout's views as this row's children.
        LayoutInflater.from(context).inflate(R.layout.view_authentication, this);
        // Both ids must exist in view_authentication; otherwise the fields are null and the show
        // methods throw.
        ivAuthentication = findViewById(R.id.iv_authentication);
        ivCrown = findViewById(R.id.iv_crown);
    }

    /**
     * GONE also removes the icon's space, so a lone crown moves up to the name.
     */
    public void showAuthentication(boolean show) {
        ivAuthentication.setVisibility(show ? VISIBLE : GONE);
    }

    public void showAuthenticationCrown(boolean show) {
        ivCrown.setVisibility(show ? VISIBLE : GONE);
    }
}
