/*
 * Cleans an order's product snapshots and splits each one's quantity into a local count and a
 * slave count before printing. prepareOrderProductSnapshots must run first: it drops null or
 * id-less snapshots, replaces the order's list, and writes realLocalNum and realSlaveNum.
 * computeAllTogetherNumber sums those counts, and filterLocalList and filterSlaveList test them.
 * All methods are static and return zero or an empty list on null input.
 */
package com.brilalio.distribution.printer;

import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.OrderProductSnapshotBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

 /**
  * 打印前订单快照预处理。
  */
public final class PrintOrderPreprocessor {

	private PrintOrderPreprocessor() {
	}

	public static void prepareOrderProductSnapshots(OrderInfoBean orderInfo) {
		if (orderInfo == null || orderInfo.getOrderProductSnapshotList() == null) {
			return;
		}
		// Builds a new list instead of removing entries in place, then sets it on the order, so
		// later loops here and in callers see no null entries or null ids.
		ArrayList<OrderProductSnapshotBean> filtered = new ArrayList<>();
		for (OrderProductSnapshotBean snap : orderInfo.getOrderProductSnapshotList()) {
			if (snap != null && snap.getId() != null) {
				filtered.add(snap);
			}
		}
		orderInfo.setOrderProductSnapshotList(filtered);

		// Adjustment runs only when a status is present and is not "0" after trimming; otherwise
		// both real counts stay zero and the snapshot passes neither filter below.
		boolean statusAdjust = orderInfo.getOrderStatus() != null && !"0".equals(orderInfo.getOrderStatus().trim());
		for (OrderProductSnapshotBean orderProductSnapshot : filtered) {
			BigDecimal purchasedNum = nz(orderProductSnapshot.getPurchasedNum());
			BigDecimal refundNum = nz(orderProductSnapshot.getRefundNum());
			BigDecimal slaveNum = nz(orderProductSnapshot.getSlaveNum());
			BigDecimal localSnapshotNum = BigDecimal.ZERO;
			BigDecimal slaveSnapshotNum = BigDecimal.ZERO;
			// Both real counts are reset to zero first, so a snapshot in an unadjusted order never
			// keeps values from an earlier call.
			orderProductSnapshot.setRealLocalNum(localSnapshotNum);
			orderProductSnapshot.setRealSlaveNum(slaveSnapshotNum);

			if (statusAdjust) {
				// Local is purchased minus slave and slave is slave minus refunded, both at scale
				// 4.
				localSnapshotNum = purchasedNum.subtract(slaveNum).setScale(4, RoundingMode.HALF_UP);
				BigDecimal slaveCandidate = slaveNum.subtract(refundNum).setScale(4, RoundingMode.HALF_UP);
				// Refunds beyond the slave count come out of local: purchased 10, slave 4, refund
				// 6 gives local 6.0000 and candidate -2.0000, so local becomes 4.0000 and slave 0;
				// with refund 1 the result is local 6.0000 and slave 3.0000.
				if (slaveCandidate.compareTo(BigDecimal.ZERO) < 0) {
					localSnapshotNum = localSnapshotNum.add(slaveCandidate).setScale(4, RoundingMode.HALF_UP);
					slaveCandidate = BigDecimal.ZERO;
				}
				slaveSnapshotNum = slaveCandidate;
				orderProductSnapshot.setRealLocalNum(localSnapshotNum);
				orderProductSnapshot.setRealSlaveNum(slaveSnapshotNum);
			}
		}
	}

	/**
	 * Sums realSlaveNum plus realLocalNum over non-null snapshots, treating null counts as zero;
	 * the result is meaningful only after prepareOrderProductSnapshots has set those counts.
	 */
	public static BigDecimal computeAllTogetherNumber(OrderInfoBean orderInfo) {
		if (orderInfo == null || orderInfo.getOrderProductSnapshotList() == null) {
			return BigDecimal.ZERO;
		}
		BigDecimal allTogetherNum = BigDecimal.ZERO;
		for (OrderProductSnapshotBean orderProductSnapshot : orderInfo.getOrderProductSnapshotList()) {
			if (orderProductSnapshot == null) {
				continue;
			}
			allTogetherNum = allTogetherNum.add(nz(orderProductSnapshot.getRealSlaveNum()))
					.add(nz(orderProductSnapshot.getRealLocalNum()));
		}
		return allTogetherNum;
	}

	/**
	 * Returns a new list of the snapshots whose slave count is strictly positive; zero, negative
	 * or null counts are excluded and the input list is not changed.
	 */
	public static ArrayList<OrderProductSnapshotBean> filterSlaveList(ArrayList<OrderProductSnapshotBean> list) {
		ArrayList<OrderProductSnapshotBean> slaveList = new ArrayList<>();
		if (list == null) {
			return slaveList;
		}
		for (OrderProductSnapshotBean orderProductSnapshot : list) {
			if (orderProductSnapshot != null && nz(orderProductSnapshot.getRealSlaveNum()).compareTo(BigDecimal.ZERO) > 0) {
				slaveList.add(orderProductSnapshot);
			}
		}
		return slaveList;
	}

	/**
	 * Same filter applied to realLocalNum; PrintSummaryTicketEscBuilder uses it to choose the
	 * items it prints.
	 */
	public static ArrayList<OrderProductSnapshotBean> filterLocalList(ArrayList<OrderProductSnapshotBean> list) {
		ArrayList<OrderProductSnapshotBean> localList = new ArrayList<>();
		if (list == null) {
			return localList;
		}
		for (OrderProductSnapshotBean orderProductSnapshot : list) {
			if (orderProductSnapshot != null && nz(orderProductSnapshot.getRealLocalNum()).compareTo(BigDecimal.ZERO) > 0) {
				localList.add(orderProductSnapshot);
			}
		}
		return localList;
	}

	private static BigDecimal nz(BigDecimal v) {
		return v == null ? BigDecimal.ZERO : v;
	}
}
