/*
 * Merges a list of orders into one ESC/POS summary sheet. Product snapshots are grouped by
 * specification id, adding up the purchased quantity and weight × quantity per group. The groups
 * are split into pages of PRODUCTS_PER_PAGE. Every page repeats a header carrying the shared print
 * time, random tag, joined assignment numbers, order count and total weights, and ends with a
 * footer. The print time and random tag are computed once, so all pages of one sheet match.
 */
package com.brilalio.distribution.printer;

import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.OrderProductSnapshotBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 汇总单 ESC/POS：多页打印、商品明细区加粗。
 * <p>
 * 版式：标题、单据摘要、商品汇总与实线分割（商品名加粗）、小尾巴。
 * 配送线路固定为 "-"。
 */
public final class SummarySheetEscBuilder {

    /** 每页最多打印多少个商品（规格行）。 */
    private static final int PRODUCTS_PER_PAGE = 10;
    private static final Charset GBK = Charset.forName("");

    private SummarySheetEscBuilder() {}

    /**
     * 将当前列表合并为单份汇总小票（可能多页）。
     */
    public static byte[] buildSummarySheet(List<OrderInfoBean> orders) throws IOException {
        // An empty or null list is rejected with an IOException instead of printing an empty
        // sheet.
        if (orders == null || orders.isEmpty()) {
            throw new IOException("");
        }
        // LinkedHashMap keeps the groups in the order their specification ids first appear, which
        // fixes the printed order.
        LinkedHashMap<Long, AggLine> agg = new LinkedHashMap<>();
        BigDecimal totalReferenceWeight = BigDecimal.ZERO;
        BigDecimal weightBySpecSum = BigDecimal.ZERO;
        int orderTaskCount = orders.size();
        StringBuilder assignNoJoin = new StringBuilder();
        // Every order counts toward orderTaskCount and the joined assignment numbers, even one
        // with no product snapshots.
        for (OrderInfoBean o : orders) {
            // Null or empty assignment numbers are skipped, and a comma goes only between kept
            // values, for example A1,A3 when the second order has none.
            if (o.getAssignNo() != null && !o.getAssignNo().isEmpty()) {
                if (assignNoJoin.length() > 0) {
                    assignNoJoin.append(",");
                }
                assignNoJoin.append(o.getAssignNo());
            }
            if (o.getOrderProductSnapshotList() == null) {
                continue;
            }
            for (OrderProductSnapshotBean p : o.getOrderProductSnapshotList()) {
                // Snapshots that are null or have no specification id cannot be grouped and are
                // left out of every total.
                if (p == null || p.getSpecificationId() == null) {
                    continue;
                }
                Long sid = p.getSpecificationId();
                AggLine line = agg.get(sid);
                // Name, specification, unit and provider come from the first snapshot seen for an
                // id; later snapshots with the same id only add to the quantities.
                if (line == null) {
                    line = new AggLine();
                    line.productName = nz(p.getProductName());
                    line.specName = nz(p.getSpecificationName());
                    line.unit = nz(p.getUnit());
                    line.provider = nz(p.getProviderName());
                    line.specId = sid;
                    agg.put(sid, line);
                }
                // A null quantity or weight counts as zero, so spec 7 with (qty 2, weight 0.5) and
                // (qty 3, weight null) ends with qty 5 and weightSum 1.0.
                BigDecimal q = p.getPurchasedNum() != null ? p.getPurchasedNum() : BigDecimal.ZERO;
                BigDecimal w = p.getWeight() != null ? p.getWeight() : BigDecimal.ZERO;
                line.qty = line.qty.add(q);
                BigDecimal lineWeight = w.multiply(q);
                line.weightSum = line.weightSum.add(lineWeight);
            }
        }
        // Both header totals add the same per-group weightSum values, so they always print equal.
        for (AggLine l : agg.values()) {
            totalReferenceWeight = totalReferenceWeight.add(l.weightSum);
            weightBySpecSum = weightBySpecSum.add(l.weightSum);
        }
        String printTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // The hex form of the current millisecond time is used as the sheet's tag on every page
        // header and footer.
        String footerRandom = Long.toHexString(System.currentTimeMillis());
        List<AggLine> all = new ArrayList<>(agg.values());
        List<List<AggLine>> pages = paginate(all, PRODUCTS_PER_PAGE);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(new byte[] {});
        // Each page prints a full header, its product blocks with a separator after each one, and
        // a footer with its page number.
        for (int p = 0; p < pages.size(); p++) {
            writeHeader(
                    bos,
                    printTime,
                    footerRandom,
                    assignNoJoin.toString(),
                    "-",
                    orderTaskCount,
                    totalReferenceWeight,
                    weightBySpecSum,
                    p + 1,
                    pages.size());
            for (AggLine line : pages.get(p)) {
                writeLine(bos, line.productName + " " + line.specName, true);
                writeLine(bos, "" + line.provider, false);
                writeLine(bos, "" + strip(line.qty) + line.unit + ""
                        + strip(line.weightSum) + "", true);
                separator(bos);
            }
            writeFooter(bos, footerRandom, p + 1, pages.size());
        }
        bos.write(new byte[] {});
        bos.write(new byte[] {});
        return bos.toByteArray();
    }

