/*
 * Works on trees of IPickerOption items, where each option carries a selected flag and an optional
 * sub-list, and shows pickers for them. The selection queries walk down the tree: at each level
 * they take the first selected option, then continue into its sub-list. The showPickerOption
 * overloads fill one, two or three NumberPicker wheels from option lists and show them in a bottom
 * pop window through PopWindowHelper. On confirm they report the wheel indexes to an
 * OnPickerActionListener. The year-month, date, time and date-time pickers build on these, and
 * showPickerDateTime chains the platform date dialog into the time dialog.
 */
package com.fenvemex.patient.utils.picker;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.base.BaseData;
import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnPopActionListener;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.LogUtil;
import com.base.utils.PopWindowHelper;
import com.fenvemex.patient.R;
import com.fenvemex.patient.utils.NumberUtils;
import com.fenvemex.patient.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shared through getInstance; it holds no fields, so every call works only on the lists and views
 * passed in.
 */
public class PickerHelper implements BaseData {
    /**
     * The holder class is initialised only on the first getInstance call, and class initialisation
     * runs once, so a single PickerHelper is created even if threads race.
     */
    private static class InstanceHolder {
        private final static PickerHelper instance = new PickerHelper();
    }

    public static PickerHelper getInstance() {
        return InstanceHolder.instance;
    }

    private PickerHelper() {

    }

    /**
     * Clears the flag on every option at every depth by recursing into each sub-list; an empty
     * list (as BaseUtils.isEmpty judges it) ends that branch.
     */
    public void clearSelected(List<? extends IPickerOption> optionList) {
        if (BaseUtils.isEmpty(optionList)) {
            return;
        }
        for (IPickerOption item : optionList) {
            item.setSelected(false);
            List<? extends IPickerOption> subList = item.getSub();
            clearSelected(subList);
        }
    }

    /**
     * Labels come out in list order, so array index i, and therefore the wheel value i set by
     * setNumberPicker, maps straight back to optionList.get(i).
     */
    public String[] getValueArr(List<? extends IPickerOption> optionList) {
        int size = BaseUtils.getSize(optionList);
        String[] arr = new String[size];
        for (int i = 0; i < size; i++) {
            arr[i] = optionList.get(i).getName();
        }
        return arr;
    }

    /**
     * Joins the ids along the selected path from the top level down. For example, top option "11"
     * selected with its child "1101" selected and split "," gives "11,1101". It stops at the first
     * level with nothing selected and returns "" if the top level has none.
     */
    public String getSelectedId(List<? extends IPickerOption> optionList, String split) {
        StringBuffer sb = new StringBuffer();
        appendSelectedId(sb, optionList, split);
        return sb.toString();
    }

    /**
     * The separator is written only once the buffer already holds text, so none appears before the
     * first id.
     */
    private void appendSelectedId(StringBuffer sb, List<? extends IPickerOption> optionList, String split) {
        IPickerOption selectedOption = getSelectedOption(optionList);
        if (selectedOption != null) {
            if (sb.length() > 0) {
                sb.append(split);
            }
            sb.append(selectedOption.getId());
            List<? extends IPickerOption> subList = selectedOption.getSub();
            appendSelectedId(sb, subList, split);
        }
    }

    /**
     * Same walk as getSelectedId but joins display names, e.g. "North,East" for a two-level
     * selection.
     */
    public String getSelectedValue(List<? extends IPickerOption> optionList, String split) {
        StringBuffer sb = new StringBuffer();
        appendSelectedValue(sb, optionList, split);
        return sb.toString();
    }

    private void appendSelectedValue(StringBuffer sb, List<? extends IPickerOption> optionList, String split) {
        IPickerOption selectedOption = getSelectedOption(optionList);
        if (selectedOption != null) {
            if (sb.length() > 0) {
                sb.append(split);
            }
            sb.append(selectedOption.getName());
            List<? extends IPickerOption> subList = selectedOption.getSub();
            appendSelectedValue(sb, subList, split);
        }
    }

