/*
 * Handles messages posted to the activity's handler, which PayUtil also holds, on the thread that
 * created the activity. Code 1001 carries an SDK notice or error, 1002 opens a blocking progress
 * dialog and asks PayUtil for pay parameters, and 1003 closes that dialog. Other codes are
 * ignored.
 */
package com.game.sdk.pay.jtpay;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import sdk.pay.PayExceptionType;

class PayHandler extends Handler {


    final JftPayNewActivity activity;

    PayHandler(JftPayNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // 支付SDK返回的提示或异常
            case 1001: {
                String msg = (String) message.obj;
                activity.dismissDialog();
                // A non-null text is shown as is. Otherwise arg1 is read as an ordinal of
                // PayExceptionType and mapped to a message.
                if (msg != null) {
                    activity.showToast(msg);
                    break;
                }
                int arg1 = message.arg1;
                // An arg1 outside the enum's range throws ArrayIndexOutOfBoundsException here.
                switch (PayExceptionType.values()[arg1]) {
                    case GET_PAY_METHOD_FAILED:
                        msg = "";
                        break;
                    case SERVER_CONNECTION_EXCEPTION:
                        msg = "";
                        break;
                    case PAY_SYSTEM_ID_EMPTY:
                        msg = "";
                        break;
                    case ENCRYPT_EXCEPTION:
                        msg = "";
                        break;
                    case DECRYPT_EXCEPTION:
                        msg = "";
                        break;
                    case DATA_EXCEPTION:
                        msg = "";
                        break;
                    case RETURN_ERROR_DATA:
                        msg = "";
                        break;
                    default:
                        msg = "";
                        break;
                }
                activity.dismissDialog();
                activity.showToast(msg);
                break;
            }
            // 开始获取支付参数
            case 1002:
                // The dialog cannot be cancelled and has no cancel listener, so it stays up until
                // message 1001 or 1003 arrives or onPause dismisses it.
                activity.progressDialog = ProgressDialog.show(activity, "", "", false, false, null);
                activity.payUtil.getPayParam(3);
                break;
            case 1003:
                activity.dismissDialog();
                break;
            default:
                break;
        }

    }
}
