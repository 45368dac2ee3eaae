/*
 * Mutable request bean for a payment init call, holding thirteen order, role and user values. Each
 * one is a String that stays null until its setter runs. Numbers and flags such as the amount, the
 * coin flag and the test flag are also held as text, and nothing here parses or validates them, so
 * callers must supply them in the format the receiver expects.
 */
package com.belvenor.jqgamesdk.bean.req;

public class ReqHeepayInitBody {
    /**
     * 产品CP的订单流水号
     */
    private String cpBillNo;

    /**
     * 额外自定义参数
     */
    private String extraInfo;

    /**
     * 是否是元宝
     */
    private String isCoin;

    /**
     * 是否是测试环境
     */
    private String isTest;

    /**
     * 订单金额
     */
    private String orderAmount;

    /**
     * 订单平台
     */
    private String orderPlatform;

    /**
     * 订单类型
     */
    private String orderType;

    /**
     * 支付方式
     */
    private String payType;

    /**
     * 备注
     */
    private String remark;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 服务器id
     */
    private String serverId;

    /**
     * 订单名称
     */
    private String subject;

    /**
     * sdk登录成功的uid
     */
    private String uid;

    public String getCpBillNo() {
        return cpBillNo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getIsCoin() {
        return isCoin;
    }

    public String getIsTest() {
        return isTest;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderPlatform() {
        return orderPlatform;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPayType() {
        return payType;
    }

    public String getRemark() {
        return remark;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getSubject() {
        return subject;
    }

    public String getUid() {
        return uid;
    }

    public void setCpBillNo(String cpBillNo) {
        this.cpBillNo = cpBillNo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setIsCoin(String isCoin) {
        this.isCoin = isCoin;
    }

    /**
     * The test flag is a string, not a boolean; whatever text the caller passes is stored as is.
     */
    public void setIsTest(String isTest) {
        this.isTest = isTest;
    }

    /**
     * The amount is stored verbatim; no parsing, rounding or range check happens here.
     */
    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderPlatform(String orderPlatform) {
        this.orderPlatform = orderPlatform;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Per the field doc this should be the uid from a successful SDK login, but nothing in this
     * class checks it.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }
}