    /**
     * Returns the selected path as a flat list, ordered from the top level to the deepest level
     * that has a selection.
     */
    public List<IPickerOption> getSelectedOptionList(List<? extends IPickerOption> optionList) {
        List<IPickerOption> selectedList = new ArrayList<>();
        addSelectedOption(selectedList, optionList);
        return selectedList;
    }

    private void addSelectedOption(List<IPickerOption> selectedList, List<? extends IPickerOption> optionList) {
        IPickerOption selectedOption = getSelectedOption(optionList);
        if (selectedOption == null) {
            return;
        }
        selectedList.add(selectedOption);
        List<? extends IPickerOption> subList = selectedOption.getSub();
        // The empty check only ends the walk early; getSelectedOption would also give null for an
        // empty sub-list.
        if (BaseUtils.isEmpty(subList)) {
            return;
        }
        addSelectedOption(selectedList, subList);
    }

    /**
     * Finds the deepest option on the selected path. If a selected option has a non-empty
     * sub-list, the search continues into that sub-list, so the parent itself is never returned in
     * that case, even when no child is selected.
     */
    public IPickerOption getSelectedOptionLast(List<? extends IPickerOption> optionList) {
        IPickerOption selectedOption = getSelectedOption(optionList);
        List<? extends IPickerOption> subList = null;
        if (selectedOption != null) {
            subList = selectedOption.getSub();
        }
        if (BaseUtils.isEmpty(subList)) {
            return selectedOption;
        }
        return getSelectedOptionLast(subList);
    }

    /**
     * When several options in one list are flagged, the first one in list order wins; null means
     * an empty list or no selection.
     */
    public IPickerOption getSelectedOption(List<? extends IPickerOption> optionList) {
        if (BaseUtils.isEmpty(optionList)) {
            return null;
        }

        for (IPickerOption option : optionList) {
            if (option.isSelected()) {
                return option;
            }
        }

        return null;
    }

