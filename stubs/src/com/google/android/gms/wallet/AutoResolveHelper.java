// Stand-in for Google Pay's AutoResolveHelper (play-services-wallet is not rebuilt): when the task
// completes it hands the activity its result under the request code: RESULT_OK with the
// PaymentData, or RESULT_ERROR.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import java.lang.reflect.Method;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    private AutoResolveHelper() {}

    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(activity, completed -> {
            Intent data = new Intent();
            int resultCode = RESULT_ERROR;
            if (completed.isSuccessful() && completed.getResult() instanceof PaymentData) {
                data.putExtra(PaymentData.EXTRA, ((PaymentData) completed.getResult()).toJson());
                resultCode = Activity.RESULT_OK;
            }
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod(
                        "onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
