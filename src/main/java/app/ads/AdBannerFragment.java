/*
 * Shows one banner ad inside the fragment's adHolder layout. onCreate maps the integer sizeArg
 * argument to an AdSize. onCreateView then initializes the Mobile Ads SDK, tries to create the
 * WebView provider early, builds an AdView with the ad unit id from ClientConfigSettings and the
 * chosen size, and starts loading an ad. Both methods share the adSize field, and the fragment
 * lifecycle runs onCreate before onCreateView.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.bromteck.multicables.android.streaming.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.settings.ClientConfigSettings;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AdBannerFragment extends Fragment {

    /**
     * Stays 0 when there are no arguments or no sizeArg key, because Bundle.getInt returns 0 by
     * default.
     */
    public int sizeType;
    /**
     * Remains null for any sizeType outside 1 to 8, and onCreateView then uses AdSize.BANNER.
     */
    public AdSize adSize;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            sizeType = bundle.getInt("sizeArg");
        }

        switch (sizeType) {
            case 1:
                adSize = AdSize.BANNER;
                break;
            case 2:
                adSize = AdSize.LARGE_BANNER;
                break;
            case 3:
                adSize = AdSize.FULL_BANNER;
                break;
            case 4:
                adSize = AdSize.WIDE_SKYSCRAPER;
                break;
            case 5:
                adSize = AdSize.LEADERBOARD;
                break;
            case 6:
                adSize = AdSize.MEDIUM_RECTANGLE;
                break;
            case 7: // Adaptive Size
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                int margins = 400;

                // The result is in dp: screen pixels minus a fixed 400 pixel margin, divided by
                // density and truncated. For example, 1080 px at density 2.75 gives 680 / 2.75 =
                // 247 dp.
                int adWidth = (int) ((outMetrics.widthPixels - margins) / outMetrics.density);

                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
                break;
            case 8:
                adSize = AdSize.FLUID;
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ads, container, false);

        // Initialize the Mobile Ads SDK
        Context context = getContext();
        InitListener listener = new InitListener();
        // Initialization is requested on every view creation, before the ad is loaded, and the
        // listener ignores the result.
        MobileAds.initialize(context, listener);

        // Create the WebView provider through reflection if none exists yet
        try {
            // Any step here can throw if these hidden WebView classes differ on a device. The
            // catch below swallows every Throwable, so the banner is built either way.
            Class factoryClass = Class.forName("android.webkit.WebViewFactory");
            Field providerField = factoryClass.getDeclaredField("sProviderInstance");
            providerField.setAccessible(true);
            // A provider is only built while the static instance is still null, so an existing one
            // is left in place.
            if (providerField.get(null) == null) {
                Method getProviderClass = factoryClass.getDeclaredMethod("getProviderClass");
                getProviderClass.setAccessible(true);
                Class providerClass = (Class) getProviderClass.invoke(factoryClass);
                Class delegateClass = Class.forName("android.webkit.WebViewDelegate");
                Constructor providerConstructor = providerClass.getConstructor(delegateClass);
                if (providerConstructor != null) {
                    providerConstructor.setAccessible(true);
                    Constructor delegateConstructor = delegateClass.getDeclaredConstructor();
                    delegateConstructor.setAccessible(true);
                    // The field was read with a null receiver, so it is static and the receiver
                    // passed here is ignored.
                    providerField.set("sProviderInstance", providerConstructor.newInstance(delegateConstructor.newInstance()));
                }
            }
        } catch (Throwable ignored) {
        }

        AdView adView = new AdView(getContext());
        adView.setAdUnitId(ClientConfigSettings.getInstance().googleAdsId);
        if (adSize != null) {
            adView.setAdSize(adSize);
        } else {
            adView.setAdSize(AdSize.BANNER);
        }

        // The ad fills the holder's width and takes only the height it needs.
        adView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        
        AdRequest request = adRequestBuilder.build();
        adView.loadAd(request);
        
        RelativeLayout adHolderView = view.findViewById(R.id.adHolder);

        adHolderView.addView(adView);

        return view;
    }
}
