/*
 * Checks InitManager's parsing of the pay channel list and the rules of the init callbacks for
 * retries, notices and the city code. CountingHandler swallows messages, so each retry a callback
 * schedules is counted but never run. The test can then tell exactly how many retries were queued.
 */
package com.game.sdk.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.game.sdk.YTAppService;
import com.game.sdk.domain.ChannelInfo;
import com.game.sdk.domain.HttpResult;
import com.game.sdk.ui.ChargeActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import melreno.ahlrol.yijie.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InitRulesTest extends AppTestBase {

	/** Counts what is posted to it and runs nothing. */
	static class CountingHandler extends Handler {
		/**
		 * Number of messages sent to this handler, whatever their delay.
		 */
		int posted;

		CountingHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
			posted++;
			return true;
		}
	}

	@Test
	public void channelListNamesThePayChannelAndFallsBackToDefaults() {
		// Each entry holds a code under a and a name under b; the third entry, spay, gets id 3.
		List channels = InitManager.parseChannelList(
				"[{\"a\":\"game\",\"b\":\"游戏币\"},{\"a\":\"ptb\",\"b\":\"平台币\"},{\"a\":\"spay\",\"b\":\"微信\"}]");
		assertEquals(3, channels.size());
		assertEquals("spay", ((ChannelInfo) channels.get(2)).code);
		assertEquals(3, ((ChannelInfo) channels.get(2)).id);
		// With ptb present, the charge screen's pay channel name comes from ptb. With only game
		// present, it comes from game.
		assertEquals("平台币", ChargeActivity.payChannelName);
		InitManager.parseChannelList("[{\"a\":\"game\",\"b\":\"游戏币\"}]");
		assertEquals("游戏币", ChargeActivity.payChannelName);
		// This list, which pairs spay with an entry whose code is empty, and text that is not JSON
		// both return the defaultChannels object itself.
		assertSame(YTAppService.defaultChannels,
				InitManager.parseChannelList("[{\"a\":\"spay\",\"b\":\"微信\"},{\"a\":\"\",\"b\":\"x\"}]"));
		assertSame(YTAppService.defaultChannels, InitManager.parseChannelList("not json"));
	}

	@Test
	public void retriesStopAtTheThirdFailure() {
		launch();
		CountingHandler handler = new CountingHandler();
		InitResponseCallback init = new InitResponseCallback(activity, handler);
		ChannelCallback payInit = new ChannelCallback(activity, handler);
		CityCodeListener city = new CityCodeListener(activity, handler);
		// Each callback fails three times. Six posts means each posted a retry after its first two
		// failures and none after the third.
		for (int i = 0; i < 3; i++) {
			init.onFailure(null);
			payInit.onFailure(null);
			city.onFailure(null);
		}
		assertEquals(6, handler.posted);
		// After giving up, every retry counter is back at 0, the city id is left empty, and the
		// user is shown a network toast.
		assertEquals(0, InitManager.initRetryCount);
		assertEquals(0, InitManager.noticeRetryCount);
		assertEquals(0, InitManager.retryCount);
		assertEquals("", YTAppService.cityId);
		assertEquals("亲，请检查网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noticeIsReplacedOnlyWhenNewAndOnlyForTheTopActivity() throws Exception {
		launch();
		NoticeResponseCallback callback = new NoticeResponseCallback(activity);
		// A notice whose id is already held is ignored even with a new title, while id 2 replaces
		// it.
		callback.onSuccess(notice(1, "first"));
		callback.onSuccess(notice(1, "changed"));
		assertEquals("first", YTAppService.notice.title);
		callback.onSuccess(notice(2, "second"));
		assertEquals("second", YTAppService.notice.title);
		// Once another activity is on top, even a new id leaves the stored notice unchanged.
		setTop(org.robolectric.Robolectric.buildActivity(ChargeActivity.class).get());
		callback.onSuccess(notice(3, "not on top"));
		assertEquals("second", YTAppService.notice.title);
	}

	private static HttpResult notice(int id, String title) {
		HttpResult result = new HttpResult();
		// Notice data holds the id under a, the title under b and the text under c.
		result.data = "{\"a\":" + id + ",\"b\":\"" + title + "\",\"c\":\"text\"}";
		return result;
	}

	@Test
	public void cityCodeIsLookedUpFiveSecondsAfterInit() throws Exception {
		launch();
		// cityId starts empty and is still empty when the login dialog appears. The lookup only
		// lands after the looper advances five seconds.
		YTAppService.cityId = "";
		SFOnlineHelper.login(activity, null);
		dialogWith("et_account");
		assertEquals("", YTAppService.cityId);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "127000".equals(YTAppService.cityId);
			}
		});
	}
}
