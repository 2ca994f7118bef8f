/*
 * Draws a star rating into a row of ImageViews and turns an average score into a text label.
 * refreshLevel rounds the score to one decimal and fills full, half and empty stars. getLevelState
 * picks one of five string resources by whole-number thresholds.
 */
package com.fenvemex.patient.module.order.utils;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.BaseData;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.utils.NumberUtils;

public class RatingHelper implements BaseData {

    private static class InstanceHolder {
        private static final RatingHelper instance = new RatingHelper();
    }

    public static RatingHelper getInstance() {
        return InstanceHolder.instance;
    }

    private RatingHelper() {

    }

    /**
     * Every child of viewGroupRatingLevel must be an ImageView. Example: a rounded value of 3.5
     * gives full stars at positions 0 to 2, a half star at 3 and empty stars after. Any non-zero
     * fraction shows a half star, so 3.1 also gets one.
     */
    public void refreshLevel(ViewGroup viewGroupRatingLevel, double averageLevel) {
        averageLevel = NumberUtils.getRoundDecimal(averageLevel, 1);

        int currentLevel = (int) averageLevel;
        boolean showHalf = (averageLevel - currentLevel > 0);
        ImageView imageView;
        for (int position = 0; position < viewGroupRatingLevel.getChildCount(); position++) {
            imageView = (ImageView) viewGroupRatingLevel.getChildAt(position);
            if (position < currentLevel) {
                imageView.setImageResource(R.drawable.icon_star_checked);
            } else {
                if (position == currentLevel && showHalf) {
                    imageView.setImageResource(R.drawable.icon_star_checked_half);
                } else {
                    imageView.setImageResource(R.drawable.icon_star_unchecked);
                }
            }
        }
    }

    /**
     * Example: 4.9 falls through to level 4, and 5 or more gives level 5. Anything below 1,
     * including negatives, returns null.
     */
    public String getLevelState(BaseActivity activity, double averageLevel) {
        int levelStringRes;
        String levelTitle;
        if (averageLevel >= 5) {
            levelStringRes = R.string.title_order_rating_level_5;
        } else if (averageLevel >= 4) {
            levelStringRes = R.string.title_order_rating_level_4;
        } else if (averageLevel >= 3) {
            levelStringRes = R.string.title_order_rating_level_3;
        } else if (averageLevel >= 2) {
            levelStringRes = R.string.title_order_rating_level_2;
        } else if (averageLevel >= 1) {
            levelStringRes = R.string.title_order_rating_level_1;
        } else {
            levelStringRes = -1;
        }
        if (levelStringRes != -1) {
            levelTitle = activity.getString(levelStringRes);
        } else {
            levelTitle = null;
        }
        return levelTitle;
    }

}
