/*
 * Carries a user record with profile fields, a distance and several list flags. Identity is the id
 * alone: two Users with the same non-null id are equal and share a hash, whatever their other
 * fields hold. A User without an id equals only itself.
 */
package com.base.model;

import android.content.Context;

import com.base.R;

/**
 * 用户（登录的患者，或护士）
 */
public class User {
    private String id;
    private String name;
    private String avatar;
    private String phone;
    private String title;
    private String sex;
    private int age;
    private String label;
    private double distance;
    /**
     * follow, selected, recommend, served, invited and enableTime are mutable flags outside equals
     * and hashCode. Changing them keeps a User's identity and its place in hash collections.
     */
    private boolean follow;
    private boolean selected;
    private boolean recommend;
    private boolean served;
    private boolean invited;
    private boolean enableTime;

    /**
     * 护士显示名
     */
    public String getNameNurse(Context context) {
        // Formats the name_nurse string with the name. When the name is null it returns an empty
        // string instead of formatting.
        return name == null ? "" : context.getString(R.string.name_nurse, name);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public boolean isServed() {
        return served;
    }

    public void setServed(boolean served) {
        this.served = served;
    }

    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }

    public boolean isEnableTime() {
        return enableTime;
    }

    public void setEnableTime(boolean enableTime) {
        this.enableTime = enableTime;
    }

    /**
     * 分别解析出的同一用户按 id 判断相等
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Without an id, this object equals only itself, which is caught by the identity check
        // above; it is unequal even to another User without an id.
        if (!(o instanceof User) || id == null) {
            return false;
        }
        return id.equals(((User) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: every User without an id hashes to 0, which is allowed because such
        // users are never equal to one another.
        return id == null ? 0 : id.hashCode();
    }
}
