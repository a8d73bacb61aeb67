// Stand-in for cn.gavinliu.android.lib.shapedimageview.ShapedImageView (ShapedImageView; not served by any registry
// here): a plain ImageView for use from layouts; it draws the image unshaped.
package cn.gavinliu.android.lib.shapedimageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ShapedImageView extends AppCompatImageView {

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
