package app.verify.model;

import app.cloud.ApiClient;
import app.cloud.AppUtils;
import app.cloud.GsonProvider;
import app.verify.contract.VerifyCallback;

import com.dorletro.onlinedvr.models.Result;

import d.a.c_2;
import d.a.d_2;

public class VerifyModel {

    VerifyCallback callback;

    public VerifyModel(VerifyCallback callback) {
        this.callback = callback;
    }

    /**
     * An empty result code means the verification succeeded.
     */
    private void dispatchResult(String imei, String code) {
        if (AppUtils.isEmpty(code)) {
            callback.onSuccess(imei);
        } else {
            callback.onFailure(code);
        }
    }

    /**
     * Only HTTP 200 yields the server's Code. Any other status becomes ERR_TIME_OUT, so that code
     * stands for every failed request, not only timeouts.
     */
    public void verify(final String imei) {
        c_2.e((d_2<String> emitter) -> {
            ApiClient apiClient = new ApiClient();
            String response = apiClient.buildRequest(ApiClient.ApiEndpoint.VERIFY, imei);
            if (apiClient.getResponseCode() == 200) {
                Result<String> result = GsonProvider.getGson().fromJson(response, Result.class);
                emitter.c(result.Code);
            } else {
                emitter.c("ERR_TIME_OUT");
            }
        })
                .v(d.a.r.a_2.a())
                .o(d.a.k.b.a_2.a())
                .q(code -> dispatchResult(imei, code));
    }
}
