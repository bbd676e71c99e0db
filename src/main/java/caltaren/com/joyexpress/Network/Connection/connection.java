package caltaren.com.joyexpress.Network.Connection;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the app's server. The address is read from the Java system
 * property "joyexpress.url" when one is set, so a run or a test can point the app elsewhere.
 */
public class connection {

    private static final String BASE_URL = "http://parcels.example/joy_express/";

    public static <S> S createService(Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("joyexpress.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
