/*
 * Passes the request's finished output, cast to a String in onPostExecute, to
 * PayResultHelper.dispatch with 1 and the listener given at construction.
 */
package com.game.sdk.callback;

import com.game.sdk.util.AsyncRequest;
import com.game.sdk.util.PayResultHelper;

class PlainForwardTask extends AsyncRequest {

  final ResultListener listener;
  final InitManager parent;

  PlainForwardTask(InitManager parent, ResultListener listener) {
    this.parent = parent;
    this.listener = listener;
  }

  protected void deliver(String json) {
    PayResultHelper.dispatch(1, json, listener);
  }

  @Override
  protected void onPostExecute(Object object) {
    deliver((String) object);
  }
}
