/*
 * Orders fetched print records by their appointed delivery window and turns each order into
 * ESC/POS tickets written to the printer. printSmallTickets prepares each order's product
 * snapshots and splits them into local and slave lists. It copies each snapshot with purchasedNum
 * replaced by the matching real quantity and builds one ticket per non-empty list. Records print
 * in list order, so callers sort first with sortRecordsLikeMini, and an order's local ticket is
 * written before its slave ticket.
 */
package com.brilalio.distribution.printer;

import com.brilalio.distribution.bean.OrderInfoBean;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 小票打印流水线辅助：记录排序及按本地 / 跟货拆分打印。
 */
public final class DeliveryPrintJobs {

    private DeliveryPrintJobs() {
    }

    /**
     * 按 appointDeliveryEndTime 升序排序，相同时按 appointDeliveryStartTime 升序。
     */
    public static void sortRecordsLikeMini(List<OrderInfoBean> records) {
        // Null or single-element lists are left as they are; otherwise the list is sorted in
        // place.
        if (records == null || records.size() < 2) {
            return;
        }
        // Sorts by end time, then by start time; Collections.sort is stable, so records tied on
        // both keep their input order. E.g. two records ending at 5000 ms with starts at 3000 and
        // 2000 put the 2000 one first.
        Collections.sort(records, new Comparator<OrderInfoBean>() {
            @Override
            public int compare(OrderInfoBean lhs, OrderInfoBean rhs) {
                long le = PrintTimeFormat.parseToMillis(lhs.getAppointDeliveryEndTime());
                long re = PrintTimeFormat.parseToMillis(rhs.getAppointDeliveryEndTime());
                if (le != re) {
                    return Long.compare(le, re);
                }
                long ls = PrintTimeFormat.parseToMillis(lhs.getAppointDeliveryStartTime());
                long rs = PrintTimeFormat.parseToMillis(rhs.getAppointDeliveryStartTime());
                return Long.compare(ls, rs);
            }
        });
    }

    /**
     * @param newDeliveryFlow true=送货单 flow，false=订单 flow
     */
    public static void printSmallTickets(
            BluetoothEscPosPrinter printer,
            com.brilalio.distribution.bean.OrderPrintDictBean dict,
            List<OrderInfoBean> records,
            boolean newDeliveryFlow
    ) throws IOException {
        // 每个订单的本地商品与跟货商品各打一张小票，不做多订单品类合并。
        for (OrderInfoBean oi : records) {
            // Snapshots are prepared before either filter reads getOrderProductSnapshotList.
            com.brilalio.distribution.printer.PrintOrderPreprocessor.prepareOrderProductSnapshots(oi);

            java.util.ArrayList<com.brilalio.distribution.bean.OrderProductSnapshotBean> localRaw =
                    com.brilalio.distribution.printer.PrintOrderPreprocessor.filterLocalList(oi.getOrderProductSnapshotList());
            java.util.ArrayList<com.brilalio.distribution.bean.OrderProductSnapshotBean> slaveRaw =
                    com.brilalio.distribution.printer.PrintOrderPreprocessor.filterSlaveList(oi.getOrderProductSnapshotList());

            // Each snapshot is copied, so setting purchasedNum to the local quantity changes only
            // the ticket line and not the order's own snapshot.
            java.util.ArrayList<com.brilalio.distribution.bean.OrderProductSnapshotBean> localList = new java.util.ArrayList<>();
            for (com.brilalio.distribution.bean.OrderProductSnapshotBean p : localRaw) {
                com.brilalio.distribution.bean.OrderProductSnapshotBean copy = copySnap(p);
                copy.setPurchasedNum(p.getRealLocalNum());
                localList.add(copy);
            }
            // An order with no local lines gets no local ticket; the same holds for slave lines
            // below.
            if (!localList.isEmpty()) {
                byte[] ticket = PrintTicketEscBuilder.buildTicket(
                        oi, dict, localList,
                        "local",
                        newDeliveryFlow
                );
                // write blocks until every chunk is acknowledged; an IOException here ends the
                // loop, so later tickets and orders are not printed.
                printer.write(ticket);
            }

            if (!slaveRaw.isEmpty()) {
                java.util.ArrayList<com.brilalio.distribution.bean.OrderProductSnapshotBean> slaveList = new java.util.ArrayList<>();
                for (com.brilalio.distribution.bean.OrderProductSnapshotBean p : slaveRaw) {
                    com.brilalio.distribution.bean.OrderProductSnapshotBean copy = copySnap(p);
                    // E.g. a snapshot with realLocalNum 3 and realSlaveNum 2 shows 3 on a local
                    // ticket and 2 on a slave ticket.
                    copy.setPurchasedNum(p.getRealSlaveNum());
                    slaveList.add(copy);
                }
                byte[] ticket = PrintTicketEscBuilder.buildTicket(
                        oi, dict, slaveList,
                        "slave",
                        newDeliveryFlow
                );
                printer.write(ticket);
            }
        }
    }

    /**
     * Field-by-field copy into a new bean, so changes to the copy leave x untouched.
     */
    private static com.brilalio.distribution.bean.OrderProductSnapshotBean copySnap(com.brilalio.distribution.bean.OrderProductSnapshotBean x) {
        com.brilalio.distribution.bean.OrderProductSnapshotBean p = new com.brilalio.distribution.bean.OrderProductSnapshotBean();
        p.setId(x.getId());
        p.setOrderNo(x.getOrderNo());
        p.setProductId(x.getProductId());
        p.setProductName(x.getProductName());
        p.setSpecificationId(x.getSpecificationId());
        p.setSpecificationName(x.getSpecificationName());
        p.setSpecificationUnitPrice(x.getSpecificationUnitPrice());
        p.setPurchasedNum(x.getPurchasedNum());
        p.setRefundNum(x.getRefundNum());
        p.setWeight(x.getWeight());
        p.setUnit(x.getUnit());
        p.setProviderName(x.getProviderName());
        p.setSlaveNum(x.getSlaveNum());
        p.setWarehouseLocationMaster(x.getWarehouseLocationMaster());
        p.setSlaveMaster(x.getSlaveMaster());
        p.setPackingBoxWeight(x.getPackingBoxWeight());
        p.setProviderId(x.getProviderId());
        p.setRelatedErpShopId(x.getRelatedErpShopId());
        p.setRealLocalNum(x.getRealLocalNum());
        p.setRealSlaveNum(x.getRealSlaveNum());
        return p;
    }

    private static final boolean SLAVE_PRINT_ALONE = true;
}
