/*
 * Order model whose setters take two sets of property names, so one object can be filled under
 * either naming; for example, setOrderNo and setId both write id. Flat setters such as setCity or
 * setDoctorId create their nested Address, User, Param, Rating, CancelResult or ServiceDetail on
 * first use and write into it. A nested getter therefore returns null until that object's own
 * setter or one of its flat setters has run. Equality and hashing depend on id alone.
 */
package com.fenvemex.patient.module.order.model;

import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.fenvemex.patient.module.address.model.Address;
import com.fenvemex.patient.module.service.model.ServiceDetail;
import com.fenvemex.patient.utils.BooleanUtils;

import java.util.List;
import java.util.Objects;

/**
 * 订单对象
 */

public class Order {
    /**
     * The only field used by equals and hashCode; setId and setOrderNo both write it.
     */
    private String id;

    // 服务时间
    private String time;

    // 基础服务费
    private double priceSuit;

    // 加急费
    private double priceUrgent;

    // 材料费
    private double priceTool;

    // 折扣
    private double priceCoupon;

    // 支付金额
    private double pricePay;

    private String description;

    private List<MFile> photo1List;

    private List<MFile> photo2List;

    private List<MFile> photo3List;

    private String state;

    private ServiceDetail service;

    private Address addr;

    private Param tool;

    private User user;

    private User nurse;

    private Rating rate;

    private CancelResult cancelResult;

    /**
     * Set directly by setRating, or by setUserEvaluationStatus, which parses a string with
     * BooleanUtils.parse.
     */
    private boolean isRating;

    private boolean isCanAgain;

    /**
     * Each init helper creates its nested object only when the field is null. Flat setters called
     * in any order therefore fill one shared instance and keep earlier values.
     */
    private void initServiceDetail() {
        if (service == null) {
            service = new ServiceDetail();
        }
    }

    private void initAddress() {
        if (addr == null) {
            addr = new Address();
        }
    }

    private void initTool() {
        if (tool == null) {
            tool = new Param();
        }
    }

    private void initUser() {
        if (user == null) {
            user = new User();
        }
    }

    private void initNurse() {
        if (nurse == null) {
            nurse = new User();
        }
    }

    private void initRating() {
        if (rate == null) {
            rate = new Rating();
        }
    }

