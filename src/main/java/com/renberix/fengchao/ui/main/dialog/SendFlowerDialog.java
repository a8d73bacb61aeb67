/*
 * Shows three flower-sending options in a dialog and sends the chosen one through
 * FlowerSendPresenter. loadData asks the presenter for the options, and onInitSuccss fills mData
 * and the labels, but only when exactly three come back. A row click sends that row's count and
 * coin price with its index. On success the matching flower image slides to the screen centre,
 * while a background thread waits one second and posts the result to the handler. The handler then
 * reports to the listener and closes the dialog. Error codes 1 and 101 close the dialog straight
 * away.
 */
package com.renberix.fengchao.ui.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.dialog.BaseDialog;
import com.renberix.fengchao.model.FlowersSend;
import com.renberix.fengchao.model.FlowersSendF;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.SendFlowerResult;
import com.renberix.fengchao.ui.main.contract.FlowerSendContract;
import com.renberix.fengchao.ui.main.presenter.FlowerSendPresenter;
import com.renberix.fengchao.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 送花弹窗
 */

public class SendFlowerDialog extends BaseDialog implements FlowerSendContract.IView {

    private RelativeLayout rl_main;
    private LinearLayout ll_flower1;
    private LinearLayout ll_flower2;
    private LinearLayout ll_flower3;
    private ImageView iv_flower1;
    private ImageView iv_flower2;
    private ImageView iv_flower3;
    private TextView tv_flower_num1;
    private TextView tv_flower_num2;
    private TextView tv_flower_num3;
    private TextView tv_flower_coin1;
    private TextView tv_flower_coin2;
    private TextView tv_flower_coin3;
    /**
     * Read from the arguments in initData and passed unchanged to every send call.
     */
    private int find_id;
    /**
     * Created in initData; loadData and the row click handlers use it, so initData must run before
     * either of them.
     */
    private FlowerSendPresenter sendFlowerPresenter;
    /**
     * Stays empty until a three-item option list arrives, so indexes 0 to 2 are valid whenever it
     * is non-empty.
     */
    private List<FlowersSend> mData = new ArrayList<>();

