/*
 * Builds the ESC/POS byte stream for one refund ticket. build resets the printer and prints a
 * centred, enlarged, bold heading, then the customer and route lines. Each returned product gets
 * an enlarged bold block closed by a dashed separator, and tail then adds order details, codes
 * resolved through the task's dictionaries, the workflow history and the page footer. Every line
 * goes through line, which encodes the text as GBK and appends a line feed. Each print mode
 * switched on is switched off before the next section, because the printer keeps a mode until it
 * is changed.
 */
package com.brilalio.distribution.printer;

import com.brilalio.distribution.bean.refund.RefundCauseDict;
import com.brilalio.distribution.bean.refund.RefundOrderTaskBean;
import com.brilalio.distribution.bean.refund.RefundProductSnapshotBean;
import com.brilalio.distribution.bean.refund.RefundWorkflowRecordBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 退货单小票 ESC/POS：订单列表数据为 {@link RefundOrderTaskBean}。
 * <p>
 * 版式：抬头 → 客户摘要 → 商品与虚线分割 → 其他信息 → 工作流。
 */
public final class RefundTaskEscBuilder {

    /**
     * 分割线中 '-' 的个数。
     */
    private static final int SEPARATOR_DASH_COUNT = 48;
    /**
     * Shared encoder for all printed text; characters GBK cannot represent are replaced by
     * String.getBytes with the charset's replacement bytes rather than raising an error.
     */
    private static final Charset GBK = Charset.forName("GBK");

    private RefundTaskEscBuilder() {}

    /**
     * @param task 退货任务（含工作流与字典）
     * @param returnReason 退换货原因文本
     * @param ticketIndex 当前张号，从 1 开始
     * @param ticketTotal 退货单总张数
     * @param footerRandom 小尾巴中的随机串
     */
    public static byte[] build(RefundOrderTaskBean task, String returnReason, int ticketIndex, int ticketTotal, String footerRandom)
            throws IOException {
        // The whole ticket is assembled in memory and returned as one array, so nothing reaches
        // the printer until build returns.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // ESC @ resets the printer, so modes left over from an earlier job cannot affect this
        // ticket.
        bos.write(new byte[] {0x1B, 0x40});
        bos.write(new byte[] {0x0A});

        // Centre alignment, double size and bold are set only for the heading and are undone in
        // reverse order below; without that reset every following line would print centred and
        // enlarged.
        bos.write(new byte[] {0x1B, 0x61, 0x01});
        setCharSize(bos, true);
        bos.write(new byte[] {0x1B, 0x45, 0x01});
        bos.write("".getBytes(GBK));
        bos.write(new byte[] {0x0A});
        bos.write(new byte[] {0x1B, 0x45, 0x00});
        setCharSize(bos, false);
        bos.write(new byte[] {0x1B, 0x61, 0x00});
        bos.write(new byte[] {0x0A});
        bos.write(new byte[] {0x0A});

        // Each customer field goes through nz, so a null getter result prints as an empty value
        // instead of the text "null".
        line(bos, "" + nz(task.getRegisterTelephone()) + " ");
        line(bos, "" + nz(task.getConsigneeTelephone()) + " ");
        line(bos, "" + nz(task.getConsigneeName()) + " ");
        line(bos, "" + nz(task.getConsigneeMerchantName()) + " ");
        line(bos, "" + nz(task.getConsigneeAddress()) + " ");

        line(bos, "" + nz(task.getLineName()) + " ");
        line(bos, "" + nz(task.getSalesmanName()) + " ");

        bos.write(new byte[] {0x0A});

        // Opens the product section; each product then writes its own closing separator, so with n
        // products there are n + 1 dashed lines, and only this one when the list is null or empty.
        separator(bos);

        List<RefundProductSnapshotBean> snapshots = task.getRefundOrderProductSnapshotList();
        if (snapshots != null) {
            for (RefundProductSnapshotBean p : snapshots) {
                refundProductItem(bos, p);
                separator(bos);
            }
        }

        tail(bos, task, returnReason, ticketIndex, ticketTotal, footerRandom);
        bos.write(new byte[] {0x0A});
        bos.write(new byte[] {0x0A});
        return bos.toByteArray();
    }

