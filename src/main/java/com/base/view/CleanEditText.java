/*
 * Edit field that shows a clear icon at its right end while it holds text, and empties itself when
 * a touch ends over that icon. init loads and sizes the icon, then attaches a text watcher that
 * calls refreshClearVisible after every change, so the right compound drawable always follows the
 * text length. onTouchEvent reads that same drawable slot to decide whether a touch can hit the
 * icon.
 */
package com.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.base.utils.SizeUtils;

/**
 * 带清除按钮的输入框：有内容时右侧显示清除图标，点击清空
 */
public class CleanEditText extends AppCompatEditText {
    private Drawable clearDrawable;

    public CleanEditText(Context context) {
        super(context);
        init();
    }

    public CleanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        int size = SizeUtils.dpToPx(18);
        // setCompoundDrawables draws each drawable with its own bounds, so without this call the
        // icon would have zero size.
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshClearVisible();
            }
        });
        // The text may already have been set by the super constructor before the watcher existed,
        // so the icon state is set once here.
        refreshClearVisible();
    }

    public EditText getEditText() {
        return this;
    }

    private void refreshClearVisible() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = length() > 0 ? clearDrawable : null;
        // Only the right slot is swapped; the other three are kept, and nothing is reset while the
        // state stays the same.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点在清除图标区域内抬起时清空
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area runs from the icon's left edge to the view's right edge, padding
            // included. For example, with width 300, right padding 12 and an 18dp icon of 54px, a
            // touch at x 234 to 300 clears.
            int left = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= getWidth()) {
                // The watcher then sees an empty text and removes the icon.
                setText(null);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
