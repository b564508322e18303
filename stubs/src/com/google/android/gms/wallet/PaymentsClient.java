// Stand-in for Google Pay's PaymentsClient (play-services-wallet is a billing service and is not
// rebuilt): Google Pay is never ready here, so isReadyToPay answers false and loadPaymentData fails,
// and no payment succeeds. Only a test's own call to setReadyToPay may change that.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentsClient {
    private static boolean readyToPay = false;

    private final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    /** For tests only. */
    public static void setReadyToPay(boolean ready) {
        readyToPay = ready;
    }

    /** Ready only when Google Pay is, and the request allows at least one card network. */
    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay && cardNetworks(request.toJson()).length() > 0);
    }

    /** Fails unless ready; then pays with a token made here for the request's gateway. */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (!readyToPay) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR)));
        }
        try {
            JSONObject method = new JSONObject(request.toJson())
                    .getJSONArray("allowedPaymentMethods").getJSONObject(0);
            JSONObject tokenization = method.getJSONObject("tokenizationSpecification");
            JSONObject data = new JSONObject()
                    .put("apiVersion", 2)
                    .put("apiVersionMinor", 0)
                    .put("paymentMethodData", new JSONObject()
                            .put("type", method.getString("type"))
                            .put("tokenizationData", new JSONObject()
                                    .put("type", tokenization.getString("type"))
                                    .put("token", environment + ":" + UUID.randomUUID())));
            return Tasks.forResult(new PaymentData(data.toString()));
        } catch (JSONException e) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR)));
        }
    }

    private static JSONArray cardNetworks(String json) {
        try {
            return new JSONObject(json).getJSONArray("allowedPaymentMethods").getJSONObject(0)
                    .getJSONObject("parameters").getJSONArray("allowedCardNetworks");
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
