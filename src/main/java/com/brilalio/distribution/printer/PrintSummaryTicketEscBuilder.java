/*
 * Turns a list of orders into one ESC/POS byte stream that prints a merged pick summary. build
 * runs PrintOrderPreprocessor on every order and keeps snapshots with a positive local count. It
 * can limit them by whether the unit is the full-box unit, then merges them by specification id
 * into AggSpec totals of quantity, item weight and box weight. The merged specs are sorted by
 * warehouse location and totalled. They are written as a summary block followed by pages of at
 * most ten specs, each page with a header, product blocks and a tail, and every helper appends
 * command bytes or GBK text to the shared ByteArrayOutputStream.
 */
package com.brilalio.distribution.printer;

import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.OrderProductSnapshotBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

 /**
  * 集合打印（ESC/POS）：每页固定 10 个 SKU。
  * <p>
 * 取所选订单中上货实到（realLocalNum）的商品快照，按规格合并，采购数为各订单合计；
 * 可按整件 / 非整件范围筛选。
  */
public final class PrintSummaryTicketEscBuilder {

	/**
	 * Specs per printed page; paginate cuts the sorted list into chunks of this size, so 23 specs
	 * print as pages of 10, 10 and 3.
	 */
	private static final int PAGE_SIZE = 10;

	/**
	 * Unit text that marks a full-box item; it drives the scope filter, and product blocks show
	 * every other unit in brackets before the name.
	 */
	private static final String UNIT_FULL_BOX = "件";

	/**
	 * Text is encoded with this charset before writing; String.getBytes substitutes the charset's
	 * replacement bytes for characters GBK cannot map.
	 */
	private static final Charset GBK = Charset.forName("GBK");

	private PrintSummaryTicketEscBuilder() {}

	public static byte[] build(List<OrderInfoBean> records) throws IOException {
		return build(records, ChecklistPrintScope.ALL);
	}

