/*
 * Turns an exception into a short message for the user and shows it as a toast. fromException
 * wraps the exception, and show picks the text through getMessage. On the main thread show toasts
 * the text directly; on any other thread it hands the text to a MessageThread.
 */
package cn.qualelor.gungun;

import android.content.Context;
import android.os.Looper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import cn.qualelor.gungun.common.AppUtils;

/**
 * 把异常换成给用户看的提示。
 */
public class ErrorHandler {

    private final Exception exception;

    private ErrorHandler(Exception exception) {
        this.exception = exception;
    }

    public static ErrorHandler fromException(Exception e) {
        return new ErrorHandler(e);
    }

    /**
     * 弹出提示；不在主线程时交给 MessageThread
     */
    public void show(Context context) {
        String message = getMessage(context);
        // A toast needs a Looper, so only the main thread toasts here. A worker thread with no
        // Looper gets null from myLooper, and that also takes the MessageThread branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AppUtils.showToast(context, message);
        } else {
            new MessageThread(this, context, message).start();
        }
    }

    /**
     * A timeout gets a fixed text, and a refused connection or unknown host gets the no-network
     * string. Any other exception, including a null one, gets the generic HTTP error string,
     * because instanceof is false for null.
     */
    private String getMessage(Context context) {
        if (exception instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (exception instanceof ConnectException || exception instanceof UnknownHostException) {
            return context.getString(R.string.the_current_network);
        }
        return context.getString(R.string.http_exception_error);
    }
}
