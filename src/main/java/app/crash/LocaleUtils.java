/*
 * Picks the UI locale from a language key saved in MMKV and applies it to a Context. The key is
 * looked up in localeMap; when no key is saved, or the key is not in the map, the system's
 * preferred locale is used. On API 24 and up, the locale goes into a new configuration Context
 * that is returned. Below that, the shared Resources are updated in place and the same Context
 * comes back.
 */
package app.crash;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.RequiresApi;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleUtils
{
    /**
     * The keys are the values expected in the saved setting. "default" holds the JVM default
     * locale captured when this class loads, not when the map is read later.
     */
    public static Map<String, Locale> localeMap = new HashMap<String, Locale>()
    {{
        put("en", Locale.ENGLISH);
        put("zh-rcn", Locale.SIMPLIFIED_CHINESE);
        put("zh-rtw", Locale.TRADITIONAL_CHINESE);
        put("ru", new Locale("ru"));
        put("cs", new Locale("cs"));

        put("fr", new Locale("fr"));
        put("es", new Locale("es"));
        put("ja", new Locale("ja"));
        put("ko", new Locale("ko"));

        put("default", Locale.getDefault());
    }};

    public static Context applyLanguage(Context context)
    {
        // A null or empty value means no language was chosen, and the system locale is used.
        String vCamLanguage = MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_language ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            Configuration configuration = context.getResources().getConfiguration();
            Locale locale = TextUtils.isEmpty(vCamLanguage) ? getSystemLocale() : getLocaleOrDefault(vCamLanguage);
            configuration.setLocale(locale);

            // The locale takes effect only in resources reached through the returned Context, so
            // callers must switch to it instead of the one passed in.
            return context.createConfigurationContext(configuration);
        }
        else
        {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            Locale locale = getLocaleOrDefault(vCamLanguage);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                configuration.setLocale(locale);
            }
            else
            {
                // These releases have no per-context configuration, so the locale is written into
                // the shared Resources and pushed with updateConfiguration, which affects every
                // user of those Resources.
                configuration.locale = locale;
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                resources.updateConfiguration(configuration, displayMetrics);
            }
            return context;
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getLocaleOrDefault(String vCamLanguage)
    {
        // Unknown keys, including null and empty ones, get null from the map and fall back to the
        // system locale.
        Locale locale = getLocale(vCamLanguage);
        if (locale == null)
        {
            locale = getSystemLocale();
        }
        return locale;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static Locale getSystemLocale()
    {
        // On API 24 and up this returns the first entry of the user's preferred language list;
        // older releases use the JVM default locale.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault();
    }

    public static Locale getLocale(String vCamLanguage)
    {
        return localeMap.get(vCamLanguage);
    }
}
