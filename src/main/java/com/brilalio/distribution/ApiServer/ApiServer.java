/*
 * Declares the Retrofit HTTP contract for the deliveryman-side backend: each method maps to one
 * endpoint, and Retrofit builds the request from its annotations, path, query parameters, path
 * segments and body. Every call returns an RxJava Observable, so no request is sent until
 * something subscribes, and each new subscription sends the request again. Most responses come
 * inside the generic ResponseEntity envelope, but the version check and order-sort calls return
 * their own bean types. Many operations come in pairs: one under the order/order paths keyed by
 * order numbers, and one under the deliveryOrder paths keyed by delivery numbers. A change to one
 * side of a pair usually needs the same change on the other.
 */
package com.brilalio.distribution.ApiServer;

import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.ConfigBean;
import com.brilalio.distribution.bean.LoginVO;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.OrderPrintInfoContentBean;
import com.brilalio.distribution.bean.RoutePlanningResultBean;
import com.brilalio.distribution.bean.SourceCodeBean;
import com.brilalio.distribution.bean.VehicleListBean;
import com.brilalio.distribution.bean.Version;
import com.brilalio.distribution.bean.VersionBean;
import com.brilalio.distribution.bean.home.DeliverManInfo;
import com.brilalio.distribution.bean.home.DeliverymanUpdateMyLocationRequest;
import com.brilalio.distribution.bean.home.OrderDeliverRequestVo;
import com.brilalio.distribution.bean.home.PreBindDeliverymanBean;
import com.brilalio.distribution.bean.home.RequestOrderSortBean;
import com.brilalio.distribution.bean.home.UpdateLocationBean;
import com.brilalio.distribution.bean.home.VehicleBean;
import com.brilalio.distribution.bean.loadingguide.LoadingGuideDetailBean;
import com.brilalio.distribution.bean.loadingguide.LoadingGuideScanResultBean;
import com.brilalio.distribution.bean.loadingguide.TruckLoadedKeyItemBean;
import com.brilalio.distribution.bean.refund.RefundTaskPageContent;
import com.brilalio.distribution.bean.request.DeliveryNosPrintedBody;
import com.brilalio.distribution.bean.request.LoadingGuideBizBody;
import com.brilalio.distribution.bean.request.LoadingGuideSaveProgressRequest;
import com.brilalio.distribution.bean.request.LoadingGuideScanCodeRequest;
import com.brilalio.distribution.bean.request.LoadingGuideSubmitRequest;
import com.brilalio.distribution.bean.request.LoginRequestBean;
import com.brilalio.distribution.bean.request.LoginResponseBean;
import com.brilalio.distribution.bean.request.ManualSortRestoreRequest;
import com.brilalio.distribution.bean.request.ManualSortSaveRequest;
import com.brilalio.distribution.bean.request.MarkTruckLoadedRequest;
import com.brilalio.distribution.bean.request.OrderNosPrintedBody;
import com.brilalio.distribution.bean.request.QueryBatchRoutePlanningRequest;
import com.brilalio.distribution.bean.request.QueryTruckLoadedKeysRequest;
import com.brilalio.distribution.bean.request.RefundSubmitBody;
import com.brilalio.distribution.bean.request.UpdateDeliverymanClaimBody;
import com.brilalio.distribution.bean.response.OrderSortResponseBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from these signatures and rejects any parameter without a
 * Retrofit annotation, so a new parameter needs Query, Path, Body or Part. Relative paths resolve
 * against the configured base URL, while the absolute URLs below ignore it.
 */
public interface ApiServer {
    /**
     * The absolute URL overrides the base URL, so this call always goes to the same host whatever
     * base URL the client uses; the payload inside the envelope is a Long.
     */
    @GET("https://service.delivery-app.example/customer/common/currentDateTime")
    Observable<ResponseEntity<Long>> getCurrentDateTime();

