/*
 * Drives SDK start-up as a chain of signed requests. loadSdk shows a loading dialog, resets login
 * state and sends the init request. InitResponseCallback stores that reply and calls initSdk,
 * which sends the pay-init request; its ChannelCallback fills the channel list through
 * parseChannelList. fetchNotice and showNotice fetch and display an announcement. Each build*Json
 * method fills an InitRequest with the app key, offset, version code and a time signature, then
 * signs the request's sign string with the app key. State lives in static fields shared with the
 * callbacks, such as the retry counters and the application context.
 */
package com.game.sdk.callback;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.ChannelInfo;
import com.game.sdk.domain.InitRequest;
import com.game.sdk.state.LoginStateStore;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.util.LoadingDialog;
import com.game.sdk.util.MResource;
import com.game.sdk.util.NetworkImpl;
import com.game.sdk.util.PayResultHelper;
import com.game.sdk.util.SignUtil;
import com.game.sdk.util.StateHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitManager {
    /**
     * InitResponseCallback increments initRetryCount and ChannelCallback increments
     * noticeRetryCount. Each resets its counter to zero when it reaches three.
     */
    public static int initRetryCount = 0;
    public static int noticeRetryCount = 0;
    static int retryCount = 0;
    private static boolean initDone = false;
    /**
     * Taken from the first context passed to getInstance, and used where the static helpers below
     * need a context of their own.
     */
    private static Context appContext = null;
    private static InitManager instance = null;
    private static boolean noticeDone = false;
    private static boolean payDone = false;

    private InitManager(Context context) {
        appContext = context;
    }

    /**
     * Creates the instance on the first call only. Once appContext is set, later contexts do not
     * replace it.
     */
    public static InitManager getInstance(Context context) {
        if (instance == null) {
            instance = new InitManager(context);
        }
        if (appContext == null) appContext = context;
        return instance;
    }

    /*
    (a)通道标识(b)(名称)
     */
    public static List parseChannelList(String json) {
        // Builds ChannelInfo entries numbered from 1 in array order, using "b" for both names and
        // "a" as the code. Example: [{"a":"ptb1","b":"X"},{"a":"ali","b":"Y"}] gives entries 1 and
        // 2 and sets payChannelName to "X". A code containing "ptb" wins over one containing
        // "game", and with several matches the last one read wins. With neither, the name stays
        // the empty string.
        String ptbName = "";
        String gameName = "";
        boolean hasPtb = false;

        List channels = new ArrayList();
        try {
            JSONArray array = new JSONArray(json);
            int index = 1;

            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = (JSONObject) array.get(i);
                String code = (String) jsonObject.get("a");
                // An empty code throws away the whole list, so the defaults below replace it
                // instead of a partial list.
                if (TextUtils.isEmpty(code)) {
                    channels = null;
                    break;
                }
                if (isValidChannel(code)) {
                    ChannelInfo channel = new ChannelInfo(index, jsonObject.getString("b"), jsonObject.getString("b"), code);

                    ++index;
                    channels.add(channel);
                    if (code.contains("ptb")) {
                        hasPtb = true;
                        ptbName = jsonObject.getString("b");
                    }
                    if (code.contains("game")) {
                        gameName = jsonObject.getString("b");
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            channels = null;
        }
        // Both failure paths (bad JSON or an empty code) and an empty result fall back to
        // YTAppService.defaultChannels.
        if (channels == null || channels.size() == 0) {
            channels = YTAppService.defaultChannels;
        }
        if (hasPtb) {
            ChargeActivity.payChannelName = ptbName;
        } else {
            ChargeActivity.payChannelName = gameName;
        }
        return channels;
    }

    /*
    JSON初始化请求
     */
    public static JSONObject buildInitJson() {

        String appKey = YTAppService.appKey;
        String channel = YTAppService.channel;
        String version = "1";
        String subChannel = YTAppService.channelConfig.subChannel;

        String gameType = YTAppService.channelConfig.gameType;
        String offset = "" + SignUtil.offset;
        String versionCode = "" + YTAppService.versionCode;
        // The time signature is tagged with the action "init". The notice and pay-init builders
        // use "notice" and "initpay", so each request type signs differently.
        String timeSign = SignUtil.signTimed("init", System.currentTimeMillis(),
                YTAppService.appKey);
        String packageName = YTAppService.packageName;

        InitRequest r = new InitRequest();

        r.setAppKey(appKey);

        r.setChannel(channel);
        r.setVersion(version);
        r.setSubChannel(subChannel);

        r.setGameType(gameType);
        r.setOffset(offset);
        r.setVersionCode(versionCode);
        r.setTimeSign(timeSign);
        r.setPackageName(packageName);
        // Signed last, over the sign string of the request as filled above, using the app key.
        String sign = SignUtil.sign(r.toSignString(), YTAppService.appKey);
        r.setSign(sign);

        return r.toJson();
    }

    /**
     * Second start-up step, called by InitResponseCallback after a successful init reply. The
     * pay-init reply is handled by ChannelCallback with the same handler.
     */
    public static void initSdk(Context context, Handler handler) {
        InitManager manager = getInstance(context);
        manager.requestPayInit(context, new ChannelCallback(context, handler));
    }

    /**
     * With no stored notice, onNoticeClosed runs at once. Otherwise the callback goes to
     * NoticeDismissListener, attached to a dialog that ignores touches outside it.
     */
    public static void showNotice(final Context context, LayoutInflater inflater, final NoticeDialogCallback callback) {
        if (YTAppService.notice != null) {
            final Dialog dialog = new Dialog(context, MResource.getIdByName(
                    context, "style", "customDialog"));
            View view = inflater.inflate(MResource.getIdByName(context,
                    "layout", "sdk_notice"), null);
            TextView titleView = (TextView) view.findViewById(MResource
                    .getIdByName(context, "id", "tv_notic_title"));
            TextView contentView = (TextView) view.findViewById(MResource
                    .getIdByName(context, "id", "tv_notice_content"));
            Button goInButton = (Button) view.findViewById(MResource.getIdByName(
                    context, "id", "btn_goin"));
            // Title and content come from the notice stored earlier by NoticeResponseCallback, so
            // fetchNotice must have succeeded for a dialog to appear.
            titleView.setText(YTAppService.notice.title);
            contentView.setText(YTAppService.notice.content);
            goInButton.setOnClickListener(new DismissClickListener(dialog));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            dialog.show();
            // The listener is attached after show() and applies to any later dismissal of the
            // dialog.
            dialog.setOnDismissListener(new NoticeDismissListener(callback));
        } else {
            callback.onNoticeClosed();
        }
    }

    /**
     * Looks up YTAppService.clientIp, which the init reply fills, with an IP lookup service, using
     * appContext and sending no body. IpInfoTask passes the raw reply string to the listener.
     */
    public static void fetchIpInfo(ResultListener cb) {

        new IpInfoTask(cb).execute(appContext, ("http://ip.taobao.com/service/getIpInfo.php?ip=" + YTAppService.clientIp), null, false, false, false, false);

    }

    /*
    初始化公告
     */
    public static JSONObject buildNoticeJson() {
        // Same envelope as buildInitJson, but without channel, sub-channel, game type or package
        // name, and signed with the "notice" tag.
        String appKey = YTAppService.appKey;
        String version = "1";
        String offset = "" + SignUtil.offset;
        String versionCode = "" + YTAppService.versionCode;
        String timeSign = SignUtil.signTimed("notice", System.currentTimeMillis(),
                YTAppService.appKey);
        InitRequest r = new InitRequest();

        r.setAppKey(appKey);
        r.setVersion(version);
        r.setOffset(offset);
        r.setVersionCode(versionCode);
        r.setTimeSign(timeSign);
        String sign = SignUtil.sign(r.toSignString(), YTAppService.appKey);
        r.setSign(sign);
        return r.toJson();
    }

    public static void fetchNotice(Context context) {
        InitManager manager = getInstance(context);
        manager.requestNotice(context, new NoticeResponseCallback(context));
    }

    /*
    初始化, 读菊花...
     */
    public static void loadSdk(Context context, Handler handler) {

        // The dialog is shown only when none is already up, so repeated calls do not stack
        // dialogs.
        if (!LoadingDialog.isShowing()) {
            LoadingDialog.show(context, "loading...");
        }

        // Resets StateHolder.state and login state before the request, so nothing from an earlier
        // run survives if init fails.
        StateHolder.state = null;
        LoginStateStore.setState(false, context);

        InitManager manager = getInstance(context);
        manager.requestInit(context, new InitResponseCallback(context, handler));

    }

    // Every channel is accepted
    private static boolean isValidChannel(String channel) {
        return true;

    }

    /**
     * Same fields as buildNoticeJson, but the time signature uses the "initpay" tag.
     */
    public static JSONObject buildPayInitJson() {
        String version = "1";
        String key = YTAppService.appKey;
        String offset = "" + SignUtil.offset;
        String versionCode = "" + YTAppService.versionCode;
        String timeSign = SignUtil.signTimed("initpay", System.currentTimeMillis(),
                YTAppService.appKey);

        InitRequest r = new InitRequest();

        r.setAppKey(key);

        r.setVersion(version);

        r.setOffset(offset);
        r.setVersionCode(versionCode);
        r.setTimeSign(timeSign);
        String sign = SignUtil.sign(r.toSignString(), YTAppService.appKey);
        r.setSign(sign);
        return r.toJson();
    }

    public static void checkNetworkAndFetchIp(Context context, Handler handler) {
        // Checks connectivity with appContext rather than the given context, so getInstance must
        // already have set it. CityCodeListener receives the lookup result.
        if (NetworkImpl.isNetworkConnected(appContext)) {
            fetchIpInfo(new CityCodeListener(context, handler));
        } else {
            try {
                PayResultHelper.showMessage(appContext, "请检查网络", null);
                LoadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When offline, each request method shows a network message and dismisses the loading dialog
     * without calling the listener. Callers therefore get no onFailure in that case.
     */
    public void requestInit(Context context, ResultListener cb) {
        if (NetworkImpl.isNetworkConnected(context)) {
            String jsonData = buildInitJson().toString();

            String url = "http://sdk.example/sdk/init.php";
            // The init reply goes through JsonResultTask, pay-init through PlainForwardTask and
            // the notice through ForwardTask. Each task is given this manager and the listener.
            JsonResultTask task = new JsonResultTask(this, cb);
            task.execute(context, url, jsonData, true, true, true, true);
        } else {
            try {
                PayResultHelper.showMessage(context, "请检查网络", null);
                LoadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void requestPayInit(Context context, ResultListener cb) {
        if (NetworkImpl.isNetworkConnected(context)) {
            String jsonData = buildPayInitJson().toString();

            String url = "http://sdk.example/sdk/initpay.php";
            PlainForwardTask task = new PlainForwardTask(this, cb);
            task.execute(context, url, jsonData, true, true, true, true);
        } else {
            try {
                PayResultHelper.showMessage(context, "请检查网络", null);
                LoadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Its reply reaches NoticeResponseCallback when started through fetchNotice.
     */
    public void requestNotice(Context context, ResultListener cb) {
        if (NetworkImpl.isNetworkConnected(context)) {
            String jsonData = buildNoticeJson().toString();

            String url = "http://sdk.example/sdk/notice.php";
            ForwardTask task = new ForwardTask(this, cb);
            task.execute(context, url, jsonData, true, true, true, true);
        } else {
            try {
                PayResultHelper.showMessage(context, "请检查网络", null);
                LoadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
