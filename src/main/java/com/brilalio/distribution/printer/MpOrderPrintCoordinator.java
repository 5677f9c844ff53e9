/*
 * Fetches print data for the selected orders from the server and hands it to the ticket writers.
 * fetchPrintInfo picks the delivery-number or order-number request from DeliveryFlowHelper, blocks
 * until the response arrives, and rejects empty ids or a failed response. The returned content
 * then goes either to printSmallTickets, which writes per-order tickets to a connected printer, or
 * to buildSummaryTicketBytes, which returns checklist bytes for the caller to send. Both sort the
 * content's record list in place first.
 */
package com.brilalio.distribution.printer;

import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.OrderPrintInfoContentBean;
import com.brilalio.distribution.helper.DeliveryFlowHelper;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 批量拉取打印数据，并打印小票 / 生成总清单字节。
 */
public final class MpOrderPrintCoordinator {

    /**
     * Scene values sent with the request; SUMMARY_TICKET is the default and SALES_TICKET goes with
     * the minimal sales-ticket request.
     */
    public static final String PRINT_SCENE_SUMMARY_TICKET = "SUMMARY_TICKET";
    public static final String PRINT_SCENE_SALES_TICKET = "SALES_TICKET";

    private MpOrderPrintCoordinator() {
    }

    /** 按总清单场景拉取打印数据。 */
    public static OrderPrintInfoContentBean fetchPrintInfo(List<OrderInfoBean> selectedOrders) throws Exception {
        return fetchPrintInfo(selectedOrders, false);
    }

    public static OrderPrintInfoContentBean fetchPrintInfo(List<OrderInfoBean> selectedOrders, boolean salesTicketMinimal) throws Exception {
        boolean isDeliveryFlow = DeliveryFlowHelper.isDeliveryOrderFlow();
        // With salesTicketMinimal, printReciptOnly is sent as 1 and the scene is SALES_TICKET;
        // otherwise printReciptOnly is null and the scene is SUMMARY_TICKET.
        Integer printReciptOnly = salesTicketMinimal ? Integer.valueOf(1) : null;
        String printScene = salesTicketMinimal ? PRINT_SCENE_SALES_TICKET : PRINT_SCENE_SUMMARY_TICKET;
        ResponseEntity<OrderPrintInfoContentBean> body;
        if (isDeliveryFlow) {
            String deliveryNos = joinDeliveryNos(selectedOrders);
            // Orders without a delivery number are skipped by the join, so a selection with none
            // fails here before any request is made.
            if (deliveryNos.isEmpty()) {
                throw new IOException("缺少配送单号");
            }
            // blockingFirst holds the calling thread until the first response arrives from the io
            // scheduler; a request error surfaces as an exception here.
            body = RetrofitUtil.getInstance().getServer()
                    .getDeliveryOrderPrintInfo("assigned", deliveryNos, printReciptOnly, printScene)
                    .subscribeOn(Schedulers.io())
                    .blockingFirst();
        } else {
            String orderNos = joinOrderNos(selectedOrders);
            if (orderNos.isEmpty()) {
                throw new IOException("缺少订单号");
            }
            body = RetrofitUtil.getInstance().getServer()
                    .getOrderPrintInfo("assigned", orderNos, printReciptOnly, printScene)
                    .subscribeOn(Schedulers.io())
                    .blockingFirst();
        }
        // Only code 100 is accepted, and null content or records are rejected, so callers can read
        // getRecords without a null check; the server's message is used when present.
        if (body.getCode() != 100 || body.getContent() == null || body.getContent().getRecords() == null) {
            throw new IOException(body.getMessage() != null ? body.getMessage() : "获取打印数据失败");
        }
        return body.getContent();
    }

    /** 排序后逐单打印本地 / 跟货小票。 */
    public static void printSmallTickets(
            BluetoothEscPosPrinter printer,
            OrderPrintInfoContentBean content
    ) throws Exception {
        ArrayList<OrderInfoBean> records = content.getRecords();
        // Sorting reorders the content's own list, which any later user of content sees.
        DeliveryPrintJobs.sortRecordsLikeMini(records);
        DeliveryPrintJobs.printSmallTickets(
                printer,
                content.getDict(),
                records,
                DeliveryFlowHelper.isDeliveryOrderFlow()
        );
    }

    /**
     * 生成“总清单”小票的 ESC/POS 字节，打印范围为全部。
     */
    public static byte[] buildSummaryTicketBytes(OrderPrintInfoContentBean content) throws Exception {
        return buildSummaryTicketBytes(content, ChecklistPrintScope.ALL);
    }

    public static byte[] buildSummaryTicketBytes(OrderPrintInfoContentBean content, ChecklistPrintScope scope) throws Exception {
        ArrayList<OrderInfoBean> records = content.getRecords();
        // Sorted the same way as the small tickets before the checklist is built.
        DeliveryPrintJobs.sortRecordsLikeMini(records);
        return PrintSummaryTicketEscBuilder.build(records, scope);
    }

    /**
     * Joins non-empty delivery numbers with commas in selection order; e.g. D1, null, D2 gives
     * "D1,D2", and no usable numbers give an empty string.
     */
    public static String joinDeliveryNos(List<OrderInfoBean> selectedOrders) {
        StringBuilder orderNos = new StringBuilder();
        for (OrderInfoBean oi : selectedOrders) {
            if (oi.getDeliveryNo() != null && !oi.getDeliveryNo().isEmpty()) {
                if (orderNos.length() > 0) {
                    orderNos.append(",");
                }
                orderNos.append(oi.getDeliveryNo());
            }
        }
        return orderNos.toString();
    }

    /**
     * Same joining rule as joinDeliveryNos, applied to order numbers.
     */
    public static String joinOrderNos(List<OrderInfoBean> selectedOrders) {
        StringBuilder orderNos = new StringBuilder();
        for (OrderInfoBean oi : selectedOrders) {
            if (oi.getOrderNo() != null && !oi.getOrderNo().isEmpty()) {
                if (orderNos.length() > 0) {
                    orderNos.append(",");
                }
                orderNos.append(oi.getOrderNo());
            }
        }
        return orderNos.toString();
    }

}