    /**
     * No parameters are sent, so the request carries no deliveryman identifier of its own; the
     * result is parsed into DeliverManInfo.
     */
    @GET("deliveryman/account/deliveryman/get")
    Observable<ResponseEntity<DeliverManInfo>> getDeliverymanInfo();

    /**
     * Retrofit leaves a null Query value out of the URL entirely, so passing null shopId sends the
     * request with no shopId parameter at all.
     */
    @GET("customer/common/config/list")
    Observable<ResponseEntity<ArrayList<ConfigBean>>> getConfig(@Query("shopId") String shopId);

    /**
     * The result is VersionBean rather than ResponseEntity, so callers unwrap it differently from
     * the other calls. A timestamp that differs on each call makes each request URL distinct, so a
     * cache keyed on the URL cannot return an older copy of the file.
     */
    @GET("https://package.delivery-app.example/app/distribution_version.json")
    Observable<VersionBean<Version>> getVersion(@Query("timestamp") String timestamp);

    /**
     * Multipart turns the body into multipart/form-data. The MultipartBody.Part carries its own
     * form name and headers, so the Part annotation needs no name. Bucket and fileName travel in
     * the query string, not as form parts, and the result is a String payload.
     */
    @Multipart
    @POST("deliveryman/common/uploadToQiniu")
    Observable<ResponseEntity<String>> uploadImgServer(@Part MultipartBody.Part image,
                                                       @Query(value = "bucket") String bucket,
                                                       @Query(value = "fileName") String fileName);

    /**
     * A plain GET that takes only the bucket and sends no file; its String payload is separate
     * from the multipart upload above.
     */
    @GET("deliveryman/common/customer/uploadImage")
    Observable<ResponseEntity<String>> getUploadToken(@Query(value = "bucket") String bucket /*空间*/);

    /**
     * Sends UpdateLocationBean as a converted body with PUT. The updateMyLocation method below
     * uses POST, another path and its own request type, so the two requests are not
     * interchangeable.
     */
    @PUT("deliveryman/account/deliveryman/updateLocation")
    Observable<ResponseEntity<Object>> deliverymanUpdateLocation(@Body UpdateLocationBean updateLocationBean);

    /**
     * 骑手更新自己位置
     */
    @POST("deliveryman/account/deliveryman/updateMyLocation")
    Observable<ResponseEntity<Object>> deliverymanUpdateMyLocation(@Body DeliverymanUpdateMyLocationRequest request);

    /**
     * Posts the LoginRequestBean as the body; the LoginResponseBean comes back inside the envelope
     * like most other calls.
     */
    @POST("deliveryman/account/deliveryman/login")
    Observable<ResponseEntity<LoginResponseBean>> login(@Body LoginRequestBean loginRequestBean);

    /**
     * The absolute URL bypasses the base URL, and the response is OrderSortResponseBean without
     * the ResponseEntity wrapper, so code written for the envelope cannot read this result.
     */
    @POST("http://192.168.0.24:9002/orp/orderSort")
    Observable<OrderSortResponseBean> orderListSort(@Body RequestOrderSortBean requestOrderSortBean);

    /**
     * POST with all three values in the query string and no Body parameter, so Retrofit sends an
     * empty request body. Telephone and msgType are the same two parameters that
     * getTelephoneChangeMsgCode takes.
     */
    @POST("deliveryman/account/merchantTelephone/updateUserTelephone")
    Observable<ResponseEntity<Object>> updateUserTelephone(@Query(value = "telephone") String telephone,
                                                           @Query(value = "msgType") String msgType,
                                                           @Query(value = "msgCode") String msgCode);

    /**
     * Only query parameters are sent; a null telephone or msgType is dropped from the URL rather
     * than sent empty.
     */
    @GET("deliveryman/account/merchantTelephone/getTelephoneChangeMsgCode")
    Observable<ResponseEntity<Object>> getTelephoneChangeMsgCode(@Query(value = "telephone") String telephone,
                                                                 @Query(value = "msgType") String msgType);

