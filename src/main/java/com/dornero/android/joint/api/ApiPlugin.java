/*
 * Provides one channel-neutral interface that the rest of the SDK calls, through a single
 * process-wide instance picked from the configured login type. When an instance is built, the
 * subclass names a channel class, which is loaded and instantiated by reflection. Subclasses then
 * look up that class's methods with getDeclaredMethod and call them with invoke. Optional
 * operations and Activity lifecycle hooks default to logging that the channel has not implemented
 * them. UI work such as toasts is posted to a main-thread handler.
 */
package com.dornero.android.joint.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.s1.lib.internal.RequestCallback;
import com.s1.lib.internal.ThreadPool;
import com.s1.lib.plugin.PluginResultListener;
import com.dornero.android.joint.JointManager;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 各渠道实现类的逻辑体，对外提供了统一的接口，内部完成渠道间方法调用差异，降低渠道接入的工作量
 *
 */
public abstract class ApiPlugin {
	
	/**
	 * Takes the simple name of the runtime subclass, so each channel logs under its own tag.
	 */
	protected String tag = this.getClass().getSimpleName();
	private Class<?> pluginClass;
	private Object pluginInstance;
	private static byte[] LOCK = new byte[0];
	/**
	 * Volatile so that the unlocked first check in getInstace sees a fully constructed instance.
	 */
	private static volatile ApiPlugin instance = null;
	boolean enabled = true;
	/**
	 * Bound to the main looper, so anything posted through post or makeToast runs on the UI thread
	 * whatever thread calls it.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	
	ApiPlugin(){
		// init calls the abstract getClassName while this constructor is still running, before
		// subclass field initializers execute, so that method must not rely on subclass instance
		// fields.
		init();
	}
	
	public static ApiPlugin getInstace() {
		if (instance == null) {
			synchronized (LOCK) {
				// The null check is repeated inside the lock, so two threads racing past the outer
				// check still create only one instance.
				String name = JointManager.getInstance().getLoginType();
				
				if (instance == null && name.equalsIgnoreCase("u96")) {
					instance = new ApiU96();
				}
				
				// Any login type other than u96 (case ignored) throws here and leaves instance
				// null, so a later call tries again.
				if (instance == null) {
					throw new RuntimeException("skynet config loginType is error:" + name);
				}
			}
		}
		return instance;
	}
	
	/**
	 * 通过主线程的handler执行
	 * @param r
	 */
	public void post(Runnable r){
		handler.post(r);
	}
	
	
	/**
	 * 获得子类类名
	 * 
	 * @return
	 */
	abstract String getClassName();
	
	
	/**
	 * 获得子类class
	 * 
	 * @return
	 */
	abstract Class<?> getSonClass();
	
	
	/**
	 * 初始化
	 * 
	 */
	private void init() {

		try {
			pluginClass = Class.forName(getClassName());
			// The channel class needs a no-argument constructor that reflection can reach; any
			// loading or creation failure is rethrown as a RuntimeException whose message names
			// the class.
			pluginInstance = pluginClass.newInstance();
			
		} catch (Exception e) {
			throw new RuntimeException("className:" + getClassName() + " happen exception");
		}
	}
	
