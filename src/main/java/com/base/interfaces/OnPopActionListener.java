package com.base.interfaces;

/**
 * Every callback is empty by default, so callers override only the events they need.
 */
public abstract class OnPopActionListener {

    /**
     * 显示了
     */
    public void onShow() {
    }

    /**
     * 点击了 确认 按钮
     */
    public void onSureClick() {
    }

    /**
     * 点击了 取消 按钮
     */
    public void onCancelClick() {
    }

    /**
     * 消失了
     */
    public void onDismiss() {
    }
}