    /**
     * Writes everything after the product list. The task's dictionaries resolve order type, pay
     * method and refund method codes into text, and the workflow records become numbered lines.
     * The footer combines footerRandom with the ticket index and total, and the section ends with
     * a separator.
     */
    private static void tail(
            ByteArrayOutputStream bos,
            RefundOrderTaskBean task,
            String returnReason,
            int ticketIndex,
            int ticketTotal,
            String footerRandom) throws IOException {
        bos.write(new byte[] {0x0A});
        // The dictionary holder may be null; each lookup below then receives a null map and prints
        // the dictLookup fallback.
        RefundCauseDict dict = task.getDict();
        line(bos, "" + nz(returnReason) + " ");
        line(bos, "" + nz(task.getDescription()) + " ");
        line(bos, "" + nz(task.getRefundOrderNo()));
        line(bos, "" + dictLookup(dict != null ? dict.getOrderTypeDict() : null, task.getOrderType()));
        line(bos, "" + nz(task.getWarehouseName()));
        // Money fields use nzOrZero, so a blank or whitespace-only amount prints the fallback
        // instead of the raw blank text.
        line(bos, "" + nzOrZero(task.getAmount()));
        line(bos, "" + nzOrZero(task.getPoundageAmount()));
        line(bos, "" + nzOrZero(task.getReturnShippingPrice()));

        line(bos, "" + nz(task.getOrderNo()) + " ");
        line(bos, "" + nz(task.getDeliveryNo()) + " ");
        line(bos, "" + dictLookup(dict != null ? dict.getOrderPayMethodDict() : null, task.getPayMethod()));
        line(bos, "" + dictLookup(dict != null ? dict.getRefundMethodDict() : null, task.getRefundMethod()));
        // A fetch line is printed only for fetch status 1 or 3; any other status leaves it out.
        if (task.getFetchStatus() == 1 || task.getFetchStatus() == 3) {
            String fetchWay = task.getFetchStatus() == 1 ? "" : "";
            line(bos, "" + fetchWay + " ");
        }

        List<RefundWorkflowRecordBean> wf = task.getWorkflowNodeAndRecordStatusList();
        if (wf != null) {
            // The loop index is passed on so each record is numbered from 1 and the first record
            // can use its own layout.
            for (int i = 0; i < wf.size(); i++) {
                appendWorkflowLine(bos, wf.get(i), i);
            }
        }

        bos.write(new byte[] {0x0A});
        separator(bos);
        // Footer text is built from the 1-based ticketIndex and ticketTotal, for example ticket 2
        // of 3.
        String tail = "" + ticketIndex + "" + ticketTotal
                + "";
        String fr = nz(footerRandom);
        String rptStr = fr + " " + tail + "";
        bos.write(new byte[] {0x0A});
        line(bos, rptStr);
        bos.write(new byte[] {0x0A});
        separator(bos);
    }

    /**
     * Prints one workflow record, numbered index + 1. The first record always shows operator,
     * action and time on a single line. A later record shows its description on the numbered line
     * when actEmpty holds. Otherwise it shows the time on that line and puts the description on a
     * line of its own. Null records are skipped without using up a number.
     */
    private static void appendWorkflowLine(ByteArrayOutputStream bos, RefundWorkflowRecordBean w, int index)
            throws IOException {
        if (w == null) {
            return;
        }
        String op = nz(w.getRefundOrderOperator());
        String act = nz(w.getAuditRecordStatus());
        String desc = nz(w.getAuditDescription());
        String timeStr = workflowTime(w);
        if (index == 0) {
            line(bos, (index + 1) + "" + op + "" + act
                    + "" + timeStr);
            return;
        }
        // Both branches of opEmpty produce the same layout, so in practice only actEmpty decides
        // the output.
        boolean opEmpty = "".equals(op) || "".equals(op);
        boolean actEmpty = "".equals(act) || "".equals(act);
        if (opEmpty) {
            if (actEmpty) {
                line(bos, (index + 1) + "" + op + "" + act
                        + "" + desc);
            } else {
                line(bos, (index + 1) + "" + op + "" + act
                        + "" + timeStr);
                line(bos, "" + desc);
            }
        } else {
            if (actEmpty) {
                line(bos, (index + 1) + "" + op + "" + act
                        + "" + desc);
            } else {
                line(bos, (index + 1) + "" + op + "" + act
                        + "" + timeStr);
                line(bos, "" + desc);
            }
        }
    }

