/*
 * Handles the purchase-verification reply for a VerifyThread, using that thread's AppActions and
 * activity. A status of 1 marks the purchase verified and continues to fetchSettings. Any other
 * status, or a failed request, marks it unverified and shows an error dialog that closes the
 * activity.
 */
package com.brireza.brcko.utils;

import com.brireza.brcko.R;
import com.brireza.brcko.models.VerifyResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VerifyCallback implements Callback<VerifyResponse> {

    final VerifyThread verifyThread;

    VerifyCallback(VerifyThread verifyThread) {
        this.verifyThread = verifyThread;
    }

    @Override
    public void onResponse(Call<VerifyResponse> call, Response<VerifyResponse> response) {
        // An unsuccessful or bodiless response changes no preference and shows no dialog.
        if (response.isSuccessful() && response.body() != null) {

            if (response.body().getStatus() == 1) {
                Prefs.getInstance(verifyThread.activity).setPurchaseVerified(true);
                verifyThread.appActions.fetchSettings();

            } else {
                Prefs.getInstance(verifyThread.activity).setPurchaseVerified(false);
                verifyThread.appActions.showMessageDialog(verifyThread.activity, verifyThread.appActions.context.getString(R.string.whoops), "Purchase Verification Failed, Please Contact The App Owner : support@app.example", true);
            }
        }
    }

    @Override
    public void onFailure(Call<VerifyResponse> call, Throwable t) {
        Prefs.getInstance(verifyThread.activity).setPurchaseVerified(false);
        verifyThread.appActions.showMessageDialog(verifyThread.activity, verifyThread.appActions.context.getString(R.string.whoops), t.getMessage(), true);
    }
}