    /**
     * The id travels in the arguments Bundle, and initData reads it back under the same "find_id"
     * key.
     */
    public static SendFlowerDialog newInstance(int find_id) {
        Bundle args = new Bundle();
        args.putInt("find_id", find_id);
        SendFlowerDialog fragment = new SendFlowerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Slides the image from where it is now to the centre of the screen. At the end it really
     * moves the view there, so the flower stays put once the animation is cleared.
     */
    public void animationFlower(int pos, ImageView imageView){
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // Horizontal distance from the image's left edge to a centred left edge. For example, on a
        // 1080-pixel-wide screen with a 120-pixel image at x=100: (1080-120)/2 - 100 = 380.
        final int toX = ((widthPixels - imageView.getWidth()) / 2) - x;
        // Measured downward, so a positive value means the image sits below centre. On a
        // 1920-pixel-high screen with a 120-pixel image at y=1500: 1500 - (1920-120)/2 = 600.
        final int toY = y - ((heightPixels - imageView.getHeight()) / 2);

        Log.e("图片", imageView.getWidth()+","+imageView.getHeight());
        Log.e("动画", x+","+toX+","+y+","+toY);

        // toY is negated so the image moves up by that amount, which is (380, -600) in the example
        // above.
        TranslateAnimation animation = new TranslateAnimation(0, toX, 0, -toY);
        animation.setDuration(800);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The size is read before clearAnimation and reused as the new bounds.
                int width = imageView.getWidth();
                int height = imageView.getHeight();
                // Clearing drops the fill-after transform. Without the layout call below, the view
                // would jump back to where it started.
                imageView.clearAnimation();
                int left = 0;
                int top = 0;
                switch (pos){
                    case 0:
                        // Same offset as the animation: move right by toX and up by toY, in parent
                        // coordinates. All three positions use the same formula.
                        left = imageView.getLeft() + toX;
                        top = imageView.getTop() - toY;
                        break;
                    case 1:
                        left = imageView.getLeft() + toX;
                        top = imageView.getTop() - toY;
                        break;
                    case 2:
                        left = imageView.getLeft() + toX;
                        top = imageView.getTop() - toY;
                        break;
                }
                // If pos is not 0, 1 or 2, left and top stay 0 and the view is laid out at the
                // parent's top-left corner.
                imageView.layout(left, top, left + width, top + height);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(animation);
    }

    @Override
    public void initData() {
        super.initData();
        find_id = getArguments().getInt("find_id");
        sendFlowerPresenter = new FlowerSendPresenter(this);
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        rl_main =holder.getView(R.id.rl_main);
        ll_flower1 =holder.getView(R.id.ll_flower1);
        ll_flower2 =holder.getView(R.id.ll_flower2);
        ll_flower3 =holder.getView(R.id.ll_flower3);
        iv_flower1 =holder.getView(R.id.iv_flower1);
        iv_flower2 =holder.getView(R.id.iv_flower2);
        iv_flower3 =holder.getView(R.id.iv_flower3);
        tv_flower_num1 =holder.getView(R.id.tv_flower_num1);
        tv_flower_num2 =holder.getView(R.id.tv_flower_num2);
        tv_flower_num3 =holder.getView(R.id.tv_flower_num3);
        tv_flower_coin1 =holder.getView(R.id.tv_flower_coin1);
        tv_flower_coin2 =holder.getView(R.id.tv_flower_coin2);
        tv_flower_coin3 =holder.getView(R.id.tv_flower_coin3);

        rl_main.setOnClickListener(v -> {
            dismiss();
        });

        ll_flower1.setOnClickListener(v -> {
            // Nothing is sent until the three options have loaded. The last argument is the row
            // index; it returns as position in onSendFlowersSuccess to pick the image to animate.
            if (mData.isEmpty()) {
                return;
            }
            // Returns the sent flower count and price of the first option from the loaded list.
            sendFlowerPresenter.send(find_id, mData.get(0).getFlower_num(), mData.get(0).getFlower_bi(), 0);
        });

        ll_flower2.setOnClickListener(v -> {
            if (mData.isEmpty()) {
                return;
            }
            sendFlowerPresenter.send(find_id, mData.get(1).getFlower_num(), mData.get(1).getFlower_bi(), 1);
        });

        ll_flower3.setOnClickListener(v -> {
            if (mData.isEmpty()) {
                return;
            }
            sendFlowerPresenter.send(find_id, mData.get(2).getFlower_num(), mData.get(2).getFlower_bi(), 2);
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Starts loading the option list; the answer arrives in onInitSuccss.
        sendFlowerPresenter.init();
    }

    @Override
    public void onInitSuccss(HttpResult<FlowersSendF> result) {
        List<FlowersSend> data = result.getData().getList();
        // A list with any other size is ignored, so mData and the labels keep their previous state
        // and clicks remain disabled while it is empty.
        if(data.size() == 3){
            mData.clear();
            mData.addAll(data);
            // Label order matches the list order, and the click handlers use the same indexes.
            tv_flower_num1.setText(mData.get(0).getFlower_num()+"朵玫瑰");
            tv_flower_num2.setText(mData.get(1).getFlower_num()+"朵玫瑰");
            tv_flower_num3.setText(mData.get(2).getFlower_num()+"朵玫瑰");
            tv_flower_coin1.setText(mData.get(0).getFlower_bi()+"花币");
            tv_flower_coin2.setText(mData.get(1).getFlower_bi()+"花币");
            tv_flower_coin3.setText(mData.get(2).getFlower_bi()+"花币");
        }
    }

    /**
     * Created with no Looper argument, so it uses the looper of the thread that constructs the
     * dialog. This is how the result gets from the sleeping worker thread back to that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Skips reporting once the dialog is gone. When it is present, the listener must
            // already be set through setOnSendResultListener.
            if(getDialog()!=null){
                // The key matches the one the worker thread puts the result under.
                SendFlowerResult data = msg.getData().getParcelable("result");
                listener.onSuccess(data);
                getDialog().dismiss();
            }
        }
    };

    @Override
    public void onSendFlowersSuccess(int position, HttpResult<SendFlowerResult> result) {
        // The position is the row index given to send, and it chooses which image to animate. Any
        // other value animates nothing but still schedules the result.
        switch(position){
            case 0:
                animationFlower(position, iv_flower1);
                break;
            case 1:
                animationFlower(position, iv_flower2);
                break;
            case 2:
                animationFlower(position, iv_flower3);
                break;
        }
        new Thread(()->{
            try {
                // The 1000 ms wait outlasts the 800 ms animation, so the flower arrives at the
                // centre before the dialog closes.
                Thread.sleep(1000);
                Bundle bundle = new Bundle();
                bundle.putParcelable("result", result.getData());
                Message message = new Message();
                // The handler never reads this what value; only the Bundle matters.
                message.what = 101;
                message.setData(bundle);
                handler.sendMessage(message);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onErrorCode(HttpResult result) {
        super.onErrorCode(result);
        // Logs the whole result as JSON before handling the code.
        Log.e("送花失败", new Gson().toJson(result));
        // Code 1 closes the dialog and reports through the listener; code 101 closes it and shows
        // a toast; other codes are only logged.
        if(result.getCode()==1){
            dismiss();
            listener.onError();
        }else if(result.getCode()==101){
            dismiss();
            ToastUtil.showToast(mContext, "没有获取到花币数据");
        }
    }

    @Override
    public void onDestroy() {
        // Detaches this view from the presenter when the dialog fragment is destroyed.
        super.onDestroy();
        if(sendFlowerPresenter!=null){
            sendFlowerPresenter.detachView();
        }
    }

    /**
     * 送花结果回调
     */
    public interface OnSendResultListener{
        void onSuccess(SendFlowerResult result);
        void onError();
    }
    /**
     * Public, and also set through the chaining setter. Only the success handler and error code 1
     * call it.
     */
    public OnSendResultListener listener;
    public SendFlowerDialog setOnSendResultListener(OnSendResultListener listener){
        this.listener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id that convertView looks up.
        return R.layout.dialog_send_flower;
    }
}