    /**
     * This method and the two that follow all post a LoginVO body to sibling paths, so which
     * fields each one reads depends on the server, not on this interface.
     */
    @POST("deliveryman/account/deliveryman/verifyForgetPasswordMsgCode")
    Observable<ResponseEntity<Object>> verifyForgetPasswordMsgCode(@Body LoginVO loginVO);

    /**
     * Same LoginVO body shape as the verify and reset calls around it; only the path differs.
     */
    @POST("deliveryman/account/deliveryman/getForgetPasswordMsgCode")
    Observable<ResponseEntity<Object>> getForgetPasswordMsgCode(@Body LoginVO loginVO);

    /**
     * Posts the same LoginVO type as the two calls above; the envelope payload is left as Object.
     */
    @POST("deliveryman/account/deliveryman/forgetPassword")
    Observable<ResponseEntity<Object>> forgetPassword(@Body LoginVO loginVO);

    /**
     * Headers attaches a fixed urlname header to each request of this method. deliverymanId is a
     * primitive int, so it is always present in the query, zero included.
     */
    @GET("tms/anon/vehicle/bindDeliveryman")
    @Headers("urlname:test2")
    Observable<ResponseEntity<Object>> bindDeliveryman(@Query("deliverymanId") int deliverymanId, @Query("vehicleQrCode") String vehicleQrCode);

    /**
     * Carries the same fixed urlname header as the other vehicle calls; only the vehicle QR code
     * is sent, with no deliveryman id.
     */
    @GET("tms/anon/vehicle/unBindDeliveryman")
    @Headers("urlname:test2")
    Observable<ResponseEntity<Object>> unBindDeliveryman(@Query("vehicleQrCode") String vehicleQrCode);

    /**
     * The int deliverymanId is always serialised, for example 0 becomes deliverymanId=0, and the
     * result is parsed into VehicleBean.
     */
    @GET("tms/anon/vehicle/findByDeliverymanId")
    @Headers("urlname:test2")
    Observable<ResponseEntity<VehicleBean>> findByDeliverymanId(@Query("deliverymanId") int deliverymanId);

    /**
     * Uses the same QR-code parameter as bind and unbind but returns a PreBindDeliverymanBean
     * payload instead of Object.
     */
    @GET("tms/anon/vehicle/preBindDeliveryman")
    @Headers("urlname:test2")
    Observable<ResponseEntity<PreBindDeliverymanBean>> preBindDeliveryman(@Query("vehicleQrCode") String vehicleQrCode);

    /**
     * Both paging values are primitive ints and always sent, so the caller must pass real values;
     * there is no server-side default to fall back on through this method.
     */
    @GET("tms/anon/vehicle/findByPage")
    @Headers("urlname:test2")
    Observable<ResponseEntity<VehicleListBean>> getVehicleList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /*
        查询每日一语接口
     */
    @GET("deliveryman/order/deliveryOrder/deliveryOrderPrompt")
    Observable<ResponseEntity<Object>> deliveryOrderPrompt();

    /**
     * Shares its path with getCodUnpaidOrderList, which sends payment filters instead.
     * sortBySequence is a boxed Boolean, so null omits it, while true or false is sent as text.
     */
    @GET("deliveryman/order/order/list")
    Observable<ResponseEntity<ArrayList<OrderInfoBean>>> getTaskList(@Query("orderStatus") String orderStatus,
                                                                     @Query("searchString") String searchString,
                                                                     @Query("sortBySequence") Boolean sortBySequence,
                                                                     @Query("date") String date);

    /*
        获取可以打单的订单列表
     */
    @GET("deliveryman/order/deliveryOrder/print/list")
    Observable<ResponseEntity<ArrayList<OrderInfoBean>>> getUnprintedDeliveryOrderList(
            @Query("searchString") String searchString,
            @Query("appointDeliveryDates") String appointDeliveryDates,
            @Query("routePlanningResultIds") String routePlanningResultIds);

