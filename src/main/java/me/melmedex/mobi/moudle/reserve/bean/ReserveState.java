package me.melmedex.mobi.moudle.reserve.bean;

/**
 * 咨询的几种状态
 */
public interface ReserveState {

    // 待确认
    public static final String PENDING_CONFIRM = "PENDING_CONFIRM";
    // 待服务
    public static final String PENDING_ADVISORY = "PENDING_ADVISORY";
    // 待付款
    public static final String PENDING_PAYMENT = "PENDING_PAYMENT";
    // 已取消
    public static final String CANCELLED = "CANCELLED";
    // 已退款
    public static final String REFUNDED = "REFUNDED";
    // 失效
    public static final String EXPIRED = "EXPIRED";
    // 完成
    public static final String FINISHED = "FINISHED";
}
