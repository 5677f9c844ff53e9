/*
 * Keeps the app's settings and session values in one private SharedPreferences file, reached
 * through a lazily created singleton that is built from the application context. Each setter
 * writes one fixed key through the shared editor and commits synchronously. Each getter reads the
 * same key with a hard-coded default. Whole objects and lists are stored as Java-serialized bytes
 * encoded as Base64 strings, and read back by decoding and deserializing them. putString replaces
 * the shared editor, and every later setter writes through that new editor.
 */
package com.brilalio.distribution.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.base.APPLogger;
import com.brilalio.distribution.config.GlobalConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.List;

/**
 * SharePreference 工具
 */
public class SharePreferenceUtil {
	/**
	 * Backing store for every getter; all keys, fixed or caller-supplied, live in this one file.
	 */
	private SharedPreferences sp;
	/**
	 * Created once and reused by the setters; each put is followed at once by commit(), so no
	 * change waits to be saved between calls.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * volatile is required for the double-checked locking below, so another thread never sees a
	 * reference to a half-built instance.
	 */
	private static volatile SharePreferenceUtil util;

	/**
	 * The first null check skips the lock once the instance exists. The second check, inside the
	 * lock, stops two threads that both saw null from each building an instance.
	 */
	public static SharePreferenceUtil getInstense() {
		if (util == null) {
			synchronized (SharePreferenceUtil.class) {
				if (util == null) {
					util = new SharePreferenceUtil(MyApplication.getContext());
				}
			}
		}
		return util;
	}