    /**
     * The delivery-order counterpart of getTaskList, with the same four optional filters; any null
     * value is left out of the URL.
     */
    @GET("deliveryman/order/deliveryOrder/list")
    Observable<ResponseEntity<ArrayList<OrderInfoBean>>> getDeliveryOrderList(@Query("orderStatus") String orderStatus,
                                                                              @Query("searchString") String searchString,
                                                                              @Query("sortBySequence") Boolean sortBySequence,
                                                                              @Query("date") String date);

    /**
     * Same path as getTaskList but with payment filters. The three int parameters are primitives
     * and are always sent, so paymentStatus 0 goes out as paymentStatus=0 and is never dropped.
     * The PaymentRequest query name is sent with exactly that capitalisation.
     */
    @GET("deliveryman/order/order/list")
    Observable<ResponseEntity<ArrayList<OrderInfoBean>>> getCodUnpaidOrderList(@Query("searchString") String searchString,
                                                                               @Query("queryReplacement") int queryReplacement,
                                                                               @Query("payMethod") String payMethod,
                                                                               @Query("paymentStatus") int paymentStatus,
                                                                               @Query("PaymentRequest") int PaymentRequest);

    /**
     * The delivery-order counterpart of getCodUnpaidOrderList. It keeps the same always-present
     * int filters and the same capitalised PaymentRequest parameter name.
     */
    @GET("deliveryman/order/deliveryOrder/list")
    Observable<ResponseEntity<ArrayList<OrderInfoBean>>> getCodUnpaidDeliveryOrderList(@Query("searchString") String searchString,
                                                                                       @Query("queryReplacement") int queryReplacement,
                                                                                       @Query("payMethod") String payMethod,
                                                                                       @Query("paymentStatus") int paymentStatus,
                                                                                       @Query("PaymentRequest") int PaymentRequest);

    /*
        获取可以打单的订单列表
     */
    @GET("deliveryman/order/print/list")
    Observable<ResponseEntity<ArrayList<OrderInfoBean>>> getUnprintedOrderList(
            @Query("searchString") String searchString,
            @Query("appointDeliveryDates") String appointDeliveryDates,
            @Query("routePlanningResultIds") String routePlanningResultIds);

    /**
     * warehouseId is a boxed Long, so null omits it. deliverymanId is sent as a String here,
     * unlike the numeric ids used by the vehicle and loading-guide calls.
     */
    @GET("deliveryman/order/order/getTodayOrderDeliverySequenceUrl")
    Observable<ResponseEntity<Object>> getOrderSortUrl(@Query("warehouseId") Long warehouseId, @Query("deliverymanId") String deliverymanId);

    /**
     * Takes the same two parameters as getOrderSortUrl but calls a different path; the payload is
     * untyped Object.
     */
    @GET("deliveryman/order/order/getSelfRouteDeliverySequenceUrl")
    Observable<ResponseEntity<Object>> getSelfRouteDeliverySequenceUrl(@Query("warehouseId") Long warehouseId, @Query("deliverymanId") String deliverymanId);

    /**
     * Sent as a POST with no Body parameter, so the request body is empty and all the data is the
     * single orderNos query string.
     */
    @POST("deliveryman/account/deliveryman/updateOrderStatus")
    Observable<ResponseEntity<Object>> startDistribution(@Query("orderNos") String orderNos);

    /**
     * The shop id goes out under the query name selectedCurrentShopId, not shopId, so the Java
     * parameter name does not match the wire name.
     */
    @POST("deliveryman/order/order/delivered/sendSms")
    Observable<ResponseEntity<Object>> sendDeliveredSms(@Query("orderNo") String orderNo,
                                                        @Query("selectedCurrentShopId") String shopId);

    /**
     * Coordinates are passed as Strings, so the caller controls their formatting and precision; a
     * null coordinate is omitted instead of sent as zero.
     */
    @GET("deliveryman/order/order/isInDeliveryDistance")
    Observable<ResponseEntity<Object>> getDelliverDistance(@Query("orderNo") String orderNo,
                                                           @Query("delivermanLng") String delivermanLng,
                                                           @Query("delivermanLat") String delivermanLat);

