/*
 * Builds a whole receipt as one byte array of printer commands and GBK text. buildTicket creates a
 * single ByteArrayOutputStream and hands it to each private writer in turn: header, one block per
 * product with separator rules, totals, company footer, then an optional payment QR code. Each
 * writer appends text, ends each line with a 0x0A line feed, and switches styles through the
 * nested EscPos helpers. Style state stays in the printer between writes, so each size or bold
 * switch is turned off after its lines. Dictionary lookups fall back to the raw code, and null
 * fields print as empty text or zero.
 */
package com.brilalio.distribution.printer;

import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.OrderPrintCompanyBean;
import com.brilalio.distribution.bean.OrderPrintDictBean;
import com.brilalio.distribution.bean.OrderProductSnapshotBean;
import com.brilalio.distribution.helper.DeliveryFlowHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * 打印模板
 */
public final class PrintTicketEscBuilder {

    private static final boolean SLAVE_PRINT_ALONE = true;
    /**
     * All ticket text and the QR data are encoded with this charset, so characters GBK cannot map
     * turn into the charset's replacement bytes.
     */
    private static final Charset GBK = Charset.forName("GBK");

    /**
     * Passed to writeQrCode, which caps it at 15.
     */
    private static final int QR_MODULE_SIZE = 8;
    /** M 纠错 */
    private static final int QR_ERROR_LEVEL_M = 0x31;
    private PrintTicketEscBuilder() {
    }

