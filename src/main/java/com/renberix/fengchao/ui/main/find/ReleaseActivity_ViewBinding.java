/*
 * Binds the views of a ReleaseActivity layout to the activity's fields and routes clicks from nine
 * of those views to the activity's single onViewClicked method. The constructor looks up each view
 * under a root view and casts it to the field's type. For every clickable view it attaches a
 * Butter Knife DebouncingOnClickListener and also keeps the view in a private field. unbind then
 * clears the activity's fields and detaches each listener through those private fields. Binding
 * happens once per instance, and unbind may run only once, because it nulls target and a second
 * call throws.
 */
package com.renberix.fengchao.ui.main.find;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.view.RecordView;

/**
 * Holds the activity and the clickable views between construction and unbind, so the listeners can
 * be detached later.
 */
public class ReleaseActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at the start of unbind; null here marks the bindings as
     * already cleared.
     */
    private ReleaseActivity target;

    /**
     * Each of these fields keeps one view that got a click listener, because unbind nulls the
     * activity's fields before it detaches the listeners. The view behind iv_close has no activity
     * field at all, so its private field is the only reference unbind has to it.
     */
    private View view7f0a0350;
    private View view7f0a01ae;
    private View view7f0a030e;
    private View view7f0a0171;
    private View view7f0a0183;
    private View view7f0a016a;
    private View view7f0a017d;
    private View view7f0a0163;
    private View view7f0a0150;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set;
     * otherwise the required lookups throw.
     */
    @UiThread
    public ReleaseActivity_ViewBinding(ReleaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReleaseActivity_ViewBinding(final ReleaseActivity target, View source) {
        // Assigned before any lookup, so unbind sees a non-null target once construction has
        // completed.
        this.target = target;

        View view;
        // For clickable views the lookup and the cast are separate steps, so the uncast View can
        // still be stored and given a listener. castView throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_release, "field 'tvRelease' and method 'onViewClicked'");
        target.tvRelease = Utils.castView(view, R.id.tv_release, "field 'tvRelease'", TextView.class);
        view7f0a0350 = view;
        // Every listener forwards the clicked view itself, so onViewClicked has to tell the nine
        // sources apart by their view ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views that only need a field use findRequiredViewAsType, which does the lookup and the
        // type check in one call and attaches no listener.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
        target.iv_release_voice = Utils.findRequiredViewAsType(source, R.id.iv_release_voice, "field 'iv_release_voice'", ImageView.class);
        target.tv_voice_time = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tv_voice_time'", TextView.class);
        target.iv_del_voice = Utils.findRequiredViewAsType(source, R.id.iv_del_voice, "field 'iv_del_voice'", ImageView.class);
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
        target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
        target.siv_video = Utils.findRequiredViewAsType(source, R.id.siv_video, "field 'siv_video'", ShapedImageView.class);
        target.iv_video_play = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'iv_video_play'", ImageView.class);
        target.iv_remove_video = Utils.findRequiredViewAsType(source, R.id.iv_remove_video, "field 'iv_remove_video'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_cur_location, "field 'llCurLocation' and method 'onViewClicked'");
        target.llCurLocation = Utils.castView(view, R.id.ll_cur_location, "field 'llCurLocation'", LinearLayout.class);
        view7f0a01ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_remove_location, "field 'ivRemoveLocation' and method 'onViewClicked'");
        target.ivRemoveLocation = Utils.castView(view, R.id.iv_remove_location, "field 'ivRemoveLocation'", ImageView.class);
        view7f0a0171 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llHistoryLocation = Utils.findRequiredViewAsType(source, R.id.ll_history_location, "field 'llHistoryLocation'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_current_location, "field 'tvCurrentLocation' and method 'onViewClicked'");
        target.tvCurrentLocation = Utils.castView(view, R.id.tv_current_location, "field 'tvCurrentLocation'", TextView.class);
        view7f0a030e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvLocation = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'rvLocation'", RecyclerView.class);
        target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'");
        target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        view7f0a0183 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onViewClicked'");
        target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        view7f0a016a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onViewClicked'");
        target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
        view7f0a017d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_keyborard, "field 'ivKeyborard' and method 'onViewClicked'");
        target.ivKeyborard = Utils.castView(view, R.id.iv_keyborard, "field 'ivKeyborard'", ImageView.class);
        view7f0a0163 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llResource = Utils.findRequiredViewAsType(source, R.id.ll_resource, "field 'llResource'", LinearLayout.class);
        // The ll_voice view must be a RecordView, not a plain layout, or the cast fails at bind
        // time.
        target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", RecordView.class);
        // The close button is bound for its click only; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        view7f0a0150 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReleaseActivity target = this.target;
        // Guards against a double unbind, which would otherwise fail on the already-nulled view
        // fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the guard above rejects any later call even though the remaining steps
        // run afterwards.
        this.target = null;

        target.tvRelease = null;
        target.etContent = null;
        target.rlVoice = null;
        target.iv_release_voice = null;
        target.tv_voice_time = null;
        target.iv_del_voice = null;
        target.rvImage = null;
        target.rlVideo = null;
        target.siv_video = null;
        target.iv_video_play = null;
        target.iv_remove_video = null;
        target.llCurLocation = null;
        target.tvLocation = null;
        target.ivRemoveLocation = null;
        target.llHistoryLocation = null;
        target.tvCurrentLocation = null;
        target.rvLocation = null;
        target.llLocation = null;
        target.ivVoice = null;
        target.ivPhoto = null;
        target.ivVideo = null;
        target.ivKeyborard = null;
        target.llResource = null;
        target.llVoice = null;

        // Removing each listener drops the anonymous listener, which captures the activity, from
        // the view. The private field is then nulled as well.
        view7f0a0350.setOnClickListener(null);
        view7f0a0350 = null;
        view7f0a01ae.setOnClickListener(null);
        view7f0a01ae = null;
        view7f0a0171.setOnClickListener(null);
        view7f0a0171 = null;
        view7f0a030e.setOnClickListener(null);
        view7f0a030e = null;
        view7f0a0183.setOnClickListener(null);
        view7f0a0183 = null;
        view7f0a016a.setOnClickListener(null);
        view7f0a016a = null;
        view7f0a017d.setOnClickListener(null);
        view7f0a017d = null;
        view7f0a0163.setOnClickListener(null);
        view7f0a0163 = null;
        view7f0a0150.setOnClickListener(null);
        view7f0a0150 = null;
    }
}