    /**
     * Splits the list into copies of at most perPage items each, so 23 groups become pages of 10,
     * 10 and 3. An empty list still yields one empty page, so a sheet with no valid snapshots
     * still prints a header and footer.
     */
    private static List<List<AggLine>> paginate(List<AggLine> all, int perPage) {
        List<List<AggLine>> pages = new ArrayList<>();
        for (int i = 0; i < all.size(); i += perPage) {
            pages.add(new ArrayList<>(all.subList(i, Math.min(i + perPage, all.size()))));
        }
        if (pages.isEmpty()) {
            pages.add(new ArrayList<>());
        }
        return pages;
    }

    private static void writeHeader(
            ByteArrayOutputStream bos,
            String printTime,
            String footerRandom,
            String assignNoStr,
            String lineName,
            int orderTaskCount,
            BigDecimal totalReferenceWeight,
            BigDecimal weightBySpecSum,
            int pageNum,
            int totalPages) throws IOException {
        bos.write(new byte[] {});
        writeLine(bos, "", true);
        // The page number is added to the heading only when there is more than one page.
        if (totalPages > 1) {
            writeLine(bos, "" + pageNum + "/" + totalPages
                    + ")", true);
        } else {
            writeLine(bos, "", true);
        }
        bos.write(new byte[] {});
        writeLine(bos, "" + printTime + " | " + footerRandom, false);
        // An empty assignment string prints as "-".
        writeLine(bos, "" + (assignNoStr.isEmpty() ? "-" : assignNoStr), false);
        writeLine(bos, "" + lineName, true);
        writeLine(bos, "" + orderTaskCount, true);
        writeLine(bos, "" + strip(totalReferenceWeight) + "", true);
        writeLine(bos, "" + strip(weightBySpecSum) + "", true);
        separator(bos);
    }

    private static void writeFooter(ByteArrayOutputStream bos, String footerRandom, int pageNum, int totalPages) throws IOException {
        bos.write(new byte[] {});
        // 小尾巴：随机串，多页时附带页码
        String tail = totalPages > 1
                ? footerRandom + " (" + pageNum + "/" + totalPages + ""
                : footerRandom + "";
        writeLine(bos, tail, false);
        bos.write(new byte[] {});
        bos.write(new byte[] {});
    }

    /**
     * 由 32 个 '-' 组成的分割线。
     */
    private static void separator(ByteArrayOutputStream bos) throws IOException {
        writeLineRaw(bos, "--------------------------------", false);
    }

    /**
     * All callers go through this wrapper, which passes straight to writeLineRaw.
     */
    private static void writeLine(ByteArrayOutputStream bos, String text, boolean bold) throws IOException {
        writeLineRaw(bos, text, bold);
    }

    /**
     * When bold is true, the text is placed between the bold start and end writes, so bold applies
     * only to this line.
     */
    private static void writeLineRaw(ByteArrayOutputStream bos, String text, boolean bold) throws IOException {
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
     * A null value prints as "0", and others lose trailing zeros without exponent form, so 2.500
     * prints as 2.5.
     */
    private static String strip(BigDecimal v) {
        if (v == null) {
            return "0";
        }
        return v.stripTrailingZeros().toPlainString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /**
     * One aggregated specification line; qty and weightSum start at zero so the first add works
     * without a null check.
     */
    private static class AggLine {
        String productName;
        String specName;
        String unit;
        String provider;
        Long specId;
        BigDecimal qty = BigDecimal.ZERO;
        BigDecimal weightSum = BigDecimal.ZERO;
    }
}
