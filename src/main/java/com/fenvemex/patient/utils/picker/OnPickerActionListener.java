package com.fenvemex.patient.utils.picker;

/**
 * 选择监听器
 */

public abstract class OnPickerActionListener<T extends IPickerOption> {
    /**
     * Picker显示
     */
    public void onShow() {
    }

    /**
     * Picker隐藏
     */
    public void onDismiss() {
    }

    /**
     * Picker选择
     */
    public void onPickerSelected(int option1) {
    }

    /**
     * Picker选择
     */
    public void onPickerSelected(int option1, int option2) {
    }

    /**
     * Picker选择
     */
    public void onPickerSelected(int option1, int option2, int option3) {

    }

    /**
     * DatePicker选择
     *
     * @param date 时间如2017-09-09
     */
    public void onDateSelected(String date) {
    }

    /**
     * TimePicker选择
     *
     * @param time 时间如12:10:10
     */
    public void onTimeSelected(String time) {
    }

    /**
     * TimePicker选择
     *
     * @param date 时间如2017-09-09
     * @param time 时间如12:10:10
     */
    public void onDateTimeSelected(String date, String time) {
    }

}