	/**
	 * Public, so direct instances also exist. They open the same file name and see the same data,
	 * but each has its own editor.
	 */
	public SharePreferenceUtil(Context context) {
		sp = context.getSharedPreferences("qiji_sharedpreferences",
				Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	/**
	 * 清空所有数据
	 */
	public void clearData() {
		// Removes every key in the file, including login state, token and stored objects, and
		// writes the change synchronously.
		editor.clear();
		editor.commit();
	}

	/**
	 * 清空指定的某个数据
	 *
	 * @param str
	 */
	public void clearKey(String str) {
		editor.remove(str);
		editor.commit();
	}

	/**
	 * 保存纬度
	 */
	public void setLatitude(String Latitude) {
		editor.putString("Latitude", Latitude);
		editor.commit();
	}

	/**
	 * 获取纬度
	 */
	public String getLatitude() {
		// An unset latitude comes back as an empty string, not null; the other plain string
		// getters behave the same way.
		return sp.getString("Latitude", "");
	}

	/**
	 * 保存经度
	 */
	public void setLongitude(String Longitude) {
		editor.putString("Longitude", Longitude);
		editor.commit();
	}

	/**
	 * 获取经度
	 */
	public String getLongitude() {
		return sp.getString("Longitude", "");
	}

	/**
	 * 保存忽略版本号
	 */
	public void setIgnoreVersion(String ignoreVersion) {
		editor.putString("ignoreVersion", ignoreVersion);
		editor.commit();
	}

	/**
	 * 获取忽略版本号
	 */
	public String getIgnoreVersion() {
		return sp.getString("ignoreVersion", "");
	}
	/**
	 * 保存注册标识
	 *
	 * @param flag
	 */
	public void setRegistFlag(int flag) {
		editor.putInt("registflag", flag);
		editor.commit();
	}

	/**
	 * 获取用户注册标识
	 */
	public int getRegistFlag() {
		// Returns 0 until a flag has been stored.
		return sp.getInt("registflag", 0);
	}

	public void setIsLoginIn(boolean flag) {
		editor.putBoolean("isLogin", flag);
		editor.commit();
	}

	/**
	 * 获取登录状态
	 */
	public boolean getIsLoginIn() {
		return sp.getBoolean("isLogin", false);
	}

	/**
	 * 保存orderId
	 */
	public void setOrderId(String orderId) {
		editor.putString("orderId", orderId);
		editor.commit();
	}

	/**
	 * 获取orderId
	 */
	public String getOrderId() {
		return sp.getString("orderId", "");
	}

	/**
	 * 保存手机号码
	 */
	public void setPhoneNum(String phoneNum) {
		editor.putString("phoneNum", phoneNum);
		editor.commit();
	}


	/**
	 * 获取手机号码
	 */
	public String getPhoneNum() {
		return sp.getString("phoneNum", "");
	}

	/**
	 * 保存用户类型
	 *
	 * @param type
	 */

	public void setUserType(String type) {
		editor.putString("type", type);
		editor.commit();
	}


	/**
	 * 保存用户id
	 *
	 * @param userId
	 */

	public void setUserId(String userId) {
		editor.putString("userId", userId);
		editor.commit();
	}

	/**
	 * 获取UserId
	 */

	public String getUserId() {
		return sp.getString("userId", "");
	}

	public void setNickName(String nickName) {
		editor.putString("nickName", nickName);
		editor.commit();
	}

	public String getNickName() {
		return sp.getString("nickName", "");
	}

	/**
	 * 存数密码
	 * @param passwd
	 */
	public void setPasswd(String passwd){
		editor.putString("passwd",passwd);
		editor.commit();
	}

	public String getPasswd(){
		return sp.getString("passwd","");
	}

	/**
	 * 性别
	 * @param sex
	 */
	public void setSex(String sex){
		editor.putString("sex",sex);
		editor.commit();
	}

	public String getSex(){
		return sp.getString("sex","");
	}


	/**
	 *    出生日期
	 */

	public String getBirth(){
		return  sp.getString("birth","");
	}

	public void setBirth(String birth){
		editor.putString("birth",birth);
		editor.commit();
	}

	/**
	 *  设置token
	 */

	public void setToken(String token) {
		editor.putString("token", token);
		editor.commit();
	}

	public String getToken() {
		return sp.getString("token", "");
	}

	/**
	 *  设置id
	 */
	public void setId(String id) {
		editor.putString("id", id);
		editor.commit();
	}

	public String getId() {
		return sp.getString("id", "");
	}

	/**
	 * 用户名
	 */
	public String getName() {
		return sp.getString("name", "");
	}

	/**
	 * 保存用户姓名
	 *
	 * @param name
	 */
	public void setName(String name) {
		editor.putString("name", name);
		editor.commit();
	}

	/**
	 * 获取登录账号
	 */
	public String getLoginName() {
		return sp.getString("loginName", "");
	}

	/**
	 * 保存登录账号
	 *
	 * @param name
	 */
	public void setLoginName(String name) {
		editor.putString("loginName", name);
		editor.commit();
	}

	/**
	 * 保存第一次登陆的标记
	 *
	 * @param isFirst
	 */
	public void setIsFirst(boolean isFirst) {
		editor.putBoolean("isFirst", isFirst);
		editor.commit();
	}

	public boolean getisFirst() {
		// Defaults to true, so a fresh install counts as first until setIsFirst(false) is called.
		return sp.getBoolean("isFirst", true);
	}


	public void setClose(boolean close) {
		editor.putBoolean("close", close);
		editor.commit();
	}

	public boolean isClose() {
		// Also defaults to true when never set.
		return sp.getBoolean("close", true);
	}

	/**
	 * The object graph must be Serializable. Otherwise writeObject throws
	 * NotSerializableException, an IOException, which is caught below: nothing is stored and the
	 * success log is skipped.
	 */
	public void saveObject(Object ob, String mdName) {

		// 创建字节输出流
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			// 创建对象输出流，并封装字节流
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// 将对象写入字节流
			oos.writeObject(ob);
			// 将字节流编码成base64的字符窜
			String oAuth_Base64 = new String(Base64.encode(baos.toByteArray(),
					Base64.DEFAULT));

			// The commit happens before the streams close; this works because toByteArray has
			// already copied the bytes.
			editor.putString(mdName, oAuth_Base64);
			editor.commit();
			oos.close();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		APPLogger.e("ffc", "存储成功");

	}

	/**
	 * Returns null when reading fails. A missing key yields an empty string, hence zero decoded
	 * bytes, and the ObjectInputStream constructor then throws EOFException while reading the
	 * stream header; that is caught as an IOException.
	 */
	public Object getObject(String mdName) {
		Object ob = null;
		String productBase64 = sp.getString(mdName, "");

		// 读取字节
		byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);

		// 封装到字节流
		ByteArrayInputStream bais = new ByteArrayInputStream(base64);
		try {
			// 再次封装
			ObjectInputStream bis = new ObjectInputStream(bais);
			try {
				// 读取对象
				ob = bis.readObject();
				bis.close();
				bais.close();
			} catch (ClassNotFoundException e) {
				// Hit when the stored bytes name a class that cannot be loaded; ob stays null.
				e.printStackTrace();
			}
		} catch (StreamCorruptedException e) {
			// This catch must come before IOException, because StreamCorruptedException is a
			// subclass of it; in the other order the code would not compile.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return ob;
	}

	public void setDownloadId(long id) {
		editor.putLong("downloadID", id);
		editor.commit();
	}


	public long getDownloadId() {
		// Returns -1 when no download id has been saved.
		return sp.getLong("downloadID", -1);
	}

	/**
	 * 是否有购物车东西
	 */
	public void setHasShopCart(boolean flag) {
		editor.putBoolean("ShopCart", flag);
		editor.commit();
	}

	/**
	 * 是否有购物车东西
	 */
	public boolean isHasShopCart() {
		return sp.getBoolean("ShopCart", false);
	}


	public void setUnReadMsg(boolean flag){
		editor.putBoolean("UnReadMsg",flag);
		editor.commit();
	}

	public boolean isUnReadMsg(){
		return sp.getBoolean("UnReadMsg",false);
	}

	/**
	 * 地址权限
	 * @param flag
	 */
	public void setLocationPermission(boolean flag){
		editor.putBoolean("LocationPermission",flag);
		editor.commit();
	}

	public boolean isLocationPermission(){
		return sp.getBoolean("LocationPermission",false);
	}

	/**
	 * 是否加载过默认页了
	 * @param flag
	 */
	public void setDefaultLoadShow(boolean flag){
		editor.putBoolean("defaultLoadShow",flag);
		editor.commit();
	}

	public boolean isDefaultLoadShow(){
		return sp.getBoolean("defaultLoadShow",false);
	}

	/**
	 * 存地址
	 * @param flag
	 */
	public void setLocation(String flag){
		editor.putString("Location",flag);
		editor.commit();
	}

	public String getLocation(){
		// Unlike the other string getters, this one defaults to null, so callers must check for
		// null.
		return sp.getString("Location",null);
	}


	public Boolean isPopupNotification() {
		// Defaults to true when never set.
		return sp.getBoolean("isPopupNotification", true);
	}

	public void setIsPopupNotification(Boolean isPopupNotification) {
		editor.putBoolean("isPopupNotification", isPopupNotification);
		editor.commit();
	}

	public Boolean isUpdatedXGToken() {
		return sp.getBoolean("isUpdatedXGToken", false);
	}

	public void setIsUpdatedXGToken(Boolean isUpdatedXGToken) {
		editor.putBoolean("isUpdatedXGToken", isUpdatedXGToken);
		editor.commit();
	}

	public String getBaseWeb() {
		// Falls back to GlobalConfig.BASE_WEB until setBaseWeb stores an override.
		return sp.getString("baseWeb", GlobalConfig.BASE_WEB);
	}

	public void setBaseWeb(String baseWeb) {
		editor.putString("baseWeb", baseWeb);
		editor.commit();
	}

	/**
	 * 当前店铺ID，默认为1
	 */
	public String getCurrentShopId() {
		return sp.getString("currentShopId", "1");
	}

	/**
	 * 配置接口预留店铺参数（如未设置则按 1 处理）
	 */
	public String getCurrentShopIdForConfigRequest() {
		// Normalises the shop id: a stored " 7 " becomes "7", and a stored "  " or null becomes
		// "1". A key that was never set already gives "1" from getCurrentShopId.
		String shopId = getCurrentShopId();
		if (shopId == null || shopId.trim().isEmpty()) {
			return "1";
		}
		return shopId.trim();
	}

	/**
	 * 设置当前店铺ID
	 */
	public void setCurrentShopId(String currentShopId) {
		editor.putString("currentShopId", currentShopId);
		editor.commit();
	}

	/**
	 * 订单页提示的展示时间
	 */
	public String getDeliveryOrderPromptShowTime() {
		return sp.getString("deliveryOrderPromptShowTime", "");
	}

	public void setDeliveryOrderPromptShowTime(String showDate) {
		editor.putString("deliveryOrderPromptShowTime", showDate);
		editor.commit();
	}

	/**
	 * 配置动态key/value
	 */
	public void setKeyValue(String key, String value) {
		// Caller keys share the file with the fixed keys above, so passing a key such as "token"
		// overwrites that value.
		editor.putString(key, value);
		editor.commit();
	}
	public String getKeyValue(String key) {
		return sp.getString(key, "");
	}

	/* 获取序列化list**/
	public <E extends Serializable> List<E> getList(Context context, String key) {
		try{
			return (List<E>) get(context, key);
		}catch (Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	private Object get(Context context, String key) throws IOException, ClassNotFoundException {
		// Returns null for a missing or empty key before decoding. getObject, by contrast, relies
		// on the exception path for that case.
		String pbase64 = getString(context, key);
		if (TextUtils.isEmpty(pbase64)){
			return null;
		}
		byte[] productBase64 = pbase64.getBytes();
		// 读取字节
		byte[] base64 = Base64.decode(productBase64, Base64.DEFAULT);

		// 封装到字节流
		ByteArrayInputStream bais = new ByteArrayInputStream(base64);
		ObjectInputStream bis = new ObjectInputStream(bais);
		// 读取对象
		Object ob = bis.readObject();
		bais.close();
		bis.close();
		return ob;
	}
	public String getString(Context context,String key){
		return sp.getString(key, "");
	}
	/*save into list**/
	public void putList(Context context,String key,List<? extends Serializable> recentlyBrowses){
		try {
			put(context, key, recentlyBrowses);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	private void put(Context context, String key, Object obj) throws IOException {
		// A null list returns early and leaves any earlier value under the key unchanged; it does
		// not clear the key.
		if(obj== null){//判断对象是否为空
			return ;
		}
		// 创建字节输出流
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 创建对象输出流，并封装字节流
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		// 将对象写入字节流
		oos.writeObject(obj);
		// 将字节流编码成base64的字符窜
		String oAuth_Base64 = new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
		baos.close();
		oos.close();
		putString( context, key, oAuth_Base64);
	}
	public void putString(Context context,String key,String value){
		// Swaps in a fresh editor. From here on, every setter writes through this new editor
		// rather than the one made in the constructor.
		editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
