/*
 * Two callbacks through which a finished request reports its HttpResult.
 */
package com.game.sdk.callback;

import com.game.sdk.domain.HttpResult;

/**
 * 处理请求完成结果
 */
public interface ResultListener {

  void onSuccess(HttpResult result);

  void onFailure(HttpResult result);

}
