/*
 * Drives Gardenia_Game_U96Activity under Robolectric through launch, lifecycle, login, account
 * switch, pay, exit and the screen observer. It checks the results through exact log lines,
 * SelritraAPI's registry, the activity's private fields, and what LoopbackServer and SdkManager
 * recorded. Before each test it starts LoopbackServer and clears the last login, last order and
 * last payment, so one test's traffic cannot satisfy another test's asserts. Requests run on real
 * background threads, so tests wait with await or idle, which pump the main looper while sleeping.
 */
package com.selritra.marpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dornero.android.Skynet;
import com.dornero.android.joint.api.ApiPlugin;
import com.dornero.android.joint.api.ApiU96;
import com.gardenia.util.AndroidUrlBase64;
import com.lianyun.sdk.SdkManager;
import com.lianyun.sdk.bean.User;
import com.selritra.api.EventArgs;
import com.selritra.api.SelritraAPI;
import com.u96.idreamsky.plugin.u96Sdk;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.concurrent.TimeUnit;

import standin.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class Gardenia_Game_U96ActivityTest {

	private ActivityController<Gardenia_Game_U96Activity> controller;
	private Gardenia_Game_U96Activity activity;

	@Before
	public void launch() throws Exception {
		// Tests that stop the server start it again in finally, so the next test finds it up.
		LoopbackServer.start();
		LoopbackServer.lastLogin = null;
		LoopbackServer.lastOrder = null;
		SdkManager.lastPayment = null;
		// setup() runs create, start and resume, so the channel is initialised before each test
		// body.
		controller = Robolectric.buildActivity(Gardenia_Game_U96Activity.class).setup();
		activity = controller.get();
	}

	// ---- launch, lifecycle and channel choice

	@Test
	public void launchInitialisesTheChannelAndRegistersTheActivity() {
		assertEquals(1, logs("SdkManager", "setId gameId=1024, channelId=96"));
		assertEquals(1, logs("", "初始化成功"));
		assertSame(activity, SdkManager.fl.getContext());
		assertEquals(View.VISIBLE, SdkManager.fl.getVisibility());
		// All six registry slots must hold this activity, which acts as every handler and both
		// delegates.
		assertSame(activity, SelritraAPI.getLoginHandler());
		assertSame(activity, SelritraAPI.getCommonHandler());
		assertSame(activity, SelritraAPI.getEventsHandler());
		assertSame(activity, SelritraAPI.getPayHandler());
		assertSame(activity, SelritraAPI.getLoginDelegate());
		assertSame(activity, SelritraAPI.getCommonDelegate());
	}

	@Test
	public void pauseHidesTheFloatViewUnlessItsMenuIsOpenAndRestartShowsIt() {
		// ApiU96 has no onStop or onDestroy, so these lines are what the test expects from the
		// plugin's default for them.
		controller.pause().stop();
		assertEquals(View.GONE, SdkManager.fl.getVisibility());
		assertEquals(1, logs("ApiU96", "onStop->该渠道还未实现此方法！"));
		controller.restart().resume();
		assertEquals(View.VISIBLE, SdkManager.fl.getVisibility());
		SdkManager.fl.performClick();
		controller.pause();
		assertEquals(View.VISIBLE, SdkManager.fl.getVisibility());
		SdkManager.fl.performClick();
		controller.stop().destroy();
		assertEquals(1, logs("ApiU96", "onDestroy()->该渠道还未实现此方法！"));
	}

	@Test
	public void theU96ChannelIsChosenOnceAndListsWhatItOverrides() {
		ApiPlugin plugin = ApiPlugin.getInstace();
		assertTrue(plugin instanceof ApiU96);
		// Must be one object, because Skynet and ApiU96 keep state on it, such as the token.
		assertSame(plugin, ApiPlugin.getInstace());
		assertEquals(new HashSet<String>(Arrays.asList("initialize", "requestIdsOauth", "showLoginView", "logout",
				"showChargePage", "exit", "onPause", "onRestart", "setExtraBundle", "getPaymentMethod")),
				new HashSet<String>(plugin.getMethodNames()));
	}

	// ---- login, account switch and logout

	@Test
	public void loginSendsTheSixPairsToTheGameServerAndKeepsItsPlayer() throws Exception {
		logIn(new User(1024, "player1024", "abc"));
		Map<String, String> pairs = LoopbackServer.lastLogin;
		String openId = pairs.get("open_id");
		// open_id is u96_, the user id, '-' and the session id: user 1024 with session abc gives
		// u96_1024-abc.
		assertEquals("u96_1024-abc", openId);
		assertEquals(openId, pairs.get("userId"));
		// URLEncoder leaves letters, digits, '-' and '_' as they are, so for u96_1024-abc this
		// equals openId itself.
		assertEquals(URLEncoder.encode(openId, "UTF-8"), pairs.get("userName"));
		assertEquals("abc", pairs.get("sessionid"));
		// The hash of that fixed string with the sign bit masked off by & 0x7fffffff, so the value
		// is never negative.
		assertEquals(String.valueOf("5f2b8c71e04d9a36".hashCode() & 0x7fffffff), pairs.get("game_id"));
		assertEquals("gardenia", pairs.get("gameKey"));
		assertEquals("1", field("serverId"));
		// identityId uses the same non-negative hash, taken over the open_id.
		assertEquals(String.valueOf(openId.hashCode() & 0x7fffffff), field("identityId"));
		assertEquals("role_" + field("identityId"), field("identityName"));
		assertEquals(openId, field("playerName"));
	}

	@Test
	public void aLoginWhoseOauthIsUnreachableReportsFailure() throws Exception {
		final List<Integer> codes = new ArrayList<Integer>();
		Skynet.setLoginListener(new Skynet.LoginListener() {
			@Override
			public void onCallBack(int statusCode) {
				codes.add(statusCode);
			}

			@Override
			public void onUserLoggedIn(Bundle user) {
				fail("no user was expected");
			}
		});
		// With the server down the channel login succeeds but the oauth request fails, which
		// UserLogin.onFail reports as LOGIN_FAILED.
		LoopbackServer.stop();
		try {
			SdkManager.signInAs(new User(7, "player7", "s7"));
			Skynet.showLoginView(activity, "");
			await(() -> !codes.isEmpty());
			assertEquals(Arrays.asList(Skynet.LOGIN_FAILED), codes);
		} finally {
			LoopbackServer.start();
		}
	}

	@Test
	public void aCancelledLoginReachesNoServer() throws Exception {
		// No account is signed in first, so the login ends cancelled. The channel is still asked,
		// but nothing reaches the game server.
		SelritraAPI.getLoginHandler().onLogin(noData());
		idle();
		assertEquals(1, logs("u96Sdk", "login()-->"));
		assertNull(LoopbackServer.lastLogin);
	}

	@Test
	public void logoutSwitchesToANewAccountOrReopensTheLoginView() throws Exception {
		logIn(new User(1, "first", "s1"));
		// Queued before logout, so changeAccount picks up this account and playerName turns to
		// u96_2-s2.
		SdkManager.signInAs(new User(2, "second", "s2"));
		SelritraAPI.getLoginHandler().logout();
		await(() -> "u96_2-s2".equals(field("playerName")));
		// Nothing is queued this time, so the switch is expected to reopen the login view,
		// bringing the login count to two.
		SelritraAPI.getLoginHandler().logout();
		assertEquals(2, logs("u96Sdk", "changeAccount()-->"));
		assertEquals(2, logs("u96Sdk", "login()-->"));
	}

	@Test
	public void anUnreachableGameServerRaisesLoginErrorWithAWaitView() throws Exception {
		LoopbackServer.stop();
		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("userId", "u96_3-s3"));
			SelritraAPI.getLoginDelegate().login(pairs);
			await(() -> logs("u96Sdk", "login()-->") == 1);
		} finally {
			LoopbackServer.start();
		}
		Dialog waitView = ShadowDialog.getLatestDialog();
		assertTrue(waitView.isShowing());
		// The view still shows after two seconds and is gone after three, so its timed close falls
		// between the two.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(waitView.isShowing());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(waitView.isShowing());
	}

	// ---- pay

	@Test
	public void payWithoutTelecomOnlyShowsTheToast() throws Exception {
		Map<String, String> data = new HashMap<String, String>();
		data.put("amount", "6");
		SelritraAPI.getPayHandler().onPay(new EventArgs(data));
		idle();
		assertEquals("当前充值功能尚未开启,感谢您的关注！", ShadowToast.getTextOfLatestToast());
		assertNull(LoopbackServer.lastOrder);
	}

	@Test
	public void anUnpaidAndAPaidOrderEachEndWithOneResult() throws Exception {
		logIn(new User(1024, "player1024", "abc"));
		pay("6");
		// Seven '|'-joined fields. The role name and the delivery URL are URL-safe Base64, whose
		// alphabet holds no '|'.
		assertEquals(field("serverId") + "|" + field("identityId") + "|" + AndroidUrlBase64.encode("勇者") + "|"
				+ AndroidUrlBase64.encode("http://127.0.0.1:38096/game/1/deliver") + "|96|1|gardenia",
				LoopbackServer.lastOrder.get("extra_info"));
		assertEquals("元宝", LoopbackServer.lastOrder.get("product_name"));
		Bundle payment = SdkManager.lastPayment;
		// The orderId sent to the channel must match the one onOrderCreated logged.
		assertEquals(1, logs("game123", "onOrderCreated orderId = " + payment.getString("orderId")));
		assertEquals(6, payment.getInt("money"));
		assertEquals("勇者", payment.getString("roleName"));
		assertEquals("player1024", payment.getString("userName"));
		assertEquals(1024, payment.getInt("userId"));
		// Until answerPaid(true), the channel's payment is expected to end CANCEL.
		assertEquals(1, logs("Skynet", "charge page finished: CANCEL"));
		SdkManager.answerPaid(true);
		try {
			pay("30");
		} finally {
			// Reset in finally so that later tests get unpaid answers again.
			SdkManager.answerPaid(false);
		}
		assertEquals(30, SdkManager.lastPayment.getInt("money"));
		assertEquals(1, logs("Skynet", "charge page finished: OK"));
		// The counts add up over the test: one OK, still one CANCEL, and one onChargePageFinished
		// per pay.
		assertEquals(1, logs("Skynet", "charge page finished: CANCEL"));
		assertEquals(2, logs("game123", "onChargePageFinished"));
	}

	@Test
	public void aNegativeAmountIsRefusedWithAToast() throws Exception {
		logIn(new User(5, "player5", "s5"));
		pay("-6");
		assertEquals("充值金额不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(1, logs("Skynet", "charge page finished: ERROR"));
		assertNull(SdkManager.lastPayment);
	}

	// ---- exit and the screen observer

	@Test
	public void cancellingTheExitDialogKeepsTheGame() {
		SelritraAPI.getCommonHandler().showExitDlg();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void confirmingTheExitDialogFinishesAndGoesHome() {
		SelritraAPI.getCommonHandler().showExitDlg();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		SecurityManager before = System.getSecurityManager();
		// Turns System.exit into a SecurityException so the JVM running the tests survives. Every
		// other permission is allowed, and the old manager comes back in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			fail("System.exit was expected");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue(activity.isFinishing());
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void exitBeforeAnyExtraBundleOnlyLogs() {
		new u96Sdk().exit(activity, null);
		assertEquals(1, logs("u96Sdk", "please call setExtraBundle"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void theScreenGoingOffIsRaisedUntilTheListenerIsReleased() throws Exception {
		final List<String> actions = new ArrayList<String>();
		// The receiver reads the handler at each broadcast, so this lambda takes over at once.
		SelritraAPI.setEventsHandler(eventArgs -> actions.add(eventArgs.getEventData("action")));
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		// After this the SCREEN_ON broadcast must not arrive, so only SCREEN_OFF is recorded.
		activity.getScreenObserverService().unregisterScreenListener();
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle();
		assertEquals(Arrays.asList(Intent.ACTION_SCREEN_OFF), actions);
	}

	// ---- helpers

	private void logIn(User account) throws Exception {
		SdkManager.signInAs(account);
		SelritraAPI.getLoginHandler().onLogin(noData());
		final String openId = "u96_" + account.getUser_id() + "-" + account.getSession_id();
		await(() -> openId.equals(field("playerName")));
	}

	private void pay(String amount) throws Exception {
		Map<String, String> data = new HashMap<String, String>();
		data.put("TELECOM", "1");
		data.put("playerName", "勇者");
		data.put("productName", "元宝");
		data.put("amount", amount);
		// Counted before onPay, so the wait ends on this payment's own onChargePageFinished and
		// not on an earlier one.
		final int finished = logs("game123", "onChargePageFinished");
		SelritraAPI.getPayHandler().onPay(new EventArgs(data));
		await(() -> logs("game123", "onChargePageFinished") > finished);
		idle();
	}

	private static EventArgs noData() {
		return new EventArgs(new HashMap<String, String>());
	}

	private String field(String name) {
		// The generic result is cast to String, so only String fields can be read this way.
		return ReflectionHelpers.getField(activity, name);
	}

	private static int logs(String tag, String msg) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Counts exact matches of the whole message under that tag, not substrings.
			if (msg.equals(item.msg)) count++;
		}
		return count;
	}

	/** Runs the main looper until condition holds, while the background requests go on. */
	private static void await(BooleanSupplier condition) throws Exception {
		// Polls every 10 ms for up to 5 seconds, idling the looper before each check so that
		// posted callbacks have run.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) return;
		}
		fail("timed out");
	}

	/** Gives the background requests time to end and runs what they post to the main thread. */
	private static void idle() throws Exception {
		// About 200 ms in all: twenty rounds of idling and a 10 ms sleep, with no condition to end
		// early.
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}
}
