/*
 * Wraps PopupWindow as a full-width, content-height popup that either shows a given view directly
 * or places it inside a reusable root layout with a title and cancel and confirm actions. build
 * must run before showing, to set the content and the dismiss handler. show or showAsDropDown then
 * turns on the activity's background dimming unless setShowBgTran(false) was called, and the
 * dismiss handler turns it off again. The listener stored by show is shared by the root buttons,
 * the dismiss handler and later showAsDropDown calls.
 */
package com.base.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnPopActionListener;
import com.base.utils.BaseUtils;

/**
 * 基本PopupWindow
 */

public class CustomPopWindow extends PopupWindow {
	
	/**
	 * Root views are inflated on the first build that needs them and reused afterwards.
	 */
	private View				pop_layout_root;
	private View				pop_layout_cancel;
	private View				pop_layout_sure;
	private TextView			pop_tv_title;
	private FrameLayout			pop_layout_content;
	
	/**
	 * Set only by show; showAsDropDown reuses whatever an earlier show stored, or none.
	 */
	private OnPopActionListener	onPopActionListener;
	
	private boolean				isShowBgTran		= true;
	
	// 构造函数，宽默认全屏，高默认自适应
	public CustomPopWindow() {
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置背景
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 设置可以获得焦点
		setFocusable(true);
		// 设置动画
		setAnimationStyle(R.style.PopWindow_Anim_Alpha);
		// Lets the popup window resize when the soft keyboard appears.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 刷新显示
		update();
		// 设置点击事件
		setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 不允许外部点击时,把事件交给PopupWindow的内容视图处理
				if (!CustomPopWindow.this.isOutsideTouchable()) {
					View view = CustomPopWindow.this.getContentView();
					if (view != null) {
						view.dispatchTouchEvent(event);
					}
				}
				// Consumes the event, skipping the popup's default touch handling, only when
				// focusable and not outside-touchable; the constructor makes it focusable, so
				// build's isOutSideCancel decides. With isOutSideCancel false, each touch is
				// forwarded to the content view and then consumed.
				return (CustomPopWindow.this.isFocusable() && !CustomPopWindow.this.isOutsideTouchable());
			}
		});
	}
	
	
	// 创建内容
	public void build(final BaseFrameActivity activity, View content_view, boolean isOutSideCancel, boolean isNeedRoot, String rootTitle) {
		// This flag also drives the touch interceptor set in the constructor.
		setOutsideTouchable(isOutSideCancel);
		if (isNeedRoot) {
			// 初始化根布局
			if (pop_layout_root == null) {
				pop_layout_root 		= View.inflate(activity, R.layout.layout_pop_root, null);
				pop_layout_cancel 		= pop_layout_root.findViewById(R.id.layout_cancel);
				pop_layout_sure 		= pop_layout_root.findViewById(R.id.layout_sure);
				pop_tv_title 			= pop_layout_root.findViewById(R.id.tv_title);
				pop_layout_content 		= pop_layout_root.findViewById(R.id.layout_content);
			}
			// 设置标题
			pop_tv_title.setText(rootTitle);
			// 设置点击
			pop_layout_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The handlers are reattached on each build but read the listener field at
					// click time, so they reach the one stored by the latest show.
					if (onPopActionListener != null) {
						onPopActionListener.onCancelClick();
					}
				}
			});
			pop_layout_sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onPopActionListener != null) {
						onPopActionListener.onSureClick();
					}
				}
			});
			// 设置内容
			pop_layout_content.removeAllViews();
			// A null content view leaves the root's content area empty.
			if (content_view != null) {
				pop_layout_content.addView(content_view);
			}
			// 设置View
			setContentView(pop_layout_root);
		}else {
			// Without the root, a null content view keeps whatever content view was set before.
			if (content_view != null) {
				setContentView(content_view);
			}
		}
		// 设置消失监听
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Turns the dimming off on every dismiss, even when setShowBgTran(false) kept it
				// from being turned on.
				activity.setBgTranVisibility(false);
				if (onPopActionListener != null) {
					onPopActionListener.onDismiss();
				}
			}
		});
	}
	
	// 设置显示Pop时背景是否变暗
	public void setShowBgTran(boolean isShowBgTran) {
		this.isShowBgTran = isShowBgTran;
	}
	
	// Pop显示
	public void show(BaseFrameActivity activity, View parent, int gravity, int x, int y, OnPopActionListener onPopActionListener) {
		if (!BaseUtils.isActivityRunning(activity)) {
			return;
		}
		// Stored before onShow, so the handlers set in build reach this listener.
		this.onPopActionListener = onPopActionListener;
		if (isShowBgTran) {
			activity.setBgTranVisibility(true);
		}
		// onShow runs before showAtLocation puts the popup on screen.
		if (onPopActionListener != null) {
			onPopActionListener.onShow();
		}
		showAtLocation(parent, gravity, x, y);
	}
	// Pop显示
	public void showAsDropDown(BaseFrameActivity activity, View anchor) {
		if (!BaseUtils.isActivityRunning(activity)) {
			return;
		}
		if (isShowBgTran) {
			activity.setBgTranVisibility(true);
		}
		if (onPopActionListener != null) {
			onPopActionListener.onShow();
		}
		showAsDropDown(anchor);
	}
	
	/**
	 * Dismisses only while the given activity is running.
	 */
	public void dismiss(BaseFrameActivity activity) {
		if (!BaseUtils.isActivityRunning(activity)) {
			return;
		}
		this.dismiss();
	}
}