    /**
     * The delivery-order counterpart of getDelliverDistance; it is keyed by deliveryNo and takes
     * the same two coordinate parameters.
     */
    @GET("deliveryman/order/deliveryOrder/isInDeliveryDistance")
    Observable<ResponseEntity<Object>> getDeliveryOrderDelliverDistance(@Query("deliveryNo") String deliveryNo,
                                                                        @Query("delivermanLng") String delivermanLng,
                                                                        @Query("delivermanLat") String delivermanLat);

    /**
     * Returns a List of SourceCodeBean inside the envelope, one entry per trace code on the given
     * order.
     */
    @GET("deliveryman/orderTrace/getTraceCodeByOrderNo")
    Observable<ResponseEntity<List<SourceCodeBean>>> getTraceCodeByOrderNo(@Query("orderNo") String orderNo);

    /**
     * POST with only query values and no Body, so the body is empty. The trace entry is chosen by
     * traceId, not by trace code number.
     */
    @POST("deliveryman/orderTrace/deleteProductTraceCodeAction")
    Observable<ResponseEntity<Object>> deleteProductTraceCodeAction(@Query("orderNo") String orderNo,
                                                                    @Query("traceId") String traceId);

    /**
     * Adds a trace code with a GET, so all three values, including the shop id sent as
     * selectShopId, appear in the URL.
     */
    @GET("deliveryman/orderTrace/addProductTraceCodeAction")
    Observable<ResponseEntity<Object>> addProductTraceCodeAction(@Query("orderNo") String orderNo,
                                                                 @Query("traceCodeNo") String traceCodeNo,
                                                                 @Query("selectShopId") String shopId);

    /**
     * Retrofit substitutes the orderNo argument into the path URL-encoded, so a slash in the
     * number stays inside one segment. The OrderDeliverRequestVo body type is shared with
     * addDeliveryNoImageRecord.
     */
    @POST("deliveryman/order/order/delivery/{orderNo}")
    Observable<ResponseEntity<Object>> addImageRecord(@Path("orderNo") String orderNo,
                                                      @Body OrderDeliverRequestVo requestVo);

    /**
     * 交付包裹接口
     */
    @POST("deliveryman/order/deliveryOrder/delivery/{deliveryNo}")
    Observable<ResponseEntity<Object>> addDeliveryNoImageRecord(@Path("deliveryNo") String deliveryNo,
                                                                @Body OrderDeliverRequestVo requestVo);

    /**
     * page and limit are always sent as ints. fetchStatus and keyword are omitted when null, and
     * keyword is sent under the wire name keyWord.
     */
    @GET("deliveryman/order/RefundOrderDeliverymanTask/page")
    Observable<ResponseEntity<RefundTaskPageContent>> getRefundTaskPage(@Query("page") int page,
                                                                        @Query("limit") int limit,
                                                                        @Query("fetchStatus") String fetchStatus,
                                                                        @Query("keyWord") String keyword
    );

    /**
     * The audit time bounds are passed as Strings and omitted when null, so either end of the
     * range can be left open by passing null.
     */
    @GET("deliveryman/order/RefundOrderDeliverymanTask/afterSaleOrderPage")
    Observable<ResponseEntity<RefundTaskPageContent>> getAfterSaleRefundOrderPage(@Query("page") int page,
                                                                                  @Query("limit") int limit,
                                                                                  @Query("auditTimeBegin") String auditTimeBegin,
                                                                                  @Query("auditTimeEnd") String auditTimeEnd
    );

