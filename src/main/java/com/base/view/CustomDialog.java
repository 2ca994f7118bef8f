/*
 * Builds one reusable dialog from a single inflated layout, with a title, a content area and up to
 * three action buttons whose clicks go to the listener passed with the latest show call. The
 * public show variants set per-button text color and background fields, then hand off to the
 * private show. That method fills the content area, applies text and styling, resets every view to
 * visible and hides the parts that the given strings leave empty. The dialog is shown, and
 * dismissed through dismiss(activity), only while BaseUtils reports the activity as running. Color
 * and background fields keep their values between calls until a later variant overwrites them.
 */
package com.base.view;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;
import com.base.utils.MenuActionHelper;
import com.base.utils.SizeUtils;

/**
 * 基本Dialog
 */

public class CustomDialog extends Dialog {
	
	/**
	 * Kept to resolve color resources and to check that the activity is still running before
	 * showing.
	 */
	private final BaseFrameActivity activity;
	
	// 全部控件
	private final LinearLayout	  dialog_layout_content;
	private final TextView		  dialog_tv_title;
	private final TextView		  dialog_tv_content;
	private final View			  dialog_layout_space_top;
	private final View			  dialog_layout_action;
	private final View			  dialog_layout_line_left_center;
	private final View	          dialog_layout_line_right_center;
	private final Button		  dialog_btn_left;
	private final Button		  dialog_btn_center;
	private final Button		  dialog_btn_right;
	//监听器变量
	private OnDialogButtonClickListener listener;
	
	// 字体颜色、背景
	private int					dialog_left_text_color		= R.color.main_font;
	private int					dialog_center_text_color	= R.color.main_font;
	private int					dialog_right_text_color		= R.color.main_font;
	