    /**
     * Index counterpart of getSelectedOption: the first flagged position, or -1 for an empty list
     * or no selection.
     */
    public int getSelectedIndex(List<? extends IPickerOption> optionList) {
        if (BaseUtils.isEmpty(optionList)) {
            return -1;
        }

        for (int i = 0; i < optionList.size(); i++) {
            if (optionList.get(i).isSelected()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Marks selectedOption anywhere in the tree and flags its ancestors. The search starts from
     * the full tree, which the private overload keeps so it can re-run from the top.
     */
    public void setSelected(List<? extends IPickerOption> optionList, IPickerOption selectedOption) {
        setSelected(optionList, optionList, selectedOption);
    }

    /**
     * Each option is set to whether it equals the target, and the loop returns at the first match,
     * so later options in that same list keep their old flags. If a sub-list contains the target,
     * the parent is flagged by a fresh pass over the full tree with the parent as target, and that
     * pass in turn flags the grandparent. Example: tree A[a1], B[b1], target b1. A and a1 are
     * cleared, the B pass flags B, and the recursion into [b1] flags b1.
     */
    private void setSelected(List<? extends IPickerOption> fullList, List<? extends IPickerOption> optionList,
                             IPickerOption selectedOption) {
        for (IPickerOption option : optionList) {
            boolean selected = BaseUtils.equals(selectedOption, option);
            option.setSelected(selected);
            if (selected) {
                return;
            }
            List<? extends IPickerOption> subList = option.getSub();
            if (BaseUtils.isEmpty(subList)) {
                continue;
            }
            if (subList.contains(selectedOption)) {
                setSelected(fullList, fullList, option);
            }
            setSelected(fullList, subList, selectedOption);
        }
    }

    /**
     * Works on one level only; an index outside 0..size-1, such as -1, clears every option in the
     * list.
     */
    public void setSelected(List<? extends IPickerOption> optionList, int selectedIndex) {
        if (BaseUtils.isEmpty(optionList)) {
            return;
        }

        for (int i = 0; i < optionList.size(); i++) {
            IPickerOption option = optionList.get(i);
            option.setSelected(i == selectedIndex);
        }
    }

    /**
     * The wheel starts at the first selected option, or at 0 when none is flagged. Callers pass
     * only non-empty lists, so the maximum value is at least 0.
     */
    private void setNumberPicker(NumberPicker picker, List<? extends IPickerOption> optionList) {
        String[] valueArr = getValueArr(optionList);
        int selectedIndex = getSelectedIndex(optionList);
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }

        // Old labels are cleared before the range changes so that a shorter previous array is not
        // read with the new, larger maximum.
        picker.setDisplayedValues(null);
        picker.setMaxValue(valueArr.length - 1);
        picker.setDisplayedValues(valueArr);
        picker.setMinValue(0);
        picker.setValue(selectedIndex);
    }

    /**
     * Single-wheel picker. It does nothing when the list is empty. On confirm it reports the wheel
     * index, which by getValueArr's ordering is the index into optionList; the list's own flags
     * are not changed here.
     */
    public void showPickerOption(BaseFrameActivity activity, String tips, String errorTips, List<? extends IPickerOption> optionList,
                                 OnPickerActionListener onPickerActionListener) {
        if (BaseUtils.isEmpty(optionList)) {
            return;
        }

        View view = View.inflate(activity, R.layout.layout_picker, null);
        NumberPicker picker_option = view.findViewById(R.id.picker_content);
        setNumberPicker(picker_option, optionList);
        // The pop window must be built with this view before show is called, because show takes no
        // view of its own.
        PopWindowHelper.getInstance().build(activity, view, true, true, tips);
        PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM, new OnPopActionListener() {
            @Override
            public void onShow() {
                super.onShow();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onShow();
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onDismiss();
                }
            }

            @Override
            public void onCancelClick() {
                // Cancel only closes the pop window; no selection callback fires, though onDismiss
                // is still forwarded through the pop window's own dismiss event.
                PopWindowHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onSureClick() {
                // The dismiss comes after the callback inside the try, so if onPickerSelected
                // throws, the pop window stays open and errorTips is shown in a one-button dialog
                // instead.
                try {
                    if (onPickerActionListener != null) {
                        int position = picker_option.getValue();
                        onPickerActionListener.onPickerSelected(position);
                    }
                    PopWindowHelper.getInstance().dismiss(activity);
                } catch (Exception e) {
                    DialogHelper.getInstance().showOneButtonDefault(activity, errorTips, false);
                }
            }
        });
    }

    /**
     * Two independent wheels: moving the first one does not refill the second, so each list is
     * fixed at show time. Both lists must be non-empty or nothing is shown.
     */
    public void showPickerOption(BaseFrameActivity activity, String tips, String errorTips, List<? extends IPickerOption> optionList1,
                                 List<? extends IPickerOption> optionList2, OnPickerActionListener onPickerActionListener) {
        if (BaseUtils.isEmpty(optionList1)) {
            return;
        }
        if (BaseUtils.isEmpty(optionList2)) {
            return;
        }

        View view = View.inflate(activity, R.layout.layout_picker_2, null);
        NumberPicker picker_option_1 = view.findViewById(R.id.picker_content_1);
        NumberPicker picker_option_2 = view.findViewById(R.id.picker_content_2);
        setNumberPicker(picker_option_1, optionList1);
        setNumberPicker(picker_option_2, optionList2);
        PopWindowHelper.getInstance().build(activity, view, true, true, tips);
        PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM, new OnPopActionListener() {
            @Override
            public void onShow() {
                super.onShow();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onShow();
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onDismiss();
                }
            }

            @Override
            public void onCancelClick() {
                PopWindowHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onSureClick() {
                try {
                    if (onPickerActionListener != null) {
                        int position1 = picker_option_1.getValue();
                        int position2 = picker_option_2.getValue();
                        onPickerActionListener.onPickerSelected(position1, position2);
                    }
                    PopWindowHelper.getInstance().dismiss(activity);
                } catch (Exception e) {
                    DialogHelper.getInstance().showOneButtonDefault(activity, errorTips, false);
                }
            }
        });
    }