    /**
     * This method and refundTaskReject post the same RefundSubmitBody type and differ only in
     * path. The explicit Content-Type header overrides the media type on the converted body.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("deliveryman/order/RefundOrderDeliverymanTask/UpdateTaskToSuccess")
    Observable<ResponseEntity<Object>> refundTaskFetchSuccess(@Body RefundSubmitBody body);

    /**
     * Same request shape and JSON headers as refundTaskFetchSuccess; only the path decides whether
     * the task is marked as rejected or successful.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("deliveryman/order/RefundOrderDeliverymanTask/updateTaskToRejection")
    Observable<ResponseEntity<Object>> refundTaskReject(@Body RefundSubmitBody body);

    /*
       根据批量的订单------配送单（包裹）获取打印信息（小票和标签）
       deliveryNo:  SO12321323123,SO12312
       isPrintReceipt 是否需要打印小票，0不需要，1需要 可以不传 默认为需要
       printScene（string, optional): 打印场景，
           FOR_DELIVERY_ORDER_PACKING_PRINT: 配送单装箱打印
           FOR_DELIVERY_ORDER_BILL_RE_PRINT: 配送单手工补单
           FOR_DELIVERY_ORDER_BILL_PRINT: 订单骑手配送打印
           FOR_ORDER_BILL_RE_PRINT: 配送单补单
           FOR_ORDER_BILL_PRINT 订单补单
    */
    @GET("deliveryman/order/deliveryOrder/print/getOrderPrintInfo")
    Observable<ResponseEntity<OrderPrintInfoContentBean>> getDeliveryOrderPrintInfo(
            @Query("printType") String printType,
            @Query("deliveryNos") String deliveryNos,
            @Query("isPrintReceipt") Integer isPrintReceipt,
            @Query("printScene") String printScene
    );

    /*
       根据批量的订单获取打印信息（小票和标签）
       orderNo:  SO12321323123,SO12312
       isPrintReceipt 是否需要打印小票，0不需要，1需要 可以不传 默认为需要
       printScene（string, optional): 打印场景，
           FOR_DELIVERY_ORDER_PACKING_PRINT: 配送单装箱打印
           FOR_DELIVERY_ORDER_BILL_RE_PRINT: 配送单手工补单
           FOR_DELIVERY_ORDER_BILL_PRINT: 订单骑手配送打印
           FOR_ORDER_BILL_RE_PRINT: 配送单补单
           FOR_ORDER_BILL_PRINT 订单补单
    */
    @GET("deliveryman/order/print/getOrderPrintInfo")
    Observable<ResponseEntity<OrderPrintInfoContentBean>> getOrderPrintInfo(@Query("printType") String printType,
                                                                            @Query("orderNos") String orderNos,
                                                                            @Query("isPrintReceipt") Integer isPrintReceipt,
                                                                            @Query("printScene") String printScene);

    /*
        获取可以打单的订单可选的打印时间
    */
    @GET("deliveryman/order/print/appointDateList")
    Observable<ResponseEntity<Object>> getPrintAppointDateList();

    /*
        获取可以打单的订单可选的打印时间
    */
    @GET("deliveryman/order/deliveryOrder/appointDateList")
    Observable<ResponseEntity<Object>> getDeliveryPrintAppointDateList();

    /**
     * Both lists are optional strings; passing null for one of them sends only the other, so one
     * method serves both orders and delivery orders.
     */
    @GET("deliveryman/order/print/checkOrderRoutePlanning")
    Observable<ResponseEntity<String>> checkOrderRoutePlanning(@Query("orderNos") String orderNos, @Query("deliveryNos") String deliveryNos);

    /**
     * deliverymanId is a boxed Long, so unlike the primitive ids elsewhere it can be omitted. The
     * start and end times are plain Strings formatted by the caller.
     */
    @GET("deliveryman/order/print/startOrderRoutePlanning")
    Observable<ResponseEntity<Object>> startOrderRoutePlanning(@Query("orderNos") String orderNos,
                                                               @Query("deliveryNos") String deliveryNos,
                                                               @Query("deliverymanId") Long deliverymanId,
                                                               @Query("appointDeliveryStartTime") String appointDeliveryStartTime,
                                                               @Query("appointDeliveryEndTime") String appointDeliveryEndTime
    );

