package app.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.bromteck.multicables.android.streaming.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.dk1;
import com.google.android.gms.internal.ads.kw;
import com.google.android.gms.internal.ads.mn;
import com.google.android.gms.internal.ads.s30;
import com.google.android.gms.internal.ads.vo;
import com.google.android.gms.internal.ads.w30;
import com.google.android.gms.internal.ads.z30;

import app.settings.ClientConfigSettings;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import q7.e_2;
import q7.f;

import w7.e2_2;
import w7.f2_2;
import w7.g2_2;
import w7.h2;
import w7.n_2;

public class AdBannerFragment extends Fragment {

    public int sizeType;
    public f adSize;

    @Override
    public final void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);

        Bundle bundle = this.h;
        if (bundle != null) {
            sizeType = bundle.getInt("sizeArg");
        }

        switch (sizeType) {
            case 1:
                adSize = f.i;
                break;
            case 2:
                adSize = f.k;
                break;
            case 3:
                adSize = f.j;
                break;
            case 4:
                adSize = f.n;
                break;
            case 5:
                adSize = f.l;
                break;
            case 6:
                adSize = f.m;
                break;
            case 7: // Adaptive Size
                Display display = B().getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                int margins = 400;

                int adWidth = (int) ((outMetrics.widthPixels - margins) / outMetrics.density);

                Context context = B();
                f defaultSize = f.i;
                dk1 adUtil = w30.b;
                int referenceDp = -1;
                if (context != null) {
                    Resources resources = (context.getApplicationContext() != null ? context.getApplicationContext()
                            : context).getResources();
                    if (resources != null) {
                        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                        if (displayMetrics != null) {
                            Configuration configuration = resources.getConfiguration();
                            if (configuration != null) {
                                if (configuration.orientation == 1) {
                                    referenceDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
                                } else {
                                    referenceDp = Math.round(displayMetrics.widthPixels / displayMetrics.density);
                                }
                            }
                        }
                    }
                }

                f computedSize;
                if (referenceDp == -1) {
                    computedSize = f.q;
                } else {
                    // Height follows the width, capped at 15% of the reference dimension and at least 50.
                    int maxHeight = Math.min(90, Math.round(referenceDp * 0.15F));
                    int widthBasedHeight = adWidth > 655 ? Math.round(adWidth / 728.0F * 90.0F)
                            : adWidth > 632 ? 81
                            : adWidth > 526 ? Math.round(adWidth / 468.0F * 60.0F)
                            : adWidth > 432 ? 68 : Math.round(adWidth / 320.0F * 50.0F);
                    int height = Math.max(Math.min(widthBasedHeight, maxHeight), 50);
                    computedSize = new f(adWidth, height);
                }
                computedSize.d = true;
                adSize = computedSize;
                break;
            case 8:
                adSize = f.p;
                break;
        }
    }

    @Override
    public final View T(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ads, container, false);

        // Initialize the Mobile Ads SDK
        Context context = D();
        InitListener listener = new InitListener();
        h2 manager = h2.b();
        initSdk:
        {
            synchronized (manager.a) {
                if (manager.c) {
                    manager.b.add(listener);
                    break initSdk;
                }
                if (manager.d) {
                    manager.a();
                    break initSdk;
                }
                manager.c = true;
                manager.b.add(listener);
            }
            if (context == null) {
                throw new IllegalArgumentException("Context cannot be null.");
            }
            synchronized (manager.e) {
                try {
                    manager.e(context);
                    manager.f.N0(new g2_2(manager));
                    manager.f.R3(new kw());
                } catch (RemoteException e) {
                    z30.h("MobileAdsSettingManager initialization failed", e);
                }
                mn.b(context);
                initThread:
                {
                    if ((Boolean) vo.a.d()) {
                        bn flag = mn.H7;
                        if ((Boolean) n_2.d.c.a(flag)) {
                            z30.b("Initializing on bg thread");
                            s30.a.execute(new e2_2(manager, context, listener));
                            break initThread;
                        }
                    }
                    if ((Boolean) vo.b.d()) {
                        bn flag = mn.H7;
                        if ((Boolean) n_2.d.c.a(flag)) {
                            s30.b.execute(new f2_2(manager, context, listener));
                        } else {
                            z30.b("Initializing on calling thread");
                            manager.d(context);
                        }
                    } else {
                        z30.b("Initializing on calling thread");
                        manager.d(context);
                    }
                }
            }
        }

        // Create the WebView provider through reflection if none exists yet
        try {
            Class factoryClass = Class.forName("android.webkit.WebViewFactory");
            Field providerField = factoryClass.getDeclaredField("sProviderInstance");
            providerField.setAccessible(true);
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
                    providerField.set("sProviderInstance", providerConstructor.newInstance(delegateConstructor.newInstance()));
                }
            }
        } catch (Throwable ignored) {
        }

        AdView adView = new AdView(D());
        adView.setAdUnitId(ClientConfigSettings.getInstance().googleAdsId);
        if (adSize != null) {
            adView.setAdSize(adSize);
        } else {
            adView.setAdSize(f.i);
        }

        adView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        e_2.a_2 adRequestBuilder = new e_2.a_2();
        
        e_2 request = new e_2(adRequestBuilder);
        adView.a(request);
        
        RelativeLayout adHolderView = view.findViewById(R.id.adHolder);

        adHolderView.addView(adView);

        return view;
    }
}