    /**
     * Prefers the trimmed preformatted createTimeStr; otherwise it treats createTime as epoch
     * milliseconds and formats it with a China-locale SimpleDateFormat; with neither it returns
     * the fallback.
     */
    private static String workflowTime(RefundWorkflowRecordBean w) {
        if (w.getCreateTimeStr() != null && !w.getCreateTimeStr().trim().isEmpty()) {
            return w.getCreateTimeStr().trim();
        }
        if (w.getCreateTime() != null) {
            // A new SimpleDateFormat is created per call because the class is not thread-safe and
            // keeps no shared formatter here.
            return new SimpleDateFormat("", Locale.CHINA).format(new Date(w.getCreateTime()));
        }
        return "";
    }

    /**
     * Prints one product in double size and bold, then resets both. A third-warehouse product gets
     * an extra marker line and a blank line first. Quantity and unit price are shown with
     * stripTrailingZeros().toPlainString(), so 2.500 prints as 2.5 and 100.00 as 100, never in
     * exponent form.
     */
    private static void refundProductItem(ByteArrayOutputStream bos, RefundProductSnapshotBean p) throws IOException {
        setCharSize(bos, true);
        bos.write(new byte[] {0x1B, 0x45, 0x01});
        if (Boolean.TRUE.equals(p.getIsThirdWarehouse())) {
            line(bos, "");
            bos.write(new byte[] {0x0A});
        }
        line(bos, "" + nz(p.getProductName()));
        String mid = "" + nz(p.getSpecificationName());
        // The provider is added to the specification line only when it is non-null and non-empty.
        if (p.getProviderName() != null && !p.getProviderName().isEmpty()) {
            mid = mid + "" + p.getProviderName() + "";
        }
        line(bos, mid);
        line(bos, ""
                + (p.getRefundNum() != null ? p.getRefundNum().stripTrailingZeros().toPlainString() : ""));
        line(bos, "" + (p.getSpecificationUnitPrice() != null
                ? p.getSpecificationUnitPrice().stripTrailingZeros().toPlainString()
                : ""));
        line(bos, "" + productTotalLine(p));
        bos.write(new byte[] {0x1B, 0x45, 0x00});
        setCharSize(bos, false);
    }

    /**
     * Prefers the trimmed totalRefundPrice text; otherwise it computes unit price × refund number
     * rounded HALF_UP to two decimals, for example 2.5 × 3 gives 7.50 and 1.335 × 1 gives 1.34;
     * when either number is null it returns the fallback.
     */
    private static String productTotalLine(RefundProductSnapshotBean p) {
        if (p.getTotalRefundPrice() != null && !p.getTotalRefundPrice().trim().isEmpty()) {
            return p.getTotalRefundPrice().trim();
        }
        if (p.getSpecificationUnitPrice() != null && p.getRefundNum() != null) {
            return p.getSpecificationUnitPrice().multiply(p.getRefundNum())
                    .setScale(2, RoundingMode.HALF_UP)
                    .toPlainString();
        }
        return "";
    }

    /**
     * Null or whitespace-only input gets the fallback; any other value is returned as given,
     * untrimmed.
     */
    private static String nzOrZero(String s) {
        if (s == null || s.trim().isEmpty()) {
            return "";
        }
        return s;
    }

    /**
     * Always prints exactly SEPARATOR_DASH_COUNT dashes followed by a line feed.
     */
    private static void separator(ByteArrayOutputStream bos) throws IOException {
        StringBuilder sb = new StringBuilder(RefundTaskEscBuilder.SEPARATOR_DASH_COUNT);
        for (int i = 0; i < SEPARATOR_DASH_COUNT; i++) {
            sb.append('-');
        }
        line(bos, sb.toString());
    }

    /**
     * Writes GS ! with 0x11 for double width and height, or 0x00 for normal size; the setting
     * stays in force until changed again.
     */
    private static void setCharSize(ByteArrayOutputStream bos, boolean largeText) throws IOException {
        if (largeText) {
            bos.write(new byte[] {0x1D, 0x21, 0x11});
        } else {
            bos.write(new byte[] {0x1D, 0x21, 0x00});
        }
    }

    private static void line(ByteArrayOutputStream bos, String text) throws IOException {
        bos.write(text.getBytes(GBK));
        bos.write(new byte[] {0x0A});
    }

    /**
     * Returns the fallback when the map is null, the code is null or the code has no entry, so an
     * unknown code never fails the ticket.
     */
    private static String dictLookup(Map<String, String> dict, String code) {
        if (dict == null || code == null) {
            return "";
        }
        String v = dict.get(code);
        return v != null ? v : "";
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