    /**
     * Three independent wheels, shown only when all three lists are non-empty; the confirm
     * callback gets the three wheel indexes in wheel order.
     */
    public void showPickerOption(BaseFrameActivity activity, String tips, String errorTips, List<? extends IPickerOption> optionList1,
                                 List<? extends IPickerOption> optionList2, List<? extends IPickerOption> optionList3,
                                 OnPickerActionListener onPickerActionListener) {
        if (BaseUtils.isEmpty(optionList1)) {
            return;
        }
        if (BaseUtils.isEmpty(optionList2)) {
            return;
        }
        if (BaseUtils.isEmpty(optionList3)) {
            return;
        }

        View view = View.inflate(activity, R.layout.layout_picker_3, null);
        NumberPicker picker_option_1 = view.findViewById(R.id.picker_content_1);
        NumberPicker picker_option_2 = view.findViewById(R.id.picker_content_2);
        NumberPicker picker_option_3 = view.findViewById(R.id.picker_content_3);
        setNumberPicker(picker_option_1, optionList1);
        setNumberPicker(picker_option_2, optionList2);
        setNumberPicker(picker_option_3, optionList3);
        PopWindowHelper.getInstance().build(activity, view, true, true, tips);
        PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM, new OnPopActionListener() {
            @Override
            public void onShow() {
                super.onShow();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onShow();
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onDismiss();
                }
            }

            @Override
            public void onCancelClick() {
                PopWindowHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onSureClick() {
                try {
                    if (onPickerActionListener != null) {
                        int position1 = picker_option_1.getValue();
                        int position2 = picker_option_2.getValue();
                        int position3 = picker_option_3.getValue();
                        onPickerActionListener.onPickerSelected(position1, position2, position3);
                    }
                    PopWindowHelper.getInstance().dismiss(activity);
                } catch (Exception e) {
                    DialogHelper.getInstance().showOneButtonDefault(activity, errorTips, false);
                }
            }
        });
    }

    /**
     * Year-month picker built on the two-wheel overload. A date of "2020-5" preselects year "2020"
     * and month "5". Month labels are unpadded, so "2020-05" matches no month and the wheel starts
     * at "1". Without a usable date, the year defaults to maxYear and the month to the first
     * entry. A year outside minYear..maxYear matches nothing and the wheel starts at minYear.
     */
    public void showPickerData(BaseFrameActivity activity, String tips, String errorTips, String date, int minYear,
                               int maxYear, OnPickerActionListener onPickerActionListener) {
        String currYear = String.valueOf(maxYear);
        String currMonth = null;
        if (!BaseUtils.isEmpty(date)) {
            String[] arr = date.split("-");
            if (arr.length >= 2) {
                currYear = arr[0];
                currMonth = arr[1];
            }
            LogUtil.i("showPickerData：" + date + " " + currYear + " " + currMonth);
        }

        final List<Option> yearList = new ArrayList<>();
        final List<Option> monthList = new ArrayList<>();

        for (int i = minYear; i <= maxYear; i++) {
            String year = String.valueOf(i);
            Option option = new Option(year, year, BaseUtils.equals(year, currYear));
            yearList.add(option);
        }

        for (int i = 1; i <= 12; i++) {
            String month = String.valueOf(i);
            Option option = new Option(month, month, BaseUtils.equals(month, currMonth));
            monthList.add(option);
        }
        // The wrapping listener overrides only onPickerSelected, so the caller's onShow and
        // onDismiss are not forwarded. The result is reported through onDateSelected as
        // "year-month", unpadded, e.g. "2020-5".
        showPickerOption(activity, tips, errorTips, yearList, monthList, new OnPickerActionListener() {
            @Override
            public void onPickerSelected(int position1, int position2) {
                super.onPickerSelected(position1, position2);
                Option year = yearList.get(position1);
                Option month = monthList.get(position2);
                if (onPickerActionListener != null) {
                    onPickerActionListener.onDateSelected(year.getName() + "-" + month.getName());
                }
            }
        });
    }

    /**
     * Shows the platform date dialog, defaulting to today. minDate and maxDate are epoch
     * milliseconds, and a value of 0 or less leaves that bound unset. The result is
     * "year-month-day" without padding: the dialog's zero-based month index 2 is reported as 3.
     */
    public void showPickerDate(BaseFrameActivity activity, String date, long minDate, long maxDate, OnPickerActionListener onPickerActionListener) {
        Calendar currentTime = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity,
                (view, year, month, dayOfMonth) -> {
                    if (onPickerActionListener != null) {
                        onPickerActionListener.onDateSelected(year + "-" + (month + 1) + "-" + dayOfMonth);
                    }
                }, currentTime.get(Calendar.YEAR),
                currentTime.get(Calendar.MONTH),
                currentTime.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = dialog.getDatePicker();
        if (minDate > 0) {
            datePicker.setMinDate(minDate);
        }
        if (maxDate > 0) {
            // Before API 23 the max date is pushed one day later
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                datePicker.setMaxDate(TimeUtils.DAY_TIME_MILLIS + maxDate);
            } else {
                datePicker.setMaxDate(maxDate);
            }
        }
        // The given date overrides the default only when it has at least three "-" parts. Its
        // month is made zero-based before updateDate, so "x-3-7" opens on month index 2.
        if (!BaseUtils.isEmpty(date)) {
            String[] arr = date.split("-");
            if (arr.length >= 3) {
                int year = NumberUtils.parseInt(arr[0]);
                int month = NumberUtils.parseInt(arr[1]) - 1;
                int day = NumberUtils.parseInt(arr[2]);
                LogUtil.i("showPickerDate：" + date + " " + year + " " + month + " " + day);
                dialog.updateDate(year, month, day);
            }
        }
        dialog.setOnDismissListener(dialog1 -> {
            if (onPickerActionListener != null) {
                onPickerActionListener.onDismiss();
            }
        });
        dialog.setOnShowListener(dialog1 -> {
            if (onPickerActionListener != null) {
                onPickerActionListener.onShow();
            }
        });
        dialog.show();
    }

    /**
     * Shows the platform time dialog in 24-hour mode, defaulting to the current hour and minute.
     * The result is "hour:minute" without padding, so 9 and 5 give "9:5". A supplied time replaces
     * the default only when it splits into at least two ":" parts.
     */
    public void showPickerTime(BaseFrameActivity activity, String time, OnPickerActionListener onPickerActionListener) {
        Calendar currentTime = Calendar.getInstance();
        TimePickerDialog dialog = new TimePickerDialog(activity,
                (view, hourOfDay, minute) -> {
                    if (onPickerActionListener != null) {
                        onPickerActionListener.onTimeSelected(hourOfDay + ":" + minute);
                    }
                }, currentTime.get(Calendar.HOUR_OF_DAY),
                currentTime.get(Calendar.MINUTE), true);
        if (!BaseUtils.isEmpty(time)) {
            String[] arr = time.split(":");
            if (arr.length >= 2) {
                int hour = NumberUtils.parseInt(arr[0]);
                int minute = NumberUtils.parseInt(arr[1]);
                LogUtil.i("showPickerTime：" + time + " " + hour + " " + minute);
                dialog.updateTime(hour, minute);
            }
        }
        dialog.setOnDismissListener(dialog1 -> {
            if (onPickerActionListener != null) {
                onPickerActionListener.onDismiss();
            }
        });
        dialog.setOnShowListener(dialog1 -> {
            if (onPickerActionListener != null) {
                onPickerActionListener.onShow();
            }
        });
        dialog.show();
    }

    /**
     * Opens the date dialog, then the time dialog once a date is chosen, and reports both through
     * onDateTimeSelected only. Show and dismiss events of either dialog are not forwarded, and
     * leaving the time dialog without setting a time delivers no result.
     */
    public void showPickerDateTime(BaseFrameActivity activity, String date, String time, long minDate, long maxDate,
                                   OnPickerActionListener onPickerActionListener) {
        showPickerDate(activity, date, minDate, maxDate, new OnPickerActionListener() {
            @Override
            public void onDateSelected(String date) {
                super.onDateSelected(date);
                PickerHelper.this.showPickerTime(activity, time, new OnPickerActionListener() {
                    @Override
                    public void onTimeSelected(String time) {
                        super.onTimeSelected(time);
                        if (onPickerActionListener != null) {
                            onPickerActionListener.onDateTimeSelected(date, time);
                        }
                    }
                });
            }
        });
    }
}