	/**
	 * Throws IOException when there are no records or when nothing passes the filters, and treats
	 * a null scope as ALL. The passed orders are modified: the preprocessor rewrites their lists
	 * and counts, and purchasedNum is overwritten below.
	 */
	public static byte[] build(List<OrderInfoBean> records, ChecklistPrintScope itemScope) throws IOException {
		if (records == null || records.isEmpty()) {
			throw new IOException("");
		}
		ChecklistPrintScope scope = itemScope != null ? itemScope : ChecklistPrintScope.ALL;
		for (OrderInfoBean o : records) {
			// Must run before filterLocalList, which reads the realLocalNum this call sets.
			PrintOrderPreprocessor.prepareOrderProductSnapshots(o);
		}
		// Insertion-ordered sets keep each assign number and line name once, in first-seen order,
		// for the comma-joined header lines.
		LinkedHashSet<String> assignNos = new LinkedHashSet<>();
		LinkedHashSet<String> lineNames = new LinkedHashSet<>();
		Map<Long, AggSpec> aggMap = new LinkedHashMap<>();
		for (OrderInfoBean info : records) {
			ArrayList<OrderProductSnapshotBean> realItems =
					PrintOrderPreprocessor.filterLocalList(info.getOrderProductSnapshotList());
			for (OrderProductSnapshotBean item : realItems) {
				String itemUnit = nz(item.getUnit());
				// A null unit compares as empty text, so under FULL_BOX it is skipped and under
				// NON_FULL_BOX it is kept.
				if (scope == ChecklistPrintScope.FULL_BOX && !UNIT_FULL_BOX.equals(itemUnit)) {
					continue;
				}
				if (scope == ChecklistPrintScope.NON_FULL_BOX && UNIT_FULL_BOX.equals(itemUnit)) {
					continue;
				}
				// Replaces the snapshot's purchased quantity with its local count, so every total
				// below counts only the local quantity.
				item.setPurchasedNum(item.getRealLocalNum());
				// An order's assign number and line are added only when one of its items passes
				// the scope filter, and this happens before the specification-id check.
				assignNos.add(nz(info.getAssignNo()));
				lineNames.add(nz(info.getLineName()));
				Long sid = item.getSpecificationId();
				if (sid == null) {
					continue;
				}
				// Per-unit weights are multiplied by the quantity at scale 3, so weight 0.25 times
				// quantity 3 gives 0.750; null weights count as zero.
				BigDecimal num = nzb(item.getPurchasedNum());
				BigDecimal itemW = nzb(item.getWeight()).multiply(num).setScale(3, RoundingMode.HALF_UP);
        // 获取包装盒重量
        BigDecimal boxW = nzb(item.getPackingBoxWeight()).multiply(num).setScale(3, RoundingMode.HALF_UP);
				// Items with the same specification id merge into one AggSpec across orders: name,
				// unit, location and provider come from the first item seen, and later items only
				// add quantity, item weight and box weight.
				AggSpec g = aggMap.get(sid);
				if (g == null) {
					g = new AggSpec();
					g.specificationId = sid;
					g.productName = nz(item.getProductName());
					g.specificationName = nz(item.getSpecificationName());
					g.unit = itemUnit;
					g.warehouseLocationMaster = item.getWarehouseLocationMaster();
					g.channelProviderName = nz(item.getProviderName());
					g.totalW = itemW;
          // 汇总包装盒重量
          g.totalBoxW = boxW;
					g.purchasedNum = num;
					aggMap.put(sid, g);
				} else {
					g.purchasedNum = g.purchasedNum.add(num);
					g.totalW = g.totalW.add(itemW).setScale(3, RoundingMode.HALF_UP);
          // 汇总包装盒重量
          g.totalBoxW = g.totalBoxW.add(boxW).setScale(3, RoundingMode.HALF_UP);
				}
			}
		}
    if (aggMap.isEmpty()) {
			throw new IOException(scope == ChecklistPrintScope.FULL_BOX ? "所选订单无整件商品"
          : scope == ChecklistPrintScope.NON_FULL_BOX ? "所选订单无非整件商品"
          : "无可打印商品");
    }
    // 按仓位分段排序（数字段按数值比较），无仓位者排在末尾
		List<AggSpec> allList = new ArrayList<>(aggMap.values());
    // List.sort is stable, so specs with equal locations keep the order in which they were first
    // seen.
    allList.sort(Comparator.comparing(g -> g.warehouseLocationMaster,
        PrintSummaryTicketEscBuilder::compareWarehouseLocation));
		BigDecimal togetherN = BigDecimal.ZERO;
		BigDecimal totalW = BigDecimal.ZERO;
		// 各单位商品数量汇总
		Map<String, BigDecimal> unitSums = new LinkedHashMap<>();
		// totalW sums item weight only, while togetherN also adds box weight: an item weighing
		// 0.750 with a box weighing 0.100 adds 0.750 to totalW and 0.850 to togetherN.
		for (AggSpec a : allList) {
			totalW = totalW.add(a.totalW);
      // 合计总重量包含包装重量
      togetherN = togetherN.add(a.totalW.add(a.totalBoxW));
			// Quantities are totalled per unit in first-seen order after sorting; the next loop
			// joins them as quantity then unit with commas, so a full-box total of 3 reads 3件.
			unitSums.merge(nz(a.unit), a.purchasedNum, BigDecimal::add);
		}
		// 构建单位合计显示
		StringBuilder unitSummaryBuilder = new StringBuilder();
		for (Map.Entry<String, BigDecimal> entry : unitSums.entrySet()) {
			if (unitSummaryBuilder.length() > 0) unitSummaryBuilder.append(",");
			unitSummaryBuilder.append(strip(entry.getValue())).append(entry.getKey());
		}
		List<List<AggSpec>> pages = paginate(allList, PAGE_SIZE);
		SimpleDateFormat timeSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		String printTime = timeSdf.format(new Date());
		// The current time in milliseconds, in hex, serves as the print id repeated in the
		// summary, every page header and every tail.
		String printTransId = Long.toHexString(System.currentTimeMillis());
		String assignLine = String.join(",", assignNos);
		String lineLine = String.join(",", lineNames);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The stream starts with a two-byte command before any text, followed by the summary
		// block, a line feed and the pages.
		bos.write(new byte[] {0x1B, 0x40});
		writeConclusion(bos, printTime, printTransId, assignLine, lineLine, records.size(),
				strip(totalW), strip(togetherN), unitSummaryBuilder.toString());
		bos.write(new byte[] {0x0A});
		int totalPages = Math.max(1, pages.size());
		// The header receives the zero-based page index and prints it one-based; each spec on the
		// page is followed by a separator.
		for (int p = 0; p < pages.size(); p++) {
			writePageHeader(bos, printTime, printTransId, assignLine, lineLine, strip(totalW), p, pages.size());
			for (AggSpec g : pages.get(p)) {
				summaryProductBlock(bos, g);
				sep(bos);
			}
			writePageTail(bos, printTransId, p, totalPages);
      bos.write(new byte[] {0x0A});
		}
		return bos.toByteArray();
	}

