/*
 * Gathers helpers for null-safe string and collection checks, paging, photo URLs, text spans,
 * activity state and touch handling. The only shared state is lastClickTime, which
 * isFastDoubleClick reads and writes under the class lock, so all callers share one debounce
 * window. formatPhotoUrl and getPhotoUrlOriginal work as a pair around the PHOTO_PROCESS query
 * suffix.
 */
package com.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.base.R;
import com.base.activity.BaseFrameActivity;

import java.util.Collection;
import java.util.Locale;

/**
 * 通用工具
 */
public final class BaseUtils {
    /**
     * 两次点击的最小间隔（毫秒）
     */
    private static final long TIME_FAST_CLICK = 500;
    /**
     * 图片缩放参数，getPhotoUrlOriginal 据此还原原图地址
     */
    private static final String PHOTO_PROCESS = "x-oss-process=image/resize,m_fill,w_%d,h_%d";

    /**
     * Time of the latest isFastDoubleClick call, in milliseconds. It starts at 0, so the first
     * call returns false.
     */
    private static long lastClickTime;

    private BaseUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static int getSize(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static boolean equals(Object a, Object b) {
        return equals(a, b, true);
    }

    /**
     * @param nullEquals 两者都为 null 时是否算相等
     */
    public static boolean equals(Object a, Object b, boolean nullEquals) {
        if (a == null || b == null) {
            // Examples: (null, null, true) gives true, (null, null, false) gives false, and (null,
            // "a", either flag) gives false.
            return nullEquals && a == b;
        }
        // a == b catches the identical object before a.equals is called.
        return a == b || a.equals(b);
    }

    /**
     * 加载第一页（锚点为空或 "0"）
     */
    public static boolean isLoadRefresh(String lastId) {
        return isEmpty(lastId) || "0".equals(lastId);
    }

    public static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String s = url.trim().toLowerCase(Locale.US);
        return s.startsWith("http://") || s.startsWith("https://");
    }

    /**
     * 网络图片按宽高缩放；宽或高不大于0时返回原图地址
     */
    public static String formatPhotoUrl(String url, int w, int h) {
        // Any existing resize suffix is stripped first, so formatting an already formatted URL
        // does not stack parameters. Paths that are not web URLs come back unchanged.
        String original = getPhotoUrlOriginal(url);
        if (!isWebUrl(original) || w <= 0 || h <= 0) {
            return original;
        }
        // Example: w 100 and h 80 append "?x-oss-process=image/resize,m_fill,w_100,h_80". When the
        // URL already has a "?", the same text is appended after "&" instead.
        return original + (original.contains("?") ? "&" : "?") + String.format(Locale.US, PHOTO_PROCESS, w, h);
    }

    /**
     * 去掉缩放参数，得到原图地址
     */
    public static String getPhotoUrlOriginal(String url) {
        if (isEmpty(url)) {
            return url;
        }
        // Searches for PHOTO_PROCESS up to and including its "=", then cuts one character earlier
        // so the "?" or "&" before it goes too. Everything after the match is dropped as well. A
        // match at index 0 is left alone because there is no separator before it.
        int index = url.indexOf(PHOTO_PROCESS.substring(0, PHOTO_PROCESS.indexOf('=') + 1));
        return index > 0 ? url.substring(0, index - 1) : url;
    }

    /**
     * "标题：内容" 换行后与内容对齐（缩进标题宽度）
     */
    public static CharSequence getIndentLineContent(String content, TextView textView) {
        if (isEmpty(content)) {
            return content;
        }
        // The full-width colon is tried before the ASCII one, and the first one found marks the
        // end of the label.
        int index = content.indexOf('：');
        if (index < 0) {
            index = content.indexOf(':');
        }
        if (index < 0) {
            return content;
        }
        // Spaces after the colon count as part of the label, so wrapped lines line up with the
        // first character of the content.
        int end = index + 1;
        while (end < content.length() && content.charAt(end) == ' ') {
            end++;
        }
        // The width comes from the given TextView's current paint, so its text size and typeface
        // must be set before this call.
        int indent = (int) textView.getPaint().measureText(content, 0, end);
        SpannableString spannable = new SpannableString(content);
        // LeadingMarginSpan.Standard(0, indent) indents every line except the first line of each
        // paragraph. A newline inside content therefore starts a new paragraph whose first line is
        // not indented.
        spannable.setSpan(new LeadingMarginSpan.Standard(0, indent), 0, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * 关键字高亮（不区分大小写，全部匹配）
     */
    public static CharSequence getKeywordHighlightContent(BaseFrameActivity activity, String keyword, String content) {
        if (isEmpty(content) || isEmpty(keyword)) {
            return content;
        }
        SpannableString spannable = new SpannableString(content);
        int color = activity.getResColor(R.color.main);
        int length = keyword.length();
        for (int i = 0; i + length <= content.length(); i++) {
            // With ignoreCase true, regionMatches compares character by character, so "ab" inside
            // "xABy" is colored.
            if (content.regionMatches(true, i, keyword, 0, length)) {
                spannable.setSpan(new ForegroundColorSpan(color), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Jumping past a match keeps matches from overlapping. For example, keyword "aa"
                // in "aaa" colors only the first two characters.
                i += length - 1;
            }
        }
        return spannable;
    }

    public static boolean isActivityRunning(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
        // alone.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    /**
     * 与上次调用间隔过短时返回 true
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // abs also treats a clock set back by less than 500 ms as a fast click. The time is stored
        // even when a click is rejected, so steady rapid taps keep being rejected until there is a
        // 500 ms pause.
        boolean isFast = Math.abs(time - lastClickTime) < TIME_FAST_CLICK;
        lastClickTime = time;
        return isFast;
    }

    /**
     * 把应用所在任务切到前台（需 REORDER_TASKS 权限）
     */
    public static void moveTaskToFront(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.moveTaskToFront(activity.getTaskId(), 0);
    }

    /**
     * 可滚动的 EditText 嵌在滚动布局中时，由 EditText 处理滑动
     */
    public static void setEditTextSlidingConflict(EditText editText) {
        editText.setOnTouchListener((v, event) -> {
            // Only an EditText that can scroll right now takes over the gesture. Returning false
            // leaves the EditText's own touch handling running.
            if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
                int action = event.getActionMasked();
                boolean isEnd = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
                // The parent is kept from intercepting touches during the gesture and released on
                // up or cancel, so it can scroll again afterwards.
                v.getParent().requestDisallowInterceptTouchEvent(!isEnd);
            }
            return false;
        });
    }
}
