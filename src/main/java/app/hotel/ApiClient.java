package app.hotel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import app.converter.JsonConverterFactory;
import app.json.JsonMapper;
import app.net.http.BuiltInConverterFactory;
import app.net.http.PlatformInfo;
import app.net.http.RestClient;
import app.net.url.HttpCallFactory;
import app.net.url.ParsedUrl;
import app.settings.ClientConfigSettings;

public final class ApiClient {
    public static RestClient retrofit;

    public static RestClient getRetrofit() {
        if (retrofit == null) {
            PlatformInfo pi = PlatformInfo.instance;

            List converterFactoryList = new ArrayList<>();
            List adapterFactories = new ArrayList<>();

            String base_url = ClientConfigSettings.getInstance().baseUrl;
            if (base_url == null) {
                throw new NullPointerException("baseUrl == null");
            }
            ParsedUrl.Builder urlBuilder = new ParsedUrl.Builder();
            // a parse result of 1 means the url was parsed successfully
            ParsedUrl baseUrl = urlBuilder.parse(null, base_url) == 1 ? urlBuilder.build() : null;
            if (baseUrl == null) {
                throw new IllegalArgumentException("Illegal URL: ".concat(base_url));
            }
            List<String> pathSegments = baseUrl.pathSegments;
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }

            converterFactoryList.add(new JsonConverterFactory(new JsonMapper()));

            HttpCallFactory callFactory = new HttpCallFactory();
            Executor callbackExecutor = pi.defaultCallbackExecutor();

            List callAdapterFactories = new ArrayList<>(adapterFactories);
            callAdapterFactories.add(pi.defaultCallAdapterFactory(callbackExecutor));

            List converterFactories = new ArrayList<>(converterFactoryList.size() + 1);
            converterFactories.add(new BuiltInConverterFactory());
            converterFactories.addAll(converterFactoryList);

            retrofit = new RestClient(
                    callFactory,
                    baseUrl,
                    Collections.unmodifiableList(converterFactories),
                    Collections.unmodifiableList(callAdapterFactories),
                    callbackExecutor);


        }

        return retrofit;
    }
}
