/*
 * Retrofit interface for two GET calls to the same api.php endpoint, told apart only by the action
 * query parameter: one fetches an app's settings list, the other checks a purchase code.
 */
package api;

import com.brireza.brcko.models.SettingsItem;
import com.brireza.brcko.models.VerifyResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    @GET("api.php")
    Call<List<SettingsItem>> getSettings(@Query("action") String action, @Query("app") String app);

    @GET("api.php")
    Call<VerifyResponse> verifyPurchase(@Query("action") String action, @Query("purchase_code") String purchaseCode);
}