    private void initCancelResult() {
        if (cancelResult == null) {
            cancelResult = new CancelResult();
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderNo(String orderNo) {
        this.id = orderNo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setServiceTime(String serviceTime) {
        this.time = serviceTime;
    }

    public double getPriceSuit() {
        return priceSuit;
    }

    public void setPriceSuit(double priceSuit) {
        this.priceSuit = priceSuit;
    }

    public void setPriceBase(double priceBase) {
        this.priceSuit = priceBase;
    }

    public double getPriceUrgent() {
        return priceUrgent;
    }

    public void setPriceUrgent(double priceUrgent) {
        this.priceUrgent = priceUrgent;
    }

    public void setPriceExpress(double priceExpress) {
        this.priceUrgent = priceExpress;
    }

    public double getPriceTool() {
        return priceTool;
    }

    /**
     * The price is stored twice, in priceTool and as the price of tool. A later setTool replaces
     * the Param, so the two values can then differ.
     */
    public void setPriceTool(double priceTool) {
        this.priceTool = priceTool;
        initTool();
        tool.setPrice(priceTool);
    }

    /**
     * Goes through setPriceTool so the material price also reaches tool.
     */
    public void setPriceMaterial(double priceMaterial) {
        setPriceTool(priceMaterial);
    }

    public double getPriceCoupon() {
        return priceCoupon;
    }

    public void setPriceCoupon(double priceCoupon) {
        this.priceCoupon = priceCoupon;
    }

    public double getPricePay() {
        return pricePay;
    }

    public void setPricePay(double pricePay) {
        this.pricePay = pricePay;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRemark(String remark) {
        this.description = remark;
    }

    public List<MFile> getPhoto1List() {
        return photo1List;
    }

    public void setPhoto1List(List<MFile> photo1List) {
        this.photo1List = photo1List;
    }

    public void setPrescriptionPics(List<MFile> prescriptionPics) {
        this.photo1List = prescriptionPics;
    }

    public List<MFile> getPhoto2List() {
        return photo2List;
    }

    public void setPhoto2List(List<MFile> photo2List) {
        this.photo2List = photo2List;
    }

    public void setDrugPics(List<MFile> drugPics) {
        this.photo2List = drugPics;
    }

    public List<MFile> getPhoto3List() {
        return photo3List;
    }

    public void setPhoto3List(List<MFile> photo3List) {
        this.photo3List = photo3List;
    }

    public void setWoundPics(List<MFile> woundPics) {
        this.photo3List = woundPics;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setOrderItemStatus(String orderItemStatus) {
        this.state = orderItemStatus;
    }

    public ServiceDetail getService() {
        return service;
    }

    public void setService(ServiceDetail service) {
        this.service = service;
    }

    /**
     * The service setters fill one lazily created ServiceDetail; setServiceDl writes its type.
     */
    public void setServiceId(String serviceId) {
        initServiceDetail();
        this.service.setId(serviceId);
    }

    public void setServiceName(String serviceName) {
        initServiceDetail();
        this.service.setName(serviceName);
    }

    public void setServiceDl(String serviceDl) {
        initServiceDetail();
        this.service.setType(serviceDl);
    }


    public Address getAddr() {
        return addr;
    }

    public void setAddr(Address addr) {
        this.addr = addr;
    }

    public void setProvince(String province) {
        initAddress();
        this.addr.setProvince(province);
    }

    public void setCity(String city) {
        initAddress();
        this.addr.setCity(city);
    }

    public void setDistrict(String district) {
        initAddress();
        this.addr.setDistrict(district);
    }

    /**
     * The address text is stored as the Address name, and the building or department fills its
     * detail.
     */
    public void setAddress(String address) {
        initAddress();
        this.addr.setName(address);
    }

    /**
     * setBuilding and setDepartDl both overwrite detail, so whichever runs last wins; only
     * setDepartXl appends.
     */
    public void setBuilding(String building) {
        initAddress();
        this.addr.setDetail(building);
    }

    /**
     * An empty value leaves detail as it was, but the Address is still created first.
     */
    public void setDepartDl(String departDl) {
        initAddress();
        if (BaseUtils.isEmpty(departDl)) {
            return;
        }
        this.addr.setDetail(departDl);
    }

    /**
     * Appends to any existing detail with a hyphen: detail "A" and departXl "B" give "A-B", and an
     * empty detail gives just "B". A later setDepartDl or setBuilding replaces the combined value.
     */
    public void setDepartXl(String departXl) {
        initAddress();
        if (BaseUtils.isEmpty(departXl)) {
            return;
        }
        String detail = this.addr.getDetail();
        if (!BaseUtils.isEmpty(detail)) {
            detail += "-";
            detail += departXl;
            this.addr.setDetail(detail);
        } else {
            this.addr.setDetail(departXl);
        }
    }

    public void setLatitude(double latitude) {
        initAddress();
        this.addr.setLatitude(latitude);
    }

    public void setLongitude(double longitude) {
        initAddress();
        this.addr.setLongitude(longitude);
    }

    public Param getTool() {
        return tool;
    }

    public void setTool(Param tool) {
        this.tool = tool;
    }

    /**
     * The string flag is parsed with BooleanUtils.parse into the selected state of tool.
     */
    public void setNeedMaterial(String needMaterial) {
        initTool();
        this.tool.setSelected(BooleanUtils.parse(needMaterial));
    }

    public void setDescribe(String describe) {
        initTool();
        this.tool.setDescribe(describe);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        initUser();
        this.user.setId(userId);
    }

    public void setUserName(String userName) {
        initUser();
        this.user.setName(userName);
    }

    public void setUserPhone(String userPhone) {
        initUser();
        this.user.setPhone(userPhone);
    }

    public void setUserSex(String userSex) {
        initUser();
        this.user.setSex(userSex);
    }

    public void setUserAge(int userAge) {
        initUser();
        this.user.setAge(userAge);
    }

    public User getNurse() {
        return nurse;
    }

    public void setNurse(User nurse) {
        this.nurse = nurse;
    }

    /**
     * The doctor setters and setSurName all fill the nurse User, not user.
     */
    public void setDoctorId(String doctorId) {
        initNurse();
        this.nurse.setId(doctorId);
    }

    public void setSurName(String surName) {
        initNurse();
        this.nurse.setName(surName);
    }

    public void setDoctorHeadUrl(String doctorHeadUrl) {
        initNurse();
        this.nurse.setAvatar(doctorHeadUrl);
    }

    public void setDoctorPhone(String doctorPhone) {
        initNurse();
        this.nurse.setPhone(doctorPhone);
    }

    public void setDoctorTitle(String doctorTitle) {
        initNurse();
        this.nurse.setTitle(doctorTitle);
    }

    public Rating getRate() {
        return rate;
    }

    public void setRate(Rating rate) {
        this.rate = rate;
    }

    /**
     * The evaluation text becomes the Rating content, and setDoctorScore sets its level.
     */
    public void setDoctorEveluation(String doctorEveluation) {
        initRating();
        this.rate.setContent(doctorEveluation);
    }

    public void setDoctorScore(int doctorScore) {
        initRating();
        this.rate.setLevel(doctorScore);
    }

    public CancelResult getCancelResult() {
        return cancelResult;
    }

    public void setCancelResult(CancelResult cancelResult) {
        this.cancelResult = cancelResult;
    }

    /**
     * The cause comes from cancelTitle, the deducted amount from deductPatient and the refunded
     * amount from priceCancel.
     */
    public void setCancelTitle(String cancelTitle) {
        initCancelResult();
        this.cancelResult.setCause(cancelTitle);
    }

    public void setDeductPatient(double deductPatient) {
        initCancelResult();
        this.cancelResult.setPriceDeduct(deductPatient);
    }

    public void setPriceCancel(double priceCancel) {
        initCancelResult();
        this.cancelResult.setPriceRefund(priceCancel);
    }

    public boolean isRating() {
        return isRating;
    }

    public void setRating(boolean rating) {
        isRating = rating;
    }

    public void setUserEvaluationStatus(String userEvaluationStatus) {
        this.isRating = BooleanUtils.parse(userEvaluationStatus);
    }

    public boolean isCanAgain() {
        return isCanAgain;
    }

    public void setCanAgain(boolean canAgain) {
        isCanAgain = canAgain;
    }

    /**
     * Writes the same flag as setCanAgain.
     */
    public void setReOrder(boolean reOrder) {
        isCanAgain = reOrder;
    }

    /**
     * Two orders are equal when they have the same class and equal ids, so two orders whose ids
     * are both null also count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Order order = (Order) o;
        return Objects.equals(id, order.id);
    }

    @Override
    public int hashCode() {
        // Hashes id alone, matching equals, so orders with equal ids fall in the same hash bucket.
        return Objects.hash(id);
    }
}
