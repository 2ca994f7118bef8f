/*
 * Shows an unread count on a badge TextView, replacing large values with a fixed placeholder and
 * hiding the badge for zero or negative counts.
 */
package com.fenvemex.patient.utils;

import android.view.View;
import android.widget.TextView;

import com.base.BaseData;

public class BadgeHelper implements BaseData
{

    private static class InstanceHolder
    {
        private static final BadgeHelper instance = new BadgeHelper();
    }

    public static BadgeHelper getInstance()
    {
        return InstanceHolder.instance;
    }

    private BadgeHelper()
    {

    }

    public void refreshBadgeState(TextView tv_num, int num)
    {
        if (num > 0)
        {
            String strNum;
            // For example, 99 shows as "99", while 100 or more shows the placeholder text.
            if (num <= 99)
            {
                strNum = String.valueOf(num);
            }
            else
            {
                strNum = "···";
            }

            tv_num.setText(strNum);
            tv_num.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE keeps the badge's layout space reserved.
            tv_num.setVisibility(View.INVISIBLE);
        }
    }

}
