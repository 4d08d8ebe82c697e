package com.game.sdk.callback;

import android.text.TextUtils;

import com.game.sdk.domain.HttpResult;
import com.game.sdk.util.AsyncRequest;

import org.json.JSONException;
import org.json.JSONObject;

class JsonResultTask extends AsyncRequest {

  final ResultListener listener;
  final InitManager parent;

  JsonResultTask(InitManager parent, ResultListener listener) {
    this.parent = parent;
    this.listener = listener;
  }

  /**
   * An empty body calls onFailure with a null result. Only code 1 counts as success. Malformed
   * JSON calls neither callback.
   */
  protected void parseResult(String json) {
    if (TextUtils.isEmpty(json)) {
      listener.onFailure(null);
    } else {
      try {
        JSONObject jsonObj = new JSONObject(json);
        HttpResult result = new HttpResult();
        result.parse(jsonObj);
        if (result.code == 1) {
          listener.onSuccess(result);
        } else {
          listener.onFailure(result);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

  }

  @Override
  protected void onPostExecute(Object object) {
    // This cast throws ClassCastException if the request yields a non-String. A null passes
    // through as empty.
    parseResult((String) object);
  }
}