	/**
	 * Copies each sublist into its own ArrayList so pages do not depend on the source list; an
	 * empty input gives one empty page.
	 */
	private static List<List<AggSpec>> paginate(List<AggSpec> all, int pageSize) {
		List<List<AggSpec>> pages = new ArrayList<>();
		if (all.isEmpty()) {
			pages.add(new ArrayList<>());
			return pages;
		}
		for (int i = 0; i < all.size(); i += pageSize) {
			int end = Math.min(i + pageSize, all.size());
			pages.add(new ArrayList<>(all.subList(i, end)));
		}
		return pages;
	}

  /**
  * @param bos 字节流
  * @param printTime 打印时间
  * @param printTransId 打印ID
  * @param assignLine 配送单号
  * @param lineLine 线路信息
  * @param totalOrderCount 包含订单数量
  * @param totalQtyText 合计总重
  * @param thicknessKg 合计总重（含包装盒重量）
  * @param unitSummary 订单拥有单位及其商品数量汇总
  * */
	private static void writeConclusion(
			ByteArrayOutputStream bos,
			String printTime,
			String printTransId,
			String assignLine,
			String lineLine,
			int totalOrderCount,
			String totalQtyText,
			String thicknessKg,
      String unitSummary
	) throws IOException {
		// The summary prints title lines centred, then switches to left alignment for the time and
		// print id, assign numbers and line names. After a separator come the order count, unit
		// totals, item weight and weight with boxes. Each value line sits between doubleOn and
		// doubleOff.
		alignCenter(bos);
		doubleOn(bos);
		boldOn(bos);
		bos.write("".getBytes(GBK));
		nl(bos);
		doubleOff(bos);
		boldOff(bos);
		alignCenter(bos);
		bos.write("".getBytes(GBK));
		nl(bos);
		alignLeft(bos);
		bos.write(("" + printTime + " | " + printTransId).getBytes(GBK));
		nl(bos);
		bos.write(("" + assignLine).getBytes(GBK));
		nl(bos);
		doubleOn(bos);
		bos.write(("" + lineLine).getBytes(GBK));
		nl(bos);
		doubleOff(bos);
		sep(bos);
		// 总订单数量
		doubleOn(bos);
		bos.write(("" + totalOrderCount).getBytes(GBK));
		nl(bos);
		doubleOff(bos);
    nl(bos);
		// 各单位商品数量汇总
		doubleOn(bos);
		bos.write(("" + unitSummary).getBytes(GBK));
		nl(bos);
		doubleOff(bos);
		nl(bos);
		doubleOn(bos);
		bos.write(("" + totalQtyText + "").getBytes(GBK));
		nl(bos);
		doubleOff(bos);
    nl(bos);
    // 合计总重（含包装盒重量）
		doubleOn(bos);
		bos.write(("" + thicknessKg + "").getBytes(GBK));
		nl(bos);
		doubleOff(bos);
		sep(bos);
		feed(bos);
	}

