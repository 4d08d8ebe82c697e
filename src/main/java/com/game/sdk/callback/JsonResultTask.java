/*
 * When the request finishes, onPostExecute casts its result to a String and parseResult hands it,
 * with the stored listener, to PayResultHelper.dispatch with 1.
 */
package com.game.sdk.callback;

import com.game.sdk.util.AsyncRequest;
import com.game.sdk.util.PayResultHelper;

class JsonResultTask extends AsyncRequest {

  final ResultListener listener;
  final InitManager parent;

  JsonResultTask(InitManager parent, ResultListener listener) {
    this.parent = parent;
    this.listener = listener;
  }

  protected void parseResult(String json) {
    PayResultHelper.dispatch(1, json, listener);
  }

  @Override
  protected void onPostExecute(Object object) {
    parseResult((String) object);
  }
}
