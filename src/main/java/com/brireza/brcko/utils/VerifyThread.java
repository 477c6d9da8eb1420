/*
 * Sends the verification request from its own thread. The call is enqueued, so the reply arrives
 * in VerifyCallback, which reads this thread's fields.
 */
package com.brireza.brcko.utils;

import android.app.Activity;

import com.brireza.brcko.models.VerifyResponse;

import api.ApiService;
import retrofit2.Call;

class VerifyThread extends Thread {
    final AppActions appActions;
    final Activity activity;

    VerifyThread(AppActions appActions, Activity activity) {

        this.appActions = appActions;
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiService api = appActions.createApi();
        // Sends a fixed action name and purchase code.
        Call<VerifyResponse> verifyCall = api.verifyPurchase("verify", "YOUR_PURCHASE_CODE");
        verifyCall.enqueue(new VerifyCallback(this));

    }
}