    /**
     * A GET under a versioned path segment that sends only the order number as a query value.
     */
    @GET("deliveryman/order/order/v27/deliveredNotReceived")
    Observable<ResponseEntity<Object>> deliveredNotReceived(@Query("orderNo") String orderNo);

    /**
     * Path substitution puts the order number into the URL. The other values go in the query, and
     * the POST body is empty.
     */
    @POST("deliveryman/order/order/transport/{orderNo}")
    Observable<ResponseEntity<Object>> startTransport(@Path(value = "orderNo") String orderNo,
                                                      @Query("deliverymanId") String deliverymanId,
                                                      @Query("preTemperature") String preTemperature);

    /**
     * The delivery-order counterpart of startTransport, with the same query parameters; it is
     * keyed by deliveryNo.
     */
    @POST("deliveryman/order/deliveryOrder/transport/{deliveryNo}")
    Observable<ResponseEntity<Object>> startTransportDeliveryNo(@Path(value = "deliveryNo") String deliveryNo,
                                                                @Query("deliverymanId") String deliverymanId,
                                                                @Query("preTemperature") String preTemperature);

    /**
     * The path begins with a slash, so Retrofit resolves it against the host root and drops any
     * path segments the base URL has, unlike the relative paths elsewhere. The QRcodeUrl value is
     * URL-encoded as a query value.
     */
    @GET("/deliveryman/order/order/getOrderNoFromQRcode")
    Observable<ResponseEntity<String>> getOrderNoFromQRcode(@Query("QRcodeUrl") String QRcodeUrl);

    /**
     * A raw OkHttp RequestBody is sent as-is, with no converter involved, so the caller must build
     * the JSON itself. The Content-Type header still overrides the body's own media type.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("deliveryman/order/order/updateSequenceIdByOrderNo")
    Observable<ResponseEntity<Object>> updateSequenceIdByOrderNo(@Body RequestBody body);

    /**
     * UpdateDeliverymanClaimBody goes through the converter, and the JSON headers fix the request
     * and response content types.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("deliveryman/order/order/updateDeliveryman")
    Observable<ResponseEntity<Object>> updateDeliverymanForClaim(@Body UpdateDeliverymanClaimBody body);

    /*
      根据配送单号，将配送单更新为终态：已交付
     */
    @POST("deliveryman/order/deliveryOrder/updateDeliveryOrderStatus")
    Observable<ResponseEntity<Object>> updateDeliveryOrderStatus(@Query("deliveryNos") String deliveryNos);