	/**
	 * 通过反射调用渠道实现类的方法，失败时返回null
	 */
	Object invoke(Method method, Object... args){
		try {
			// A null result can mean a void or null-returning method or a failure whose stack
			// trace was printed; callers cannot tell these apart.
			return method.invoke(pluginInstance, args);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * 查找渠道实现类中声明的方法，找不到时返回null
	 */
	Method getDeclaredMethod(String name, Class<?>... pars){
		try {
			// Finds only methods declared on the channel class itself, not inherited ones, and the
			// parameter types must match exactly.
			return pluginClass.getDeclaredMethod(name, pars);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("ApiPlugin", name + " is not found.");
		}
		
		return null;
	}
	
	public abstract void initialize(Context context, Map<String, Object> extraParams, PluginResultListener listener);
	
	public abstract void requestIdsOauth(String app_secret, RequestCallback listener);
	
	
	/**
	 * 调用后台认证接口
	 * 
	 * @param method
	 * @param path
	 * @param params
	 * @param listener
	 */
	void requestOauth(String method, String path, HashMap<String, ?> params, RequestCallback listener){
		// Returns at once; the request itself runs on a thread-pool thread inside
		// OauthRequestTask.
		ThreadPool.getExecutor().execute(new OauthRequestTask(this, method, path, params, listener));
	}
	
	public abstract void showLoginView(Context context, Map<String, Object> extraParams, PluginResultListener listener);
	
	public abstract void logout(Context context, PluginResultListener listener);
	
	
	public abstract void showChargePage(final Activity context, Map<String, Object> extraParams, PluginResultListener iListener);
	
	
	public abstract void exit(Context context, PluginResultListener listener);
	
	
	/**
	 * 展示SDK自身的浮标UI， 如果渠道方不提供浮标则不需要实现
	 * 
	 * @param context	Activity
	 */
	public void showFloatView(Context context) {
		// This default, like the others below, only logs that the channel lacks the operation, so
		// subclasses override just what their channel supports.
		Log.e(tag, "showFloatView->该渠道还未实现此方法！");
	}
	
	
	/**
	 * 隐藏SDK自身的浮标UI，如果渠道方不提供浮标则不需要实现
	 * 
	 * @param context	Activity
	 */
	public void dismissFloatView(Context context) {
		Log.e(tag, "dismissFloatView->该渠道还未实现此方法！");
	}
	
	
	public void showDashboard(Context context, Map<String, Object> extraParams, PluginResultListener listener){
		Log.e(tag, "showDashboard->该渠道还未实现此方法！");
	}
	
	
	/**
	 * 触发暂停
	 * 
	 * @param listener
	 */
	public void pause(Context context, PluginResultListener listener){
		Log.e(tag, "pause->该渠道还未实现此方法！");
	}
	
	
	/**
	 * 设置当前的Activity
	 * 
	 * @param context
	 */
	public void setApiCurrentContext(Activity context) {
		Log.e(tag, "setApiCurrentContext->该渠道还未实现此方法！");
	}
	
	
	/**
	 * 切换账号
	 * 
	 * @param context
	 * @param listener
	 */
	public void changeAccount(Context context, PluginResultListener listener) {
		Log.e(tag, "changeAccount->该渠道还未实现此方法！");
	}
	
	
	public void antiAddictionQuery(final Activity context, PluginResultListener listener){
		Log.d(tag, "antiAddictionQuery->该渠道还未实现此方法！");
	}
	
	
	public void realNameRegister(final Activity context, PluginResultListener listener){
		Log.d(tag, "realNameRegister->该渠道还未实现此方法！");
	}
	
	
	/**
	 * 获得子类中所有public方法的方法名
	 */
	public List<String> getMethodNames() {
		List<String> list = new ArrayList<String>();
		try {
			Class<?> clazz = getSonClass();
			// Reflects on getSonClass, not the loaded channel class, and keeps only public methods
			// that class declares itself; overloads add a name more than once, and a reflection
			// error returns whatever was gathered, possibly an empty list.
			Method[] methods = clazz.getDeclaredMethods();

			for (Method method : methods) {
				if (Modifier.isPublic(method.getModifiers())) {
					list.add(method.getName());
				}
			}
		} catch (Exception e) {
			
		}

		return list;
	}
	
	
	public HashMap<String, String> getExtParams(Activity context){
		return null;
	}
	
	
	public abstract int getPaymentMethod();
	
	
	/**
	 * 设置ID登陆信息
	 * 
	 * @param str
	 */
	public void setSnsLoginInfo(String str){
		Log.e(tag, "setSnsLoginInfo->该渠道还未实现此方法！");
	}
	
	
	/**
	 * 获得用户ID登陆信息
	 * 
	 */
	public HashMap<String, String> getSnsLoginInfo(){
		return null;
	}
	
	
	/**
	 * toast的显示
	 * 
	 * @param context
	 * @param text
	 */
	public void makeToast(final Context context, final CharSequence text) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	
	/**
	 * Activity生命周期会调方法
	 * 
	 * @param context
	 */
	public void onRestart(Context context) {
		Log.e(tag, "onRestart()->该渠道还未实现此方法！");
	}
	
	
	/**
	 * Activity生命周期会调方法
	 * 
	 * @param context
	 */
	public void onResume(Context context) {
		Log.e(tag, "onResume->该渠道还未实现此方法！");
	}
	
	
	/**
	 * Activity生命周期会调方法
	 * 
	 * @param context
	 */
	public void onPause(Context context) {
		Log.e(tag, "onPause->该渠道还未实现此方法！");
	}
	
	
	/**
	 * Activity生命周期会调方法
	 * 
	 * @param context
	 */
	public void onStop(Context context) {
		Log.e(tag, "onStop->该渠道还未实现此方法！");
	}
	
	
	/**
	 * Activity生命周期会调方法
	 * 
	 * @param context
	 */
	public void onDestroy(Context context) {
		Log.e(tag, "onDestroy()->该渠道还未实现此方法！");
	}
	
	
	public void setExtraBundle(Bundle bundle){
		
	}
	
	
	public void setExtraObject(Object extra){
		Log.d(tag, "setExtraObject->该渠道还未实现此方法！");
	}
}