	/**
  * @param bos 字节流
  * @param printTime 打印时间
  * @param printTransId 打印ID
  * @param assignLine 配送单号
  * @param lineLine 线路信息
  * @param thicknessKg 合计总重
  * @param pageIdx 当前页面
  * @param pageTotal 合计页面
  * */
	private static void writePageHeader(
			ByteArrayOutputStream bos,
			String printTime,
			String printTransId,
			String assignLine,
			String lineLine,
			String thicknessKg,
			int pageIdx,
			int pageTotal
	) throws IOException {
		alignCenter(bos);
    doubleOn(bos);
    boldOn(bos);
		bos.write("".getBytes(GBK));
		nl(bos);
    doubleOff(bos);
    boldOff(bos);
		alignCenter(bos);
		// The page fraction is printed only when there are several pages; the second of three
		// pages shows 2 / 3.
		bos.write((pageTotal > 1 ? ""
				+ (pageIdx + 1) + " / " + pageTotal + ")" : "").getBytes(GBK));
		nl(bos);
		alignLeft(bos);
		bos.write(("" + printTime + " | " + printTransId).getBytes(GBK));
    nl(bos);
		// Assign numbers appear only on the first page; the line names and the item-only total
		// weight are repeated on every page.
		if (pageIdx == 0) {
			bos.write(("" + assignLine).getBytes(GBK));
			nl(bos);
		}
    doubleOn(bos);
		bos.write(("" + lineLine).getBytes(GBK));
		nl(bos);
    doubleOff(bos);
		bos.write(("" + thicknessKg + "").getBytes(GBK));
		nl(bos);
		nl(bos);
		sep(bos);
	}

	/**
	 * The whole block sits between doubleOn and doubleOff. It prints the location (empty when
	 * null), the name, the specification, the provider in brackets when present, the total
	 * quantity with unit and the average weight.
	 */
	private static void summaryProductBlock(ByteArrayOutputStream bos, AggSpec g) throws IOException {
		doubleOn(bos);
		bos.write(("" + nz(g.warehouseLocationMaster)).getBytes(GBK));
		nl(bos);
		String name = g.productName;
		// Any unit other than the full-box unit, even an empty one, is placed in brackets before
		// the name, and that name line is bold.
		boolean hasUnit = !UNIT_FULL_BOX.equals(g.unit);
		if (hasUnit) {
			name = "(" + g.unit + ")" + g.productName;
			boldOn(bos);
		}
		bos.write(name.getBytes(GBK));
		nl(bos);
		if (hasUnit) {
			boldOff(bos);
		}
		bos.write(g.specificationName.getBytes(GBK));
		nl(bos);
		if (!nz(g.channelProviderName).isEmpty()) {
			bos.write(("(" + g.channelProviderName + ")").getBytes(GBK));
			nl(bos);
		}
		bos.write((""
				+ strip(g.purchasedNum) + g.unit).getBytes(GBK));
		nl(bos);
		BigDecimal avgProductW;
		// Average weight is totalW divided by quantity at scale 3, so 7.500 over 3 gives 2.500,
		// printed as 2.5; a quantity that is not positive prints 0 instead of dividing.
		if (g.purchasedNum.compareTo(BigDecimal.ZERO) > 0) {
			avgProductW = g.totalW.divide(g.purchasedNum, 3, RoundingMode.HALF_UP);
		} else {
			avgProductW = BigDecimal.ZERO;
		}
		bos.write(("" + strip(avgProductW) + "").getBytes(GBK));
		nl(bos);
		doubleOff(bos);
	}

	/**
	 * The tail prints a line feed, a separator, the centred print id with the page fraction when
	 * there are several pages, and another separator. It then restores left alignment for whatever
	 * follows.
	 */
	private static void writePageTail(ByteArrayOutputStream bos, String printTransId, int pageIdx, int totalPages) throws IOException {
		feed(bos);
		sep(bos);
		alignCenter(bos);
		bos.write((totalPages > 1
				? (printTransId + " (" + (pageIdx + 1) + " / " + totalPages + "") : printTransId + "").getBytes(GBK));
		nl(bos);
		sep(bos);
		alignLeft(bos);
		feed(bos);
	}