    /**
     * Throws IOException when order or the product list is null, but orderPrintDictBean may be
     * null. Only the exact ticketMode "slave" selects the slave path. newDeliveryFlow picks the
     * title base and which assign number is printed. Each call returns a new array.
     */
    public static byte[] buildTicket(OrderInfoBean order, OrderPrintDictBean orderPrintDictBean, ArrayList<OrderProductSnapshotBean> orderProductBeanList, String ticketMode, boolean newDeliveryFlow) throws IOException {
        if (order == null || orderProductBeanList == null) {
            throw new IOException("打印数据不完整");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Resets the printer at the start so alignment and size left by an earlier job do not
        // carry into this ticket.
        EscPos.writeInit(bos);

        String title = buildTicketTitle(order, newDeliveryFlow, ticketMode);
        // Counts earlier print records, or 0 when there is no list. With 0 the count line is
        // skipped; with 2 records it prints "2)".
        int attempt = order.getPrintHistoryList()!=null ? order.getPrintHistoryList().size() : 0;

        EscPos.alignCenter(bos);
        EscPos.doubleSizeOn(bos);
        EscPos.boldOn(bos);
        bos.write(("").getBytes(GBK));
        bos.write(new byte[]{0x0A});
        EscPos.doubleSizeOff(bos);
        EscPos.boldOff(bos);
        EscPos.normalSize(bos);

        bos.write((title).getBytes(GBK));
        bos.write(new byte[]{0x0A});
        if (attempt > 0) {
            bos.write(("" + attempt + ")").getBytes(GBK));
            bos.write(new byte[]{0x0A});
        }
        // The header above is centred, and everything from here on is left-aligned.
        EscPos.alignLeft(bos);

        if (order.getExpectedDeliveryTime() != null && !order.getExpectedDeliveryTime().isEmpty()) {
            EscPos.doubleSizeOn(bos);
            bos.write(("" + order.getExpectedDeliveryTime() + "").getBytes(GBK));
            bos.write(new byte[]{0x0A});
            EscPos.doubleSizeOff(bos);
        }
        EscPos.doubleSizeOn(bos);
        bos.write(("" + nz(order.getLineName())).getBytes(GBK));
        bos.write(new byte[]{0x0A});
        EscPos.doubleSizeOff(bos);

        if (order.getDeliverySeqNo() != null && !order.getDeliverySeqNo().isEmpty()) {
            bos.write(new byte[]{0x0A});
            EscPos.doubleSizeOn(bos);
            bos.write(("" + order.getDeliverySeqNo()).getBytes(GBK));
            bos.write(new byte[]{0x0A});
            EscPos.doubleSizeOff(bos);
            bos.write(new byte[]{0x0A});
        }
        bos.write(("" + PrintTimeFormat.printNowMinute()).getBytes(GBK));
        bos.write(new byte[]{0x0A});
        // The old flow prints getAssignNo and the new flow prints getOrderAssignNo. The delivery
        // line below uses getAssignNo in both flows.
        String assign = !newDeliveryFlow?nz(order.getAssignNo()) : nz(order.getOrderAssignNo());
        bos.write(("" + nz(order.getOrderNo()) + " | " + assign + " | " + mapOrderSource(orderPrintDictBean, order.getOrderSource())).getBytes(GBK));
        bos.write(new byte[]{0x0A});

        if(order.getDeliveryNo()!= null && !order.getDeliveryNo().isEmpty()){
            bos.write(("" + order.getDeliveryNo() + " | " + nz(order.getAssignNo())).getBytes(GBK));
            bos.write(new byte[]{0x0A});
        }
        // formatMdHm returns empty text for an unparseable time, so the line still prints with
        // only the separator and the payment name.
        bos.write(("" + PrintTimeFormat.formatMdHm(order.getPayTime()) + " | " + mapPay(orderPrintDictBean, order.getPayMethod())).getBytes(GBK));
        bos.write(new byte[]{0x0A});
        bos.write(("" + PrintTimeFormat.formatMdHm(order.getOrderTime()) + " | " + nz(order.getPlaceOrderMan())).getBytes(GBK));
        bos.write(new byte[]{0x0A});
        // Empty unless both ends parse, but the line feed is still written, so the ticket shows a
        // blank line.
        bos.write(("" + PrintTimeFormat.formatAppointRange(order.getAppointDeliveryStartTime(), order.getAppointDeliveryEndTime(), order.getAppointDeliveryStartTimeStr(), order.getAppointDeliveryEndTimeStr())).getBytes(GBK));
        bos.write(new byte[]{0x0A});
        bos.write(("" + nz(order.getMerchantTelephone()) + "" + nz(order.getRelationSalesmanName(), "")).getBytes(GBK));
        bos.write(new byte[]{0x0A});
        bos.write(("" + nz(order.getConsigneeMerchantName()) + "" + nz(order.getConsigneeName())).getBytes(GBK));
        bos.write(new byte[]{0x0A});
        bos.write(new byte[]{0x0A});
        String addr = formatAddress(order);
        bos.write(("" + nz(order.getConsigneeTelephone()) + ", " + addr).getBytes(GBK));
        bos.write(new byte[]{0x0A});

        //写订单备注
        EscPos.doubleSizeOn(bos);
        bos.write(("" + nz(order.getRemark(), "")).getBytes(GBK));
        bos.write(new byte[]{0x0A});
        EscPos.doubleSizeOff(bos);
        bos.write(new byte[]{0x0A});
        separator(bos);

        // Any mode other than exactly "slave", including null, is treated as a main ticket.
        boolean isSlavePrint = "slave".equals(ticketMode);
        // A separator follows every product, the last one included, so the summary starts below a
        // rule. An empty list goes straight to the summary with a count of 0.
        for (OrderProductSnapshotBean p : orderProductBeanList) {
            productBlock(bos, p, order, isSlavePrint);
            separator(bos);
        }

        writeProductSummary(bos, order, orderProductBeanList);
        writeFooter(bos,order,orderPrintDictBean);
        //写支付码
        writePaymentQrCodeIfNeeded(bos, order);
        bos.write(new byte[]{0x0A});
        bos.write(new byte[]{0x0A});
        return bos.toByteArray();
    }

    /** 商品区 */
    private static void productBlock(ByteArrayOutputStream bos, OrderProductSnapshotBean p, OrderInfoBean order,boolean isAlertPrint) throws IOException {
        // Only the name and specification lines are double size; quantity, price and weight print
        // at normal size.
        EscPos.doubleSizeOn(bos);
        String plLabel = isAlertPrint ? "" : "";
        String kind = productTypeLabel(p);
        bos.write((plLabel +""+ nz(p.getProductName()) + "-" + kind).getBytes(GBK));
        bos.write(new byte[]{0x0A});
        bos.write(("" + nz(p.getSpecificationName())).getBytes(GBK));
        bos.write(new byte[]{0x0A});
        EscPos.doubleSizeOff(bos);
        // A null quantity counts as 0, both here and in the summary total.
        BigDecimal q = nz(p.getPurchasedNum());
        String qtyStr = strip(q);
        bos.write(("" + qtyStr + " " + nz(p.getUnit())).getBytes(GBK));
        bos.write(new byte[]{0x0A});
        // The unit price is shown only when the order's flag is exactly "1" and the product has a
        // price.
        if (isDisplayUnitPrice(order) && p.getSpecificationUnitPrice() != null) {
            bos.write((p.getSpecificationUnitPrice().stripTrailingZeros().toPlainString() + ""+ nz(p.getUnit())).getBytes(GBK));
            bos.write(new byte[]{0x0A});
        }
        // The weight line is printed only for fractional quantities. 2.00 strips to scale 0 and is
        // skipped, while 1.5 has scale 1. Weight × quantity is rounded HALF_UP to 3 places: 0.3333
        // × 1.5 = 0.49995 → 0.500, which prints as "0.5".
        if (q.stripTrailingZeros().scale() > 0) {
            BigDecimal totalW = nz(p.getWeight())
                    .multiply(q)
                    .setScale(3, RoundingMode.HALF_UP);
            bos.write(("" + strip(totalW)).getBytes(GBK));
            bos.write(new byte[]{0x0A});
        }
    }

    /**
     * A null or any other flag value hides the prices.
     */
    private static boolean isDisplayUnitPrice(OrderInfoBean o) {
        return "1".equals(o.getDisplayProductUnitPriceFlag());
    }

    private static void writeProductSummary(ByteArrayOutputStream bos, OrderInfoBean order, ArrayList<OrderProductSnapshotBean> list) throws IOException {
        BigDecimal count = BigDecimal.ZERO;
        for (OrderProductSnapshotBean p : list) {
            // Adds up the quantities of every line, for example 1.5 + 2 = 3.5.
            count = count.add(nz(p.getPurchasedNum()));
        }
        // Uses the product price, falling back to the total price and then to zero, and subtracts
        // refunds: 100 − 12.5 prints "87.5".
        BigDecimal product = order.getProductPrice() != null ? order.getProductPrice() : nz(order.getTotalPrice());
        product = product.subtract(nz(order.getRefundPrice()));//减去退款金额
        // Points deduction plus red packet amount, each null treated as 0.
        BigDecimal deduction = nz(order.getPointDeductionPrice()).add(nz(order.getRedPacketAmount()));
        boolean hasPrice = isDisplayUnitPrice(order);
        // The payable amount is printed as the order gives it and is not recomputed from product,
        // shipping and deduction. Without the flag, only the count is printed.
        if ( hasPrice) {
            bos.write(("" + strip(count)).getBytes(GBK));
            bos.write(new byte[]{0x0A});
            bos.write(("" + strip(product)).getBytes(GBK));
            bos.write(new byte[]{0x0A});
            bos.write(("" + strip(nz(order.getShippingPrice()))).getBytes(GBK));
            bos.write(new byte[]{0x0A});
            bos.write(("" + strip(deduction)).getBytes(GBK));
            bos.write(new byte[]{0x0A});
            bos.write(("" + strip(nz(order.getPayablePrice()))).getBytes(GBK));
            bos.write(new byte[]{0x0A});
        } else {
            bos.write(("" + strip(count)).getBytes(GBK));
            bos.write(new byte[]{0x0A});
        }
    }

    private static void writeFooter(ByteArrayOutputStream bos, OrderInfoBean order, OrderPrintDictBean dict) throws IOException {
        OrderPrintCompanyBean c = null;
        // The company is looked up by shop id. Its lines are skipped when the dictionary, its map
        // or the shop id is null, or when the map has no entry.
        if (dict != null && dict.getCompany() != null && order.getShopId() != null) {
            c = dict.getCompany().get(order.getShopId());
        }
        bos.write(new byte[]{0x0A});
        // This notice prints on every ticket, whether or not a company is found.
        bos.write(("温馨提示：超过24小时若无质量问题不受理退货").getBytes(GBK));
        bos.write(new byte[]{0x0A});
        if (c != null) {
            bos.write(("" + nz(c.getName())).getBytes(GBK));
            bos.write(new byte[]{0x0A});
            bos.write(("" + nz(c.getAddress())).getBytes(GBK));
            bos.write(new byte[]{0x0A});
            bos.write(("" + nz(c.getTel())).getBytes(GBK));
            bos.write(new byte[]{0x0A});
        }
    }

    /** 需要时打印支付二维码 */
    private static void writePaymentQrCodeIfNeeded(ByteArrayOutputStream bos, OrderInfoBean order) throws IOException {
        // Two gates apply: the helper must allow the code, and the URL must be non-empty.
        if (!DeliveryFlowHelper.shouldPrintPaymentQrCode(order)) {
            return;
        }
        String payUrl = order.getOrderQRcodeUrl();
        if (payUrl == null || payUrl.isEmpty()) {
            return;
        }
        bos.write(new byte[]{0x0A});
        EscPos.alignCenter(bos);
        EscPos.writeQrCode(bos, payUrl, QR_MODULE_SIZE, QR_ERROR_LEVEL_M);
        // Resets all print modes after the symbol, which also clears alignment, so left alignment
        // is set again afterwards.
        EscPos.writeInit(bos);
        EscPos.alignLeft(bos);
    }

    /**
     * 小票标题：按配送流程选择，从单追加后缀。
     */
    private static String buildTicketTitle( OrderInfoBean order, boolean newDeliveryFlow, String typeOfInvokePrint ) {
        String base = newDeliveryFlow ? "" : "";
        // Uses the same exact "slave" test as buildTicket.
        boolean isAlertPrint = "slave".equals(typeOfInvokePrint);
        if (!isAlertPrint) {
            return base;//主单
        }
        return base + "";
    }

    private static String productTypeLabel(OrderProductSnapshotBean p) {
        Long providerId = p.getProviderId();
        Integer shopId = p.getRelatedErpShopId();
        // A missing or zero provider id is checked first.
        if (providerId == null || providerId == 0L) {
            return "";
        }
        // The null check comes before the Integer comparison, so unboxing shopId cannot fail here.
        // Negative providers and other shops fall to the last return.
        if (providerId > 0 && shopId != null && shopId == 250) {
            return "";
        }
        return "";
    }

    private static String formatAddress(final OrderInfoBean o) {
        String ad = nz(o.getAddressDistrictName());
        String as = nz(o.getAddressStreetName());
        String ca = nz(o.getConsigneeAddress());
        // When district and street are both empty, only the consignee address is used; otherwise
        // all three parts are joined.
        if (ad.isEmpty() && as.isEmpty()) {
            return ca;
        }
        return ad + "" + as + "" + ca;
    }

    /**
     * Prints a fixed rule of 32 dashes and a line feed.
     */
    private static void separator(ByteArrayOutputStream bos) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append('-');
        }
        bos.write(sb.toString().getBytes(GBK));
        bos.write(new byte[]{0x0A});
    }

    /**
     * If the dictionary or its map is absent, or the code has no entry, the code itself is
     * printed, as empty text when null.
     */
    private static String mapOrderSource(final OrderPrintDictBean dict, final String code) {
        if (dict == null || dict.getOrderSource() == null) {
            return nz(code);
        }
        String s = dict.getOrderSource().get(code);
        return s != null ? s : nz(code);
    }

    /**
     * Uses the same fallback as mapOrderSource, applied to the payment-method map.
     */
    private static String mapPay(final OrderPrintDictBean dict, final String code) {
        if (dict == null || dict.getPaymethod() == null) {
            return nz(code);
        }
        String s = dict.getPaymethod().get(code);
        return s != null ? s : nz(code);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /**
     * Unlike the one-argument form, this also treats empty text as missing and returns dft.
     */
    private static String nz(String s, String dft) {
        return s == null || s.isEmpty() ? dft : s;
    }

    private static BigDecimal nz(BigDecimal v) {
        return v == null ? BigDecimal.ZERO : v;
    }

    /**
     * Removes trailing zeros without using exponent form: 12.50 → "12.5", and 100, which strips to
     * 1E+2, still prints as "100".
     */
    private static String strip(BigDecimal d) {
        if (d == null) {
            return "0";
        }
        return d.stripTrailingZeros().toPlainString();
    }

    /**
     * Each method writes one fixed command sequence to the stream and keeps no state of its own.
     */
    private static final class EscPos {

        static void writeInit(ByteArrayOutputStream bos) throws IOException {
            bos.write(new byte[]{0x1B, 0x40});
        }

        static void alignLeft(ByteArrayOutputStream bos) throws IOException {
            bos.write(new byte[]{0x1B, 0x61, 0x00});
        }

        static void alignCenter(ByteArrayOutputStream bos) throws IOException {
            bos.write(new byte[]{0x1B, 0x61, 0x01});
        }

        static void boldOn(ByteArrayOutputStream bos) throws IOException {
            bos.write(new byte[]{0x1B, 0x45, 0x01});
        }

        static void boldOff(ByteArrayOutputStream bos) throws IOException {
            bos.write(new byte[]{0x1B, 0x45, 0x00});
        }

        /** 宽+高双倍 */
        static void doubleSizeOn(ByteArrayOutputStream bos) throws IOException {
            bos.write(new byte[]{0x1D, 0x21, 0x11});
        }

        static void doubleSizeOff(ByteArrayOutputStream bos) throws IOException {
            bos.write(new byte[]{0x1D, 0x21, 0x00});
        }

        static void normalSize(ByteArrayOutputStream bos) throws IOException {
            bos.write(new byte[]{0x1D, 0x21, 0x00});
        }

        /**
         * GS ( k 指令写入二维码数据。
         */
        static void writeQrCode(ByteArrayOutputStream bos, String data, int moduleSize, int errorLevelChar) throws IOException {
            // Caps the module size at 15.
            int mod = Math.min(15, moduleSize);
            // These GS ( k commands must run in order: set size, set error level, store the data
            // with its length, then print the stored symbol.
            bos.write(new byte[]{0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, (byte) mod});
            bos.write(new byte[]{0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45, (byte) errorLevelChar});
            byte[] dataBytes = data.getBytes(GBK);
            // The length counts the data plus the 3 command bytes and is split into low and high
            // bytes. 40 data bytes give 43 → (43, 0), and 300 give 303 → (47, 1).
            int storePl = dataBytes.length + 3;
            bos.write(new byte[]{
                    0x1D, 0x28, 0x6B,
                    (byte) (storePl % 256), (byte) (storePl / 256),
                    0x31, 0x50, 0x30
            });
            bos.write(dataBytes);
            bos.write(new byte[]{0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30});
        }
    }
}
