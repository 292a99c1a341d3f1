/*
 * Prints the outcome of an HTTP call to standard output, printing the exception text on failure
 * and the response body on success.
 */
package cn.qualelor.gungun;

import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

class LoggingCallback extends HttpCallback {

    final StartApp service;

    LoggingCallback(StartApp startApp) {
        service = startApp;
    }

    @Override
    public void onFailure(Call call, Exception e) {
        System.out.println(e.toString());
    }

    @Override
    public void onSuccess(String response) {
        System.out.println(response);
    }
}
