/*
 * Builds signed JSON bodies for the account endpoints and sends each one through its own task,
 * whose result later reaches the caller's ResultListener. Every builder fills an InitRequest from
 * the static app, game and device state in YTAppService. It adds a fixed client type "1", the
 * SignUtil offset, a time sign keyed by the action name and the current city id, then signs the
 * whole request last. Each public send method builds its body, creates a new task for the listener
 * and executes it against one endpoint.
 */
package com.game.sdk.request;

import android.content.Context;

import com.game.sdk.YTAppService;
import com.game.sdk.callback.ResultListener;
import com.game.sdk.domain.InitRequest;
import com.game.sdk.util.SignUtil;

public class ApiRequests {

  /**
   * Carries no account fields, only app, game and device data; the time sign uses the action name
   * registerOne and the current time in milliseconds.
   */
  private static Object buildRegisterOne() {
    InitRequest req = new InitRequest();
    req.setAppId(YTAppService.appId);
    req.setDeviceId(YTAppService.deviceInfo.deviceId);
    req.setClientType("1");
    req.setDeviceModel(YTAppService.deviceInfo.deviceModel);
    req.setSystemVersion(YTAppService.deviceInfo.systemVersion);
    req.setGameId(YTAppService.gameId);
    // String concatenation turns the numeric offset and sdkVersion into text for the request.
    req.setOffset(SignUtil.offset + "");
    req.setSdkVersion(YTAppService.sdkVersion + "");
    req.setTimeSign(
        SignUtil.signTimed("registerOne", System.currentTimeMillis(), YTAppService.appKey));
    // cityId holds whatever CityCodeListener last stored, and it is cleared after a failed lookup.
    req.setCityId(YTAppService.cityId);
    // The sign is computed from the string toSignString returns at this point, so every setter
    // must stay above this line; a field set afterwards would not be part of that string.
    req.setSign(SignUtil.sign(req.toSignString(), YTAppService.appKey));
    return req.toJson();
  }

  /**
   * Logout identifies the user by both the account name and the uid passed in, alongside the same
   * device and app fields as the other builders.
   */
  private static Object buildLogout(String username, String uid) {
    InitRequest req = new InitRequest();
    req.setAppId(YTAppService.appId);
    req.setDeviceId(YTAppService.deviceInfo.deviceId);
    req.setClientType("1");
    req.setGameId(YTAppService.gameId);
    req.setDeviceModel(YTAppService.deviceInfo.deviceModel);
    req.setSystemVersion(YTAppService.deviceInfo.systemVersion);
    req.setAccount(username);
    req.setUid(uid);
    req.setOffset(SignUtil.offset + "");
    req.setSdkVersion(YTAppService.sdkVersion + "");
    req.setTimeSign(
        SignUtil.signTimed("logout", System.currentTimeMillis(), YTAppService.appKey));
    req.setCityId(YTAppService.cityId);
    req.setSign(SignUtil.sign(req.toSignString(), YTAppService.appKey));
    return req.toJson();
  }

  /**
   * The username doubles as the mobile number. A code is attached only when flag is "1"; a null
   * flag just skips it, because the literal is compared first.
   */
  private static Object buildLoginMobile(String username, String code,
      String flag) {
    InitRequest req = new InitRequest();
    req.setAppId(YTAppService.appId);
    req.setUsername(username);
    req.setDeviceId(YTAppService.deviceInfo.deviceId);
    req.setClientType("1");
    req.setGameId(YTAppService.gameId);
    req.setDeviceModel(YTAppService.deviceInfo.deviceModel);
    req.setSystemVersion(YTAppService.deviceInfo.systemVersion);
    req.setFlag(flag);
    if ("1".equals(flag)) {
      req.setCode(code);
    }
    req.setMobile(username);
    req.setOffset(SignUtil.offset + "");
    req.setSdkVersion(YTAppService.sdkVersion + "");
    req.setTimeSign(
        SignUtil.signTimed("loginMobile", System.currentTimeMillis(), YTAppService.appKey));
    req.setCityId(YTAppService.cityId);
    req.setSign(SignUtil.sign(req.toSignString(), YTAppService.appKey));
    return req.toJson();
  }

  /**
   * Same shape as the mobile login, but with flag "1" both the password and the code are included;
   * with any other flag neither is sent.
   */
  private static Object buildRegisterMobile(String username, String password,
      String code, String flag) {
    InitRequest req = new InitRequest();
    req.setAppId(YTAppService.appId);
    req.setUsername(username);
    req.setDeviceId(YTAppService.deviceInfo.deviceId);
    req.setClientType("1");
    req.setGameId(YTAppService.gameId);
    req.setDeviceModel(YTAppService.deviceInfo.deviceModel);
    req.setSystemVersion(YTAppService.deviceInfo.systemVersion);
    req.setFlag(flag);
    if ("1".equals(flag)) {
      req.setPassword(password);
      req.setCode(code);
    }
    req.setMobile(username);
    req.setOffset(SignUtil.offset + "");
    req.setSdkVersion(YTAppService.sdkVersion + "");
    req.setTimeSign(
        SignUtil.signTimed("registerMobile", System.currentTimeMillis(), YTAppService.appKey));
    req.setCityId(YTAppService.cityId);
    req.setSign(SignUtil.sign(req.toSignString(), YTAppService.appKey));
    return req.toJson();
  }