    /**
     * Marks delivery orders as printed by posting a DeliveryNosPrintedBody; its order-level
     * counterpart is markOrdersPrinted below.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("deliveryman/order/deliveryOrder/deliveryOrderMarkPrintedHandler")
    Observable<ResponseEntity<Object>> markDeliveryOrdersPrinted(@Body DeliveryNosPrintedBody body);

    /**
     * Takes an OrderNosPrintedBody, a different type from the delivery-order version, so the two
     * cannot share a request object.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("deliveryman/order/print/orderMarkPrintedHandler")
    Observable<ResponseEntity<Object>> markOrdersPrinted(@Body OrderNosPrintedBody body);

    /**
     * Returns a list of RoutePlanningResultBean for the batch described in the request body.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("deliveryman/routeplanning/result/queryBatch")
    Observable<ResponseEntity<ArrayList<RoutePlanningResultBean>>> queryBatchRoutePlanningResult(@Body QueryBatchRoutePlanningRequest body);

    /**
     * deliverymanId is a primitive long and is always sent in the query next to the JSON body, so
     * 0 would be sent rather than omitted. This same pattern holds for every routeplanning and
     * loadingGuide call below.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("deliveryman/routeplanning/manualSort/save")
    Observable<ResponseEntity<Object>> manualSortSave(@Query("deliverymanId") long deliverymanId,
                                                      @Body ManualSortSaveRequest body);

    /**
     * Mirrors manualSortSave with its own ManualSortRestoreRequest body; the same primitive
     * deliverymanId goes in the query.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("deliveryman/routeplanning/manualSort/restore")
    Observable<ResponseEntity<Object>> manualSortRestore(@Query("deliverymanId") long deliverymanId,
                                                         @Body ManualSortRestoreRequest body);

    /**
     * Posts a LoadingGuideBizBody, the same type used by canEnterDetail and revokeStockout, and
     * returns the typed LoadingGuideDetailBean.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("deliveryman/order/loadingGuide/detail")
    Observable<ResponseEntity<LoadingGuideDetailBean>> loadingGuideDetail(@Query("deliverymanId") long deliverymanId,
                                                                          @Body LoadingGuideBizBody body);

    /**
     * Takes the same body as loadingGuideDetail but returns an untyped Object payload, so the
     * caller has to read the result itself.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("deliveryman/order/loadingGuide/canEnterDetail")
    Observable<ResponseEntity<Object>> loadingGuideCanEnterDetail(@Query("deliverymanId") long deliverymanId,
                                                                  @Body LoadingGuideBizBody body);

    /**
     * Sends a LoadingGuideSaveProgressRequest; the payload is Object, so success shows only
     * through the envelope.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("deliveryman/order/loadingGuide/saveProgress")
    Observable<ResponseEntity<Object>> loadingGuideSaveProgress(@Query("deliverymanId") long deliverymanId,
                                                                @Body LoadingGuideSaveProgressRequest body);

    /**
     * The only loading-guide call with a typed scan result; each scanned code needs its own
     * request.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("deliveryman/order/loadingGuide/scanCode")
    Observable<ResponseEntity<LoadingGuideScanResultBean>> loadingGuideScanCode(@Query("deliverymanId") long deliverymanId,
                                                                                @Body LoadingGuideScanCodeRequest body);

    /**
     * Submits with a LoadingGuideSubmitRequest body, separate from the save-progress request type
     * above.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("deliveryman/order/loadingGuide/submit")
    Observable<ResponseEntity<Object>> loadingGuideSubmit(@Query("deliverymanId") long deliverymanId,
                                                          @Body LoadingGuideSubmitRequest body);

    /**
     * Reuses LoadingGuideBizBody, so it targets the same kind of business key as the detail call.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("deliveryman/order/loadingGuide/revokeStockout")
    Observable<ResponseEntity<Object>> loadingGuideRevokeStockout(@Query("deliverymanId") long deliverymanId,
                                                                  @Body LoadingGuideBizBody body);

    /**
     * Sends a MarkTruckLoadedRequest; the keys it records are what the two query methods below
     * read back.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("deliveryman/order/loadingGuide/markTruckLoaded")
    Observable<ResponseEntity<Object>> markTruckLoaded(@Query("deliverymanId") long deliverymanId,
                                                       @Body MarkTruckLoadedRequest body);

    /**
     * Returns only the loaded keys as plain strings. queryLoadedKeyItems takes the same request
     * type and returns full TruckLoadedKeyItemBean entries instead.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("deliveryman/order/loadingGuide/queryLoadedKeys")
    Observable<ResponseEntity<ArrayList<String>>> queryTruckLoadedKeys(@Query("deliverymanId") long deliverymanId,
                                                                       @Body QueryTruckLoadedKeysRequest body);

    /**
     * Takes the same QueryTruckLoadedKeysRequest as queryTruckLoadedKeys but returns richer items,
     * so one request object can feed either call.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("deliveryman/order/loadingGuide/queryLoadedKeyItems")
    Observable<ResponseEntity<ArrayList<TruckLoadedKeyItemBean>>> queryLoadedKeyItems(@Query("deliverymanId") long deliverymanId,
                                                                                       @Body QueryTruckLoadedKeysRequest body);
}
