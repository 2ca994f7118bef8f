/*
 * Holds one wallet row; the same fields serve every kind of record, so a row may leave some of
 * them at their default values.
 */
package com.fenvemex.patient.module.wallet.model;

/**
 * 钱包记录：提现、推广收益、邀请的人
 */
public class Record {
    private String title;
    private String userId;
    private String time;
    private double money;
    // 是否间接邀请
    private boolean inviteIndirect;
    // 提现成功 / 失败
    private boolean success;
    /**
     * success and fail are independent flags, so both can be false at once, and neither can be
     * derived from the other.
     */
    private boolean fail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public boolean isInviteIndirect() {
        return inviteIndirect;
    }

    public void setInviteIndirect(boolean inviteIndirect) {
        this.inviteIndirect = inviteIndirect;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isFail() {
        return fail;
    }

    public void setFail(boolean fail) {
        this.fail = fail;
    }
}
