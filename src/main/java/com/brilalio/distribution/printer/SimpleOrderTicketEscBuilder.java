/*
 * Builds a short ESC/POS order ticket from one OrderInfoBean as a byte array. It writes a bold
 * heading, then one line each for order number, assignment number, delivery number, delivery
 * window, merchant, contact with phone, address and remark. Null fields print as empty text
 * through nullToEmpty.
 */
package com.brilalio.distribution.printer;

import com.brilalio.distribution.bean.OrderInfoBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 订单简易小票 ESC/POS，排版精简。
 * <p>
 * 版式：抬头 → 订单编号 → 配送单号 → deliveryNo（非空时） → 送达时间 → 商户 → 联系人+手机 → 地址 → 备注。
 */
public final class SimpleOrderTicketEscBuilder {
    private static final Charset GBK = Charset.forName("");

    private SimpleOrderTicketEscBuilder() {}

    public static byte[] buildSimpleTicket(OrderInfoBean order) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(new byte[] {});
        bos.write(new byte[] {});

        writeLine(bos, "", true);
        bos.write(new byte[] {});

        writeLine(bos, "" + nullToEmpty(order.getOrderNo()));//订单编号
        writeLine(bos, "" + nullToEmpty(order.getAssignNo()));//配送单号
        // The delivery number line appears only when the value is non-null and non-empty; every
        // other line always prints.
        if(order.getDeliveryNo() != null && !order.getDeliveryNo().isEmpty()){
            writeLine(bos, "" + order.getDeliveryNo());
        }
        // The delivery window is printed as start ~ end; if either end is null only that side is
        // left blank.
        writeLine(bos, ""
                + nullToEmpty(order.getAppointDeliveryStartTime()) + " ~ "
                + nullToEmpty(order.getAppointDeliveryEndTime()));//送达时间
        writeLine(bos, "" + nullToEmpty(order.getConsigneeMerchantName()));//商户
        writeLine(bos, "" + nullToEmpty(order.getConsigneeName())
                + " " + nullToEmpty(order.getConsigneeTelephone()));//联系人
        writeLine(bos, "" + nullToEmpty(order.getConsigneeAddress()));//地址
        writeLine(bos, "" + nullToEmpty(order.getRemark()));


        bos.write(new byte[] {});
        bos.write(new byte[] {});
        return bos.toByteArray();
    }

    /**
     * When bold is true, the text is wrapped between the bold-on and bold-off writes, so bold
     * never carries over to the next line.
     */
    private static void writeLine(ByteArrayOutputStream bos, String text, boolean bold) throws IOException {
        if (bold) {
            bos.write(new byte[] {});
        }
        bos.write(text.getBytes(GBK));
        bos.write(new byte[] {});
        if (bold) {
            bos.write(new byte[] {});
        }
    }

    /**
     * Shorthand for a normal-weight line.
     */
    private static void writeLine(ByteArrayOutputStream bos, String text) throws IOException {
        writeLine(bos, text, false);
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
