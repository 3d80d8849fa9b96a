package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.android.internal.graphics.drawable.BackgroundBlurDrawable;
import com.meizu.earphone.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.FileUtils;
import org.libpag.PAG;

public abstract class FlymeCompat {
    public static Class featureClass;
    public static Field hapticField;
    public static Field shellFingerprintField;
    public static Method blurMethod;
    public static Integer statusBarHeight;
    public static final FileUtils textSizeCache = new FileUtils(5);

    /**
     * Shrinks the text one pixel at a time until it fits in the view's max lines. For example,
     * size 40 with 2 lines tries 40, 39 and so on down to 2, stopping at the first size with at
     * most 2 lines. If none fits, nothing is laid out, or measuring throws, the original size is
     * restored. A maxLines of 0 or less returns at once.
     */
    public static void autoSizeText(TextView textView, int width, TextSizeApplier textSizeApplier) {
        float textSize = textView.getTextSize();
        final int maxLines = textView.getMaxLines();
        if (maxLines <= 0) {
            return;
        }
        // The limit is lifted while measuring so the layout reports the real line count; each exit
        // below restores it.
        textView.setMaxLines(Integer.MAX_VALUE);
        for (float size = textSize; size > 1.0f; size -= 1.0f) {
            try {
                textSizeApplier.setTextSize(textView, size);
                // 1073741824 is MeasureSpec.EXACTLY and 0 is UNSPECIFIED.
                textSizeApplier.measure(textView, View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
                Layout layout = textView.getLayout();
                int lineCount = layout == null ? 0 : layout.getLineCount();
                if (lineCount <= 0) {
                    // Nothing laid out, fall back to the original size
                    break;
                }
                if (lineCount <= maxLines) {
                    textView.setMaxLines(maxLines);
                    return;
                }
            } catch (Exception e) {
                break;
            }
        }
        textSizeApplier.setTextSize(textView, textSize);
        textView.setMaxLines(maxLines);
    }

    /**
     * Gets the view's root through hidden getViewRootImpl and asks it for a background blur
     * drawable. It then zeroes the corner radius, blur radius and color, with full alpha. Any
     * failure, including a null root making getClassOf throw, is logged and yields null.
     */
    public static BackgroundBlurDrawable createBlurDrawable(View view) {
        try {
            ClassWrapperCache classWrapperCache = Reflect.cache;
            Class<?> cls = View.class;
            ClassLoader classLoader = cls.getClassLoader();
            String name = cls.getName();
            ReflectClass wrapper = classWrapperCache.getWrapper(classLoader, name);
            MethodWrapper method = wrapper.getMethod("getViewRootImpl");
            Object[] objArr = new Object[0];
            Object invoke = method.method.invoke(view, objArr);
            ReflectClass classOf = Reflect.getClassOf(invoke);
            MethodWrapper method2 = classOf.getMethod("createBackgroundBlurDrawable");
            Object[] objArr2 = new Object[0];
            BackgroundBlurDrawable backgroundBlurDrawable = (BackgroundBlurDrawable) method2.method.invoke(invoke, objArr2);
            backgroundBlurDrawable.setCornerRadius(0.0f);
            backgroundBlurDrawable.setBlurRadius(0);
            backgroundBlurDrawable.setColor(0);
            backgroundBlurDrawable.setAlpha(255);
            return backgroundBlurDrawable;
        } catch (Exception e) {
            Log.e("BlurDrawableUtil", "createDrawable has an error:" + e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unit 1 is COMPLEX_UNIT_DIP and the cast truncates, so 10 dp at density 2.75 gives 27.5 and
     * returns 27.
     */
    public static int dipToPx(Context context, double d) {
        return (int) TypedValue.applyDimension(1, (float) d, context.getResources().getDisplayMetrics());
    }

    public static float dipToFloatPx(Context context, float f) {
        return TypedValue.applyDimension(1, f, context.getResources().getDisplayMetrics());
    }

    /**
     * Calls hidden actInMzNightMode(int) on the view with 2; MethodWrapper.invoke takes the
     * arguments before the receiver. Failures are only printed.
     */
    public static void applyNightMode(View view) {
        try {
            ClassWrapperCache classWrapperCache = Reflect.cache;
            Class<?> cls = View.class;
            ClassLoader classLoader = cls.getClassLoader();
            String name = cls.getName();
            ReflectClass wrapper = classWrapperCache.getWrapper(classLoader, name);
            MethodWrapper method = wrapper.getMethod("actInMzNightMode", Integer.TYPE);
            Object[] objArr = {2};
            method.invoke(objArr, view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves attribute i on the theme, following references, and returns the resource id. A null
     * theme, a failed resolution, or a result with no id returns 0, because resourceId starts at
     * 0.
     */
    public static int resolveThemeResourceId(Context context, int i) {
        TypedValue typedValue;
        Resources.Theme theme = context.getTheme();
        if (theme == null) {
            typedValue = null;
        } else {
            typedValue = new TypedValue();
            try {
                try {
                    theme.resolveAttribute(i, typedValue, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
            }
        }
        return typedValue == null ? 0 : typedValue.resourceId;
    }

    public static int getStatusBarHeight(Context context) {
        try {
            // The identifier lookup runs once per process. If it finds nothing it stores 0, so
            // every later call throws in getDimensionPixelSize and takes the fallback.
            if (statusBarHeight == null) {
                statusBarHeight = Integer.valueOf(context.getResources().getIdentifier("android:" + "dimen" + "/status_bar_height", null, null));
            }
            return context.getResources().getDimensionPixelSize(statusBarHeight.intValue());
        } catch (Exception e) {
            Log.e("ResurceUtils", "get status bar height fail", e);
            return context.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        }
    }

    public static void logReport(String str) {
        Log.i(" [PAGReporterPrevent] ", str);
    }

    public static String getDeviceModel() {
        // Falls back to the vendor property only when the first property is empty or null.
        String systemProperty = getSystemProperty("ro.product.flyme.model");
        return TextUtils.isEmpty(systemProperty) ? getSystemProperty("ro.vendor.product.flyme.model") : systemProperty;
    }

    public static String getSystemProperty(String key) {
        try {
            // Calls hidden SystemProperties.get(key, default) with a null default. Any failure is
            // printed and returns an empty string.
            MethodWrapper method = Reflect.getClassByName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            Object[] objArr = {key, null};
            return (String) method.method.invoke(null, objArr);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the theme's custom drawable for id, or null when the call fails or returns something
     * that is not a Drawable.
     */
    public static Drawable getThemeDrawable(Context context, String id) {
        try {
            // Lets the checked exceptions thrown by the reflection helpers be caught below
            if (false) {
                throw (ClassNotFoundException) null;
            }
            if (false) {
                throw (NoSuchMethodException) null;
            }
            MethodWrapper method = Reflect.getClassByName("android.content.res.flymetheme.FlymeThemeUtils")
                    .getMethod("getCustomRes", Context.class, String.class);
            Object[] objArr = {context, id};
            Object invoke = method.method.invoke(null, objArr);
            if (invoke instanceof Drawable) {
                return (Drawable) invoke;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            Log.w("ThemeUtil", "reflect method#getCustomRes has an error:" + e);
        }
        return null;
    }

    /**
     * Stores the PAG version and current year-month in the pag_reporter preferences, writing only
     * when either differs from what is stored. An unchanged version is therefore written at most
     * once a month, and any exception is logged, not thrown.
     */
    public static void reportPagVersion(Context context) {
        logReport("init");
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("pag_reporter", 0);
            if (sharedPreferences == null) {
                logReport("prefs null");
                return;
            }
            String str = null;
            try {
                // An UnsatisfiedLinkError from an unloaded native library leaves str null, which
                // ends the method below.
                str = PAG.SDKVersion();
            } catch (UnsatisfiedLinkError unused) {
            }
            if (TextUtils.isEmpty(str)) {
                logReport("sdkVersion is null");
                return;
            }
            String oldVersion = sharedPreferences.getString("last_pag_version", "");
            String oldTime = sharedPreferences.getString("pag_report_time", "");
            String currentTime = new SimpleDateFormat("yyyy-MM").format(new Date());
            // Either change triggers a rewrite, so the same version in a new month still writes.
            if (!str.equals(oldVersion) || !currentTime.equals(oldTime)) {
                logReport("writeData");
                String sdkVersion = null;
                try {
                    // The version is read again, and this second value is the one stored.
                    sdkVersion = PAG.SDKVersion();
                } catch (UnsatisfiedLinkError unused2) {
                }
                if (TextUtils.isEmpty(sdkVersion)) {
                    logReport("sdkVersion is null");
                    return;
                }
                String currentTime2 = new SimpleDateFormat("yyyy-MM").format(new Date());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("last_pag_version", sdkVersion);
                editor.putString("pag_report_time", currentTime2);
                editor.commit();
                return;
            }
            logReport("not need update");
        } catch (Exception e) {
            logReport("init error:" + e);
        }
    }

    /**
     * Reads a static boolean from the feature class, caching the class and field, and returns its
     * negation. A missing class or field counts as true, so the method returns false.
     */
    public static boolean isNoFingerprint() {
        boolean value;
        try {
            if (featureClass == null) {
                featureClass = Class.forName("flyme.config.FlymeFeature");
            }
            if (shellFingerprintField == null) {
                shellFingerprintField = featureClass.getDeclaredField("SHELL_FINGERPRINT_KEY");
            }
            value = shellFingerprintField.getBoolean(null);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            value = true;
        }
        return !value;
    }

    public static float getLauncherIconCornerRatio(Context context) {
        // Maps the launcher corner setting: corner_size_2 to corner_size_5 give 0.26, 0.33, 0.4
        // and 0.5. A missing, empty or other value gives 0.2.
        String value = Settings.System.getString(context.getContentResolver(), "current_launcher_icon_corner_size");
        if (!TextUtils.isEmpty(value)) {
            switch (value) {
                case "corner_size_2":
                    return 0.26f;
                case "corner_size_3":
                    return 0.33f;
                case "corner_size_4":
                    return 0.4f;
                case "corner_size_5":
                    return 0.5f;
            }
        }
        return 0.2f;
    }

    /**
     * Uses constant i when a haptic motor is reported or the model is m2392, otherwise i2.
     */
    public static void performHaptic(View view, int i, int i2) {
        String deviceModel = getDeviceModel();
        if (!hasHapticMotor() && !"m2392".equalsIgnoreCase(deviceModel)) {
            view.performHapticFeedback(i2);
        } else {
            view.performHapticFeedback(i);
        }
    }

    /**
     * Chooses which static boolean of the feature class to read from the device model, caches that
     * Field and returns its value, so the model seen on the first success fixes the field. Models
     * m2521 and m2518 return false before anything is cached. Any reflection failure also returns
     * false.
     */
    public static boolean hasHapticMotor() {
        try {
            if (hapticField == null) {
                Class<?> cls = Class.forName("flyme.config.FlymeFeature");
                String deviceModel = getDeviceModel();
                if ("m2392".equalsIgnoreCase(deviceModel)) {
                    hapticField = cls.getDeclaredField("SUPPORT_AAC_RICHTAP");
                } else if ("m2172".equalsIgnoreCase(deviceModel)) {
                    hapticField = cls.getDeclaredField("USE_QCOM_VIBRATE");
                } else {
                    if ("m2521".equalsIgnoreCase(deviceModel) || "m2518".equalsIgnoreCase(deviceModel)) {
                        return false;
                    }
                    hapticField = cls.getDeclaredField("SHELL_HAPTICFEEDBACK_MOTOR");
                }
            }
            return hapticField.getBoolean(null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
