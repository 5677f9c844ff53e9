/*
 * Maps an order's payment type code to the Chinese label shown in the app. Several codes share one
 * label. "micropay" is labelled as not yet paid.
 */
package com.brilalio.distribution.helper;

public class OrderPayDisplayType {
    /**
     * payType must not be null, because a switch on a null String throws NullPointerException.
     * Matching is exact and case-sensitive. Any code not listed returns an empty string.
     */
    public static String showPayDisplayType(String payType) {
            switch (payType){
                case "ali":
                    return  "支付宝付款";
                case "alipayums":
                    return  "支付宝付款";
                case "weixin":
                    return  "微信付款";
                case "cash":
                    return "现金支付";
                case "weixinums":
                    return "微信支付";
                case "lkl_ali_pay":
                    return "支付宝支付";
                case "lkl_wx_pay":
                    return "微信支付";
                case "weixin_transfer":
                    return "微信转账";
                case "ali_transfer":
                    return "支付宝转账";
                case "company":
                    return "企业支付";
                case "cod":
                    return "货到付款";
                case "abc":
                    return "农行转账";
                case "icbc":
                    return "工行转账";
                case "psbc":
                    return "邮政转账";
                case "mybank_pay":
                    return "网商银行支付";
                case "aliums":
                    return "支付宝支付";
                case "weixin_dhjt_scan":
                    return "微信支付";
                case "ums_wallet_pay":
                    return "银联商务支付";
                case "yue":
                    return "余额支付";
                case "micropay":
                    return "付款码支付（未支付）";//未付款
                case "aliums_dhjt_scan":
                    return "支付宝支付";
                case "qrcode":
                    return "扫码支付";
                case "refund_diff":
                    return "补差价";
                case "yue_transfer":
                    return "余额支付(到付)";
                default:
                    return "";
            }
    }
}
