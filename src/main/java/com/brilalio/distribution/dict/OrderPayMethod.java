/*
 * Keeps a registry that maps payment-method keys, the strings stored on orders, to display labels.
 * Each static OrderPayMethod instance writes its key and label into the shared DICT map while the
 * class initializes, so the map is filled as soon as the class is first used. get and
 * describeForOrderListRow turn a key into a label, getKey does the reverse, and set lets other
 * code add or replace entries at runtime.
 */
package com.brilalio.distribution.dict;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderPayMethod {

    //支付宝支付-支付宝
    public static final String ALI_PAY_KEY = "ali";
    public static final String ALI_PAY_VALUE = "支付宝支付";

    public static final String ALI_PAY_UMS_KEY = "aliums";
    public static final String ALI_PAY_UMS_VALUE = "支付宝全民付";

    public static final String ALI_PING_AN_BANK_KEY = "ali_pingan_bank";
    public static final String ALI_PING_AN_BANK_VALUE = "支付宝平安支付";

    public static final String ALI_PAY_DHJT_SCAN_KEY = "aliums_dhjt_scan";
    public static final String ALI_PAY_DHJT_SCAN_VALUE = "大华捷通支付宝扫码";

    public static final String ALI_PAY_LKL_KEY = "lkl_ali_pay";
    public static final String ALI_PAY_LKL_VALUE = "支付宝拉卡拉支付";

    //微信支付-微信
    public static final String WX_PING_AN_BANK_KEY = "weixin_pingan_bank";
    public static final String WX_PING_AN_BANK_VALUE = "微信平安支付";
    public static final String WX_PAY_KEY = "weixin";
    public static final String WX_PAY_VALUE = "微信支付";

    public static final String WX_PAY_UMS_KEY = "weixinums";
    public static final String WX_PAY_UMS_VALUE = "微信全民付";
    
    public static final String WX_PAY_DHJT_SCAN_KEY = "weixin_dhjt_scan";
    public static final String WX_PAY_DHJT_SCAN_VALUE = "大华捷通微信扫码";

    public static final String WX_PAY_LKL_KEY = "lkl_wx_pay";
    public static final String WX_PAY_LKL_VALUE = "微信拉卡拉支付";

    //拉卡拉白条支付
    public static final String LKL_CREDIT_PAY_KEY = "lkl_credit_pay";
    public static final String LKL_CREDIT_PAY_VALUE = "拉卡拉白条支付";

    public static final String ALI_TRANSFER_KEY = "ali_transfer";
    public static final String ALI_TRANSFER_VALUE = "支付宝公户转账";

    public static final String MYBANK_PAY_KEY = "mybank_pay";
    public static final String MYBANK_PAY_VALUE = "网商银行支付";

    public static final String WX_TRANSFER_KEY = "weixin_transfer";
    public static final String WX_TRANSFER_VALUE = "微信公户转账";

    //余额-平台余额
    public static final String YUE_PAY_KEY = "yue";
    public static final String YUE_PAY_VALUE = "平台余额支付";

    //门店余额支付
    public static final String SHOP_YUE_PAY_KEY = "shop_yue";
    public static final String SHOP_YUE_PAY_VALUE = "门店余额支付";

    //现金
    public static final String CASH_KEY = "cash";
    public static final String CASH_VALUE = "现金支付";
    public static final String ABC_KEY = "abc";
    public static final String ABC_VALUE = "农行公户转账";
    public static final String ICBC_KEY = "icbc";
    public static final String ICBC_VALUE = "工行公户转账";
    public static final String PSBC_KEY = "psbc";
    public static final String PSBC_VALUE = "邮政卡转账";

    //货到付款
    public static final String COD_PAY_KEY = "cod";
    public static final String COD_PAY_VALUE = "货到付款";

    //补差价
    public static final String REFUND_DIFF_KEY = "refund_diff";
    public static final String REFUND_DIFF_VALUE = "补差价";

    //付款码支付
    public static final String MICRO_PAY_KEY = "micropay";
    public static final String MICRO_PAY_VALUE = "付款码支付（未支付）";

    //单位账户支付
    public static final String COMPANY_PAY_KEY = "company";
    public static final String COMPANY_PAY_VALUE = "企业支付";


    //扫码支付
    public static final String QR_CODE_KEY = "qrcode";
    public static final String QR_CODE_VALUE = "扫码支付";

    //云闪付
    public static final String UAC_PAY_KEY = "uac";
    public static final String UAC_PAY_VALUE = "云闪付";

    //利楚商服微信支付
    public static final String LCSF_PAY_KEY = "lcsf";
    public static final String LCSF_PAY_VALUE = "利楚商服微信";
    //利楚商服支付宝支付
    public static final String LCSF_ALIPAY_KEY = "lcsf_alipay";
    public static final String LCSF_ALIPAY_VALUE = "利楚商服支付宝";
    //利楚商服支付宝C扫B支付
    public static final String LCSF_ALIPAY_SCAN_KEY = "lcsf_alipay_scan";
    public static final String LCSF_ALIPAY_SCAN_VALUE = "利楚商服支付宝（C扫B）";

    /**
     * This key has no label and no registered instance, so get returns null for it and
     * describeForOrderListRow shows the raw text "on_behalf_pay".
     */
    public static final String ON_BEHALF_PAY_KEY = "on_behalf_pay";


    /**
     * This must stay declared above the instance constants, because static initializers run in
     * source order and each constructor calls set, which would hit a null map if DICT were
     * declared later. LinkedHashMap keeps registration order, so iteration follows the instance
     * declarations starting with MYBANK_PAY, not the order of the key constants above.
     */
    public static final Map<String, String> DICT = new LinkedHashMap<>();

    /**
     * Returns null for any key that was never registered, and a null key also gives null rather
     * than an exception.
     */
    public static String get(String key) {
        return DICT.get(key);
    }


    /**
     * 订单列表「支付方式」列展示文案。
     *
     * @param payType    支付方式 key
     * @param payStatus  支付状态，货到付款时 {@code "0"} 表示未支付
     */
    public static String describeForOrderListRow(String payType, String payStatus) {
        // A null or empty key renders as a dash.
        if (payType == null || payType.isEmpty()) {
            return "-";
        }
        // Cash on delivery is checked before the dictionary, so its plain registered label is
        // never shown here, and payStatus only matters for this method. Only the exact string "0"
        // means unpaid: ("cod", "0") gives the unpaid text, while ("cod", "1"), ("cod", null) and
        // ("cod", "") all give the paid text.
        if (OrderPayMethod.COD_PAY_KEY.equals(payType)) {
            if ("0".equals(payStatus)) {
                return "货到付款(未支付)";
            }
            return "货到付款(已支付)";
        }
        String name = OrderPayMethod.get(payType);
        // Unknown keys fall back to the key itself: "lkl_wx_pay" gives its registered label, but
        // "xyz" gives "xyz".
        return name != null ? name : payType;
    }

    /**
     * Replacing an existing key changes its label but keeps its original position in iteration
     * order, while a new key goes to the end. Changing a label here also changes what getKey
     * matches.
     */
    public static void set(String k, String v) {
        DICT.put(k, v);
    }

    private OrderPayMethod() {
    }

    /**
     * Registration happens once per instance, during class initialization. The instance fields are
     * set first, so the map receives the same strings the getters return.
     */
    private OrderPayMethod(String key, String value) {
        this.key = key;
        this.value = value;
        OrderPayMethod.set(this.key, this.value);
    }

    /**
     * Each line both creates a constant and registers it. Removing one removes its key from DICT,
     * so get would return null and describeForOrderListRow would show the raw key.
     */
    public static final OrderPayMethod MYBANK_PAY = new OrderPayMethod(OrderPayMethod.MYBANK_PAY_KEY, OrderPayMethod.MYBANK_PAY_VALUE);
    public static final OrderPayMethod ALI_PAY = new OrderPayMethod(OrderPayMethod.ALI_PAY_KEY, OrderPayMethod.ALI_PAY_VALUE);
    public static final OrderPayMethod ALI_PAY_UMS = new OrderPayMethod(OrderPayMethod.ALI_PAY_UMS_KEY, OrderPayMethod.ALI_PAY_UMS_VALUE);
    public static final OrderPayMethod ALI_PING_AN_BANK = new OrderPayMethod(OrderPayMethod.ALI_PING_AN_BANK_KEY, OrderPayMethod.ALI_PING_AN_BANK_VALUE);
    public static final OrderPayMethod ALI_PAY_DHJT_SCAN = new OrderPayMethod(OrderPayMethod.ALI_PAY_DHJT_SCAN_KEY, OrderPayMethod.ALI_PAY_DHJT_SCAN_VALUE);
    public static final OrderPayMethod ALI_PAY_LKL = new OrderPayMethod(OrderPayMethod.ALI_PAY_LKL_KEY, OrderPayMethod.ALI_PAY_LKL_VALUE);
    public static final OrderPayMethod ALI_TRANSFER = new OrderPayMethod(OrderPayMethod.ALI_TRANSFER_KEY, OrderPayMethod.ALI_TRANSFER_VALUE);
    public static final OrderPayMethod WX_PAY = new OrderPayMethod(OrderPayMethod.WX_PAY_KEY, OrderPayMethod.WX_PAY_VALUE);
    public static final OrderPayMethod WX_PAY_UMS = new OrderPayMethod(OrderPayMethod.WX_PAY_UMS_KEY, OrderPayMethod.WX_PAY_UMS_VALUE);
    public static final OrderPayMethod WX_PING_AN_BANK = new OrderPayMethod(OrderPayMethod.WX_PING_AN_BANK_KEY, OrderPayMethod.WX_PING_AN_BANK_VALUE);
    public static final OrderPayMethod WX_PAY_DHJT_SCAN = new OrderPayMethod(OrderPayMethod.WX_PAY_DHJT_SCAN_KEY, OrderPayMethod.WX_PAY_DHJT_SCAN_VALUE);
    public static final OrderPayMethod WX_PAY_LKL = new OrderPayMethod(OrderPayMethod.WX_PAY_LKL_KEY, OrderPayMethod.WX_PAY_LKL_VALUE);
    public static final OrderPayMethod LKL_CREDIT_PAY = new OrderPayMethod(OrderPayMethod.LKL_CREDIT_PAY_KEY, OrderPayMethod.LKL_CREDIT_PAY_VALUE);
    public static final OrderPayMethod WX_TRANSFER = new OrderPayMethod(OrderPayMethod.WX_TRANSFER_KEY, OrderPayMethod.WX_TRANSFER_VALUE);
    public static final OrderPayMethod YUE_PAY = new OrderPayMethod(OrderPayMethod.YUE_PAY_KEY, OrderPayMethod.YUE_PAY_VALUE);
    public static final OrderPayMethod CASH = new OrderPayMethod(OrderPayMethod.CASH_KEY, OrderPayMethod.CASH_VALUE);
    public static final OrderPayMethod ABC = new OrderPayMethod(OrderPayMethod.ABC_KEY, OrderPayMethod.ABC_VALUE);
    public static final OrderPayMethod ICBC = new OrderPayMethod(OrderPayMethod.ICBC_KEY, OrderPayMethod.ICBC_VALUE);
    public static final OrderPayMethod PSBC = new OrderPayMethod(OrderPayMethod.PSBC_KEY, OrderPayMethod.PSBC_VALUE);
    //货到付款
    public static final OrderPayMethod COD_PAY = new OrderPayMethod(OrderPayMethod.COD_PAY_KEY, OrderPayMethod.COD_PAY_VALUE);
    //补差价
    public static final OrderPayMethod REFUND_DIFF = new OrderPayMethod(OrderPayMethod.REFUND_DIFF_KEY, OrderPayMethod.REFUND_DIFF_VALUE);

    //付款码支付
    public static final OrderPayMethod MICRO_PAY = new OrderPayMethod(OrderPayMethod.MICRO_PAY_KEY, OrderPayMethod.MICRO_PAY_VALUE);

    //单位账户支付
    public static final OrderPayMethod COMPANY_PAY = new OrderPayMethod(OrderPayMethod.COMPANY_PAY_KEY, OrderPayMethod.COMPANY_PAY_VALUE);

    //云闪付
    public static final OrderPayMethod UAC_PAY = new OrderPayMethod(OrderPayMethod.UAC_PAY_KEY, OrderPayMethod.UAC_PAY_VALUE);

    //利楚商服支付
    public static final OrderPayMethod LCSF_PAY = new OrderPayMethod(OrderPayMethod.LCSF_PAY_KEY, OrderPayMethod.LCSF_PAY_VALUE);
    //利楚商服支付宝
    public static final OrderPayMethod LCSF_ALIPAY = new OrderPayMethod(OrderPayMethod.LCSF_ALIPAY_KEY, OrderPayMethod.LCSF_ALIPAY_VALUE);

    //利楚商服支付宝C扫B
    public static final OrderPayMethod LCSF_ALIPAY_SCAN = new OrderPayMethod(OrderPayMethod.LCSF_ALIPAY_SCAN_KEY, OrderPayMethod.LCSF_ALIPAY_SCAN_VALUE);

    //门店余额支付
    public static final OrderPayMethod SHOP_YUE_PAY = new OrderPayMethod(OrderPayMethod.SHOP_YUE_PAY_KEY, OrderPayMethod.SHOP_YUE_PAY_VALUE);

    /**
     * These fields describe only this instance; the shared lookup table is DICT.
     */
    private String key;
    private String value;


    public String getKey() {
        return key;
    }

    /**
     * Changes only this instance, and the DICT entry registered by the constructor keeps the old
     * key, so get and getKey are unaffected.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    /**
     * This also leaves DICT untouched, so describeForOrderListRow keeps showing the label from
     * registration.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Reverse lookup by exact label: it scans DICT in insertion order and returns the first key
     * whose label equals param, or null when none matches. A null param throws
     * NullPointerException as soon as DICT has any entry, because param.equals is called on it.
     */
    public static String getKey(String param) {
        for (Map.Entry<String, String> entry : DICT.entrySet()) {
            if (param.equals(entry.getValue())) {
                return entry.getKey();
            }
        }

        return null;
    }

}