	/**
	 * Fixed rule of 32 hyphens followed by a line feed.
	 */
	private static void sep(ByteArrayOutputStream bos) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < 32; i++) {
			line.append('-');
		}
		bos.write(line.toString().getBytes(GBK));
		nl(bos);
	}

	private static void feed(ByteArrayOutputStream bos) throws IOException {
		bos.write(new byte[] {0x0A});
	}

	private static void nl(ByteArrayOutputStream bos) throws IOException {
		bos.write(new byte[] {0x0A});
	}
	
	private static void alignLeft(ByteArrayOutputStream bos) throws IOException {
		bos.write(new byte[] {0x1B, 0x61, 0x00});
	}
	
	private static void alignCenter(ByteArrayOutputStream bos) throws IOException {
		bos.write(new byte[] {0x1B, 0x61, 0x01});
	}
	
	/**
	 * Bold and size switches each write one fixed three-byte command; the callers pair every On
	 * with an Off so the style does not carry into later lines.
	 */
	private static void boldOn(ByteArrayOutputStream bos) throws IOException {
		bos.write(new byte[] {0x1B, 0x45, 0x01});
	}

	private static void boldOff(ByteArrayOutputStream bos) throws IOException {
		bos.write(new byte[] {0x1B, 0x45, 0x00});
	}

	private static void doubleOn(ByteArrayOutputStream bos) throws IOException {
		bos.write(new byte[] {0x1D, 0x21, 0x11});
	}
	
	private static void doubleOff(ByteArrayOutputStream bos) throws IOException {
		bos.write(new byte[] {0x1D, 0x21, 0x00});
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

  /** 仓位排序 */
	private static int compareWarehouseLocation(String a, String b) {
		// Null or blank locations sort after all others. Otherwise both are split on hyphens and
		// compared segment by segment, and when one is a prefix of the other the shorter sorts
		// first. So A-9 comes before A-10 because the segments compare as numbers, and A-2 comes
		// before A-2-1.
		boolean ea = isBlank(a);
		boolean eb = isBlank(b);
		if (ea && eb) {
      return 0;
    }
		if (ea) {
      return 1;
    }
		if (eb) {
      return -1;
    }
		String[] pa = a.trim().split("-");
		String[] pb = b.trim().split("-");
		int len = Math.min(pa.length, pb.length);
		for (int i = 0; i < len; i++) {
			int c = compareWarehouseSegment(pa[i], pb[i]);
			if (c != 0) {
        return c;
      }
		}
		return Integer.compare(pa.length, pb.length);
	}

	private static int compareWarehouseSegment(String sa, String sb) {
		// A numeric segment sorts before a non-numeric one; two non-numeric segments compare
		// alphabetically, ignoring case.
		Integer na = tryParseInt(sa);
		Integer nb = tryParseInt(sb);
		if (na != null && nb != null) {
      return Integer.compare(na, nb);
    }
		if (na != null) {
      return -1;
    }
		if (nb != null) {
      return 1;
    }
		return sa.compareToIgnoreCase(sb);
	}

	private static Integer tryParseInt(String s) {
		if (s == null || s.isEmpty()) {
      return null;
    }
		// Segments are trimmed before parsing; values outside the int range fail to parse and are
		// then compared as text.
		try { return Integer.valueOf(s.trim());
    } catch (NumberFormatException e) {
      return null;
    }
	}

	private static BigDecimal nzb(BigDecimal v) {
		return v == null ? BigDecimal.ZERO : v;
	}

	/**
	 * Drops trailing zeros and avoids exponent notation, so 2.500 prints as 2.5 and 10.000 as 10;
	 * null prints as 0.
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
	 * Running totals for one specification id across all selected orders; the BigDecimal fields
	 * start at zero so additions never meet null.
	 */
	private static class AggSpec {

    /** 仓位 */
		String warehouseLocationMaster;
    /** 商品名称 */
		String productName;
    /** 规格ID */
		Long specificationId;
		/** 规格名称 */
		String specificationName;
    /** 供应商名称 */
		String channelProviderName = "";
    /** 商品单位 */
		String unit;
    /** 购买数量 */
		BigDecimal purchasedNum = BigDecimal.ZERO;
    /** 购买总重量 */
		BigDecimal totalW = BigDecimal.ZERO;
    /** 包装盒总重量 */
    BigDecimal totalBoxW = BigDecimal.ZERO;
	}

}
