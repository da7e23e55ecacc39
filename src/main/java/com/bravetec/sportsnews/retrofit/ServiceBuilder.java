package com.bravetec.sportsnews.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceBuilder {

    /**
     * The site's address, read when a service is built; the system property points runs and tests
     * at another site.
     */
    public static final String URL_PROPERTY = "sportsnews.url";

    public static <S> S buildService(Class<S> serviceType) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(URL_PROPERTY, "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceType);
    }
}
