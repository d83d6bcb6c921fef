package com.selritra.marpg;

import com.lianyun.sdk.SdkManager;
import com.lianyun.sdk.bean.User;
import com.selritra.api.EventArgs;
import com.selritra.api.SelritraAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import standin.LoopbackServer;

/**
 * The README's start: not a test (it asserts nothing and its name keeps it out of the test run).
 * It starts the stand-in servers, launches the activity as Android does, and lets the game ask
 * for a login with a handed account, printing the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		ShadowLog.stream = System.out;
		LoopbackServer.start();
		Robolectric.buildActivity(Gardenia_Game_U96Activity.class).create().start().resume().visible();
		SdkManager.signInAs(new User(1024, "player1024", "s" + System.currentTimeMillis()));
		SelritraAPI.getLoginHandler().onLogin(new EventArgs(new HashMap<String, String>()));
		for (int i = 0; i < 50; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		LoopbackServer.stop();
	}
}
