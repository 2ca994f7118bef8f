/*
 * Static helpers for views: underlining a TextView's text, drawing a view into a bitmap, tinting
 * drawables from color or color state list resources, and changing visibility with a fade
 * animation. The tint overloads pass through null checks before reaching the DrawableCompat calls.
 * The forms without a resource id use a default selector.
 */
package com.base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.BaseData;
import com.base.R;
import com.base.activity.BaseFrameActivity;

/**
 * @description: 布局相关的工具类
 */
public class ViewUtils implements BaseData {

    /**
     * Replaces the text with a SpannableString underlined from 0 to its length, so for "Hello" the
     * span covers 0 to 5. SPAN_EXCLUSIVE_EXCLUSIVE means text later inserted at either end of the
     * span is not underlined.
     */
    public static void addUnderline(TextView view) {
        SpannableString content = new SpannableString(view.getText());
        int length = view.getText().length();
        content.setSpan(new UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(content);
    }

    /**
     * 获取当前View的Bitmap
     *
     * @param view
     * @return
     */
    public static Bitmap getBitmap(View view) {
        // 获得Bitmap
        Bitmap viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The bitmap above takes the view's current size, so the view must already be laid out,
        // because Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0.
        // ARGB_8888 uses 4 bytes per pixel, so a 100 by 50 view needs 20000 bytes.
        Canvas canvas = new Canvas(viewBitmap);
        // 渲染
        view.draw(canvas);
        // Drawing into the canvas happens at once, so the returned bitmap is a snapshot, and later
        // changes to the view do not show in it.
        return viewBitmap;
    }

    /********************************处理Icon颜色**********************************/

    /**
     * 设置Icon选择器
     *
     * @param activity
     * @param imageView
     */
    public static void setTintSelector(BaseFrameActivity activity, ImageView imageView) {
        // A null ImageView is ignored. Otherwise its current drawable is tinted, and the next
        // overload ignores a null drawable.
        if (imageView == null) return;
        setTintSelector(activity, imageView.getDrawable());
    }

    /**
     * 设置Icon选择器
     *
     * @param activity
     * @param drawable
     */
    public static void setTintSelector(BaseFrameActivity activity, Drawable drawable) {
        if (drawable == null) return;
        // The default selector for the shorter forms is selector_icon_color_title_bar.
        setTintSelector(activity, drawable, R.drawable.selector_icon_color_title_bar);
    }

    /**
     * 设置Icon选择器
     *
     * @param activity
     * @param imageView
     * @param tintSelectorResId
     */
    public static void setTintSelector(BaseFrameActivity activity, ImageView imageView, int tintSelectorResId) {
        if (imageView == null) return;
        setTintSelector(activity, imageView.getDrawable(), tintSelectorResId);
    }

    /**
     * 设置Icon默认颜色
     *
     * @param activity
     * @param drawable
     * @param tintSelectorResId
     */
    public static void setTintSelector(BaseFrameActivity activity, Drawable drawable, int tintSelectorResId) {
        if (drawable == null) return;
        // Tints with a color state list, so the color follows the drawable's state, such as
        // pressed or selected, as the selector defines it.
        DrawableCompat.setTintList(drawable, activity.getResColorStateList(tintSelectorResId));
    }

    public static void setTint(BaseFrameActivity activity, Drawable drawable, int colorResId) {
        if (drawable == null) return;
        // A single color, resolved from the resource, applies in every state.
        DrawableCompat.setTint(drawable, activity.getResColor(colorResId));
    }
    /************************************************************************/

    /******************** View显示隐藏动画 ******************************/

    /**
     * View是否显示
     *
     * @param view
     * @return true显示、false不显示
     */
    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setVisibilityAnim(final BaseFrameActivity activity, final View view, final int visibility) {
        // VISIBLE picks the fade-in animation, and INVISIBLE and GONE both pick the fade-out.
        int animResId = visibility == View.VISIBLE ? R.anim.anim_alpha_display : R.anim.anim_alpha_disappear;
        setVisibilityAnim(activity, view, visibility, animResId);
    }

    public static void setVisibilityAnim(final BaseFrameActivity activity, final View view, final int visibility,
                                         int animResId) {
        // Returns without changing anything if the activity is not running, the view is null, or
        // the view already has the target visibility, so repeated calls do not restart the
        // animation.
        if (!BaseUtils.isActivityRunning(activity)) return;
        if (view == null) return;
        if (visibility == view.getVisibility()) return;
        Animation anim = AnimationUtils.loadAnimation(activity, animResId);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Forces the view visible while it animates, so a fade-out can be seen. For
                // example, when hiding with GONE the view shows, fades, and becomes GONE only in
                // onAnimationEnd.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Applies the requested visibility only once the animation ends.
                view.setVisibility(visibility);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }
    /************************************************************************/
}
