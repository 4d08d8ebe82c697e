/*
 * Finishes a sendRegisterOne call: onPostExecute casts the output to a String, and deliver
 * forwards it with the listener to PayResultHelper.dispatch using 1.
 */
package com.game.sdk.request;

import com.game.sdk.callback.ResultListener;
import com.game.sdk.util.AsyncRequest;
import com.game.sdk.util.PayResultHelper;

final class RegisterOneTask extends AsyncRequest {

  final ResultListener listener;

  RegisterOneTask(ResultListener listener) {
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