	/**
	 * Backgrounds start as plain white; showOneButton, showTwoButton and showThreeButton replace
	 * some with corner drawables, and showMenuList leaves whatever an earlier variant set.
	 */
	private int					dialog_left_bg				= R.color.white;
	private int					dialog_center_bg			= R.color.white;
	private int					dialog_right_bg				= R.color.white;
	
	
	public CustomDialog(BaseFrameActivity activity) {
		super(activity);
		this.activity = activity;
		// 布局
		View view = View.inflate(activity, R.layout.layout_dialog, null);
		// 获取控件
		dialog_layout_content				= view.findViewById(R.id.layout_content);
		dialog_tv_title						= view.findViewById(R.id.tv_title);
		dialog_tv_content					= view.findViewById(R.id.tv_content);
		dialog_layout_space_top				= view.findViewById(R.id.layout_space_top);
		dialog_layout_action				= view.findViewById(R.id.layout_action);
		dialog_layout_line_left_center	    = view.findViewById(R.id.layout_line_left_center);
		dialog_layout_line_right_center		= view.findViewById(R.id.layout_line_right_center);
		dialog_btn_left						= view.findViewById(R.id.btn_left);
		dialog_btn_center					= view.findViewById(R.id.btn_center);
		dialog_btn_right					= view.findViewById(R.id.btn_right);
		// 设置控件点击监听器
		dialog_btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each handler reads the listener field at click time, so it reaches whichever
				// listener the most recent show call stored; while that field is null a click does
				// nothing here.
				if (listener != null) {
					listener.onLeftButtonClick(v);
				}
			}
		});
		dialog_btn_center.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCenterButtonClick(v);
				}
			}
		});
		dialog_btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onRightButtonClick(v);
				}
			}
		});
		// getWindow can return null, so the transparent background is applied only when a window
		// exists.
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(R.color.transparent);
		}
		// requestWindowFeature must be called before setContentView, which follows below; the
		// platform rejects it once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 宽度为屏幕的 4/5
		int screenWight = SizeUtils.getScreenWidth();
		// Integer division runs first: a 1080-pixel screen gives 1080 / 5 = 216, times 4 = 864,
		// and a 1081-pixel screen also gives 864 because the remainder is dropped.
		int dialogWidth = screenWight / 5 * 4;
		// Width is fixed at that value while height wraps the content.
		setContentView(view, new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	// 菜单
	public void showMenuList(BaseFrameActivity activity, String title, String[] menuTitle_arr, boolean isCancelable, OnRecyclerViewItemClickListener listener) {
		// Menu mode passes no text content and no button labels, so the private show hides the
		// action area; item taps go to the item listener given to MenuActionHelper, and the button
		// listener becomes null.
		String content						= null;
		View middle_view					= MenuActionHelper.getInstance().getDialogView(activity, menuTitle_arr, listener);
		String left							= null;
		String center						= null;
		String right						= null;
		boolean isCancelOutSide				= isCancelable;
		OnDialogButtonClickListener btn_listener	= null;
		show(title, content, middle_view, left, center, right, isCancelOutSide, btn_listener);
	}
	
	//单个按钮 (左)
	public void showOneButton(String title, String content, View middle_view, String left, boolean isCancelOutSide, OnDialogButtonClickListener listener) {
		//按钮字体颜色、背景
		dialog_left_text_color = R.color.main;
		// Only the left button is styled here; center and right are passed as null and get hidden
		// when left is non-empty, or the whole action area is hidden when it is empty.
		dialog_left_bg = R.drawable.shape_corners_bottom_bg_white;
		//其他
		show(title, content, middle_view, left, null, null, isCancelOutSide, listener);
	}
	
	//2个按钮 (左右,默认左色)
	public void showTwoButton(String title, String content, View middle_view, String left, String right, boolean isRightColor, boolean isCancelOutSide, OnDialogButtonClickListener listener) {
		//按钮字体颜色、背景
		dialog_left_text_color = R.color.main_font_lv_1;
		dialog_left_bg = R.drawable.shape_corners_bottomleft_bg_white;
		// Both branches use the same bottom-right background; the flag only picks the right text
		// color, main_font_lv_1 when true and main when false.
		if(isRightColor){
			dialog_right_text_color = R.color.main_font_lv_1;
			dialog_right_bg = R.drawable.shape_corners_bottomright_bg_white;
		}else{
			dialog_right_text_color = R.color.main;
			dialog_right_bg = R.drawable.shape_corners_bottomright_bg_white;
		}
		//其他
		show(title, content, middle_view, left,null, right, isCancelOutSide, listener);
	}
	
	//3个按钮 (左中右)
	public void showThreeButton(String title, String content, View middle_view, String left,String center, String right, boolean isCancelOutSide, OnDialogButtonClickListener listener) {
		//按钮字体颜色、背景
		dialog_left_text_color = R.color.main_font_lv_1;
		dialog_left_bg = R.drawable.shape_corners_bottomleft_bg_white;
		dialog_center_text_color = R.color.main_font_lv_1;
		// Only the outer buttons get corner drawables; the center one stays plain white.
		dialog_center_bg = R.color.white;
		dialog_right_text_color = R.color.main_font_lv_1;
		dialog_right_bg = R.drawable.shape_corners_bottomright_bg_white;
		//其他
		show(title, content, middle_view, left,center, right, isCancelOutSide, listener);
	}
	
	// 通用独立Dialog
	private void show(String title, String content, View middle_view, String left, String center, String right, boolean isCancelOutSide, OnDialogButtonClickListener listener) {
		// Stored before anything is shown, so the handlers set up in the constructor call this
		// listener.
		this.listener					= listener;
		setCancelable(isCancelOutSide);
		// 设置中间显示
		dialog_layout_content.removeAllViews();
		if(middle_view == null) {
			dialog_layout_content.addView(dialog_tv_content);
		}else {
			dialog_layout_content.addView(middle_view);
		}
		// 设置文本
		dialog_tv_title.setText(title);
		dialog_tv_content.setText(content);
		// 设置按钮
		dialog_btn_left.setText(left);
		// Background and text color come from the fields the calling variant just set, or from
		// earlier values for any it left alone.
		dialog_btn_left.setBackgroundResource(dialog_left_bg);
		dialog_btn_left.setTextColor(activity.getResColor(dialog_left_text_color));
		dialog_btn_center.setText(center);
		dialog_btn_center.setBackgroundResource(dialog_center_bg);
		dialog_btn_center.setTextColor(activity.getResColor(dialog_center_text_color));
		dialog_btn_right.setText(right);
		dialog_btn_right.setBackgroundResource(dialog_right_bg);
		dialog_btn_right.setTextColor(activity.getResColor(dialog_right_text_color));
		// 恢复控件显示
		dialog_tv_title.setVisibility(View.VISIBLE);
		dialog_tv_content.setVisibility(View.VISIBLE);
		dialog_btn_left.setVisibility(View.VISIBLE);
		dialog_btn_center.setVisibility(View.VISIBLE);
		dialog_btn_right.setVisibility(View.VISIBLE);
		//间隔、操作区及分割线
		dialog_layout_space_top.setVisibility(View.VISIBLE);
		dialog_layout_action.setVisibility(View.VISIBLE);
		dialog_layout_line_left_center.setVisibility(View.VISIBLE);
		dialog_layout_line_right_center.setVisibility(View.VISIBLE);
		// 根据配置隐藏控件
		if (BaseUtils.isEmpty(title)) {
			dialog_tv_title.setVisibility(View.GONE);
		}
		if (BaseUtils.isEmpty(content)) {
			dialog_tv_content.setVisibility(View.GONE);
		}
		// The top spacer is hidden only when both title and content are empty.
		if (BaseUtils.isEmpty(title) && BaseUtils.isEmpty(content)) {
			dialog_layout_space_top.setVisibility(View.GONE);
		}
		if (BaseUtils.isEmpty(left) && BaseUtils.isEmpty(center) && BaseUtils.isEmpty(right)) {
			dialog_layout_action.setVisibility(View.GONE);
		}
		// Left label only, as from showOneButton: center, right and both dividers are hidden.
		if (!BaseUtils.isEmpty(left) && BaseUtils.isEmpty(center) && BaseUtils.isEmpty(right)) {
			dialog_btn_left.setVisibility(View.VISIBLE);
			dialog_btn_center.setVisibility(View.GONE);
			dialog_btn_right.setVisibility(View.GONE);
			dialog_layout_line_left_center.setVisibility(View.GONE);
			dialog_layout_line_right_center.setVisibility(View.GONE);
		}
		// Left and right without center: the left divider stays while the center button and right
		// divider are hidden. Other combinations, such as all three labels set, keep every button
		// and divider visible.
		if (!BaseUtils.isEmpty(left) && BaseUtils.isEmpty(center) && !BaseUtils.isEmpty(right)) {
			dialog_btn_left.setVisibility(View.VISIBLE);
			dialog_btn_center.setVisibility(View.GONE);
			dialog_btn_right.setVisibility(View.VISIBLE);
			dialog_layout_line_left_center.setVisibility(View.VISIBLE);
			dialog_layout_line_right_center.setVisibility(View.GONE);
		}
		// When the activity is no longer running, showing is skipped and an error is logged; any
		// exception thrown inside this block is caught and not rethrown.
		try {
			if (BaseUtils.isActivityRunning(activity)) {
				LogUtil.i("Dialog Show");
				show();
			} else {
				LogUtil.e("ActivityRunningError");
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Dismisses only while the given activity is running; otherwise it returns without touching
	 * the dialog.
	 */
	public void dismiss(BaseFrameActivity activity) {
		if (!BaseUtils.isActivityRunning(activity)) {
			return;
		}
		this.dismiss();
	}
}