  /**
   * Plain account login: username and password go out with the device and app fields, signed under
   * the action name login.
   */
  private static Object buildLogin(String username, String password) {
    InitRequest req = new InitRequest();
    req.setAppId(YTAppService.appId);
    req.setUsername(username);
    req.setDeviceId(YTAppService.deviceInfo.deviceId);
    req.setClientType("1");
    req.setGameId(YTAppService.gameId);
    req.setDeviceModel(YTAppService.deviceInfo.deviceModel);
    req.setSystemVersion(YTAppService.deviceInfo.systemVersion);
    req.setPassword(password);
    req.setOffset(SignUtil.offset + "");
    req.setSdkVersion(YTAppService.sdkVersion + "");
    req.setTimeSign(
        SignUtil.signTimed("login", System.currentTimeMillis(), YTAppService.appKey));
    req.setCityId(YTAppService.cityId);
    req.setSign(SignUtil.sign(req.toSignString(), YTAppService.appKey));
    return req.toJson();
  }

  /**
   * Registers a chosen username and password; apart from the action name registerNew, its fields
   * match buildLogin.
   */
  private static Object buildRegisterNew(String username, String password) {
    InitRequest req = new InitRequest();
    req.setAppId(YTAppService.appId);
    req.setDeviceId(YTAppService.deviceInfo.deviceId);
    req.setUsername(username);
    req.setClientType("1");
    req.setGameId(YTAppService.gameId);
    req.setSystemVersion(YTAppService.deviceInfo.systemVersion);
    req.setDeviceModel(YTAppService.deviceInfo.deviceModel);
    req.setOffset(SignUtil.offset + "");
    req.setPassword(password);
    req.setSdkVersion(YTAppService.sdkVersion + "");
    req.setTimeSign(
        SignUtil.signTimed("registerNew", System.currentTimeMillis(), YTAppService.appKey));
    req.setCityId(YTAppService.cityId);
    req.setSign(SignUtil.sign(req.toSignString(), YTAppService.appKey));
    return req.toJson();
  }

  /**
   * 无账号密码注册
   */

  public static void sendRegisterOne(Context context, ResultListener listener) {
    // toString turns the builder's Object result into the JSON text the task sends; the four
    // trailing booleans are passed straight to AsyncRequest.execute.
    String json = buildRegisterOne().toString();
    // A fresh task is created for each call, so the listener given here is the one that receives
    // this request's result through PayResultHelper.dispatch.
    new RegisterOneTask(listener).execute(context, "https://sdk.service.example/sdk/registerOne.php",
        json, true, true, true, true);
  }

  /**
   * 账号密码注册
   */
  public static void sendRegisterNew(Context context, String username,
      String password, ResultListener listener) {
    String json = buildRegisterNew(username, password).toString();
    new RegisterNewTask(listener).execute(context,
        "https://sdk.service.example/sdk/registerNew.php", json, true, true, true, true);
  }

  /**
   * 登出
   */
  public static void sendLogout(String username, String uid, Context context,
      ResultListener listener) {
    String json = buildLogout(username, uid).toString();
    new LogoutTask(listener).execute(context, "https://sdk.service.example/sdk/logout.php", json, true, true,
        true, true);
  }

  /**
   * 手机号登录
   */
  public static void sendLoginMobile(String username, String code, String flag,
      Context context, ResultListener listener) {
    // code and flag reach the builder as given; whether a code is sent depends only on flag.
    String json = buildLoginMobile(username, code, flag).toString();
    new LoginMobileTask(listener).execute(context,
        "https://sdk.service.example/sdk/loginMobile.php", json, true, true, true, true);
  }

  /**
   * 手机号注册
   */
  public static void sendRegisterMobile(String username, String password,
      String code,
      String flag, Context context, ResultListener listener) {
    // Password and code are forwarded, but the builder uses them only when flag is "1".
    String json = buildRegisterMobile(username, password, code, flag).toString();
    new RegisterMobileTask(listener).execute(context,
        "https://sdk.service.example/sdk/registerMobile.php", json, true, true, true, true);
  }

  /**
   * 账号登录
   */
  public static void sendLogin(String username, String password, Context context,
      ResultListener listener) {
    String json = buildLogin(username, password).toString();
    new LoginTask(listener).execute(context, "https://sdk.service.example/sdk/login.php", json, true, true,
        true, true);
  }

}
