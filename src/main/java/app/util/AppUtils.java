/*
 * Static helpers for the camera app. Builders turn AppConfig's current modes into MoreSettingBean
 * rows, and createSettingList puts most of them in a fixed order. createFilterList and
 * createFilter share the ids -1 to 9. The rest covers byte and CRC codecs, ByteBuffer readers for
 * unsigned and fixed-point fields, file and asset copying, cache sizing, OpenGL shader and texture
 * setup, and EventBus posts of PhotoEventBus messages. The only shared state is the screen size
 * fields filled by loadScreenSize and the toast, handler and looper that showToast reuses.
 * dp2px(float) and showToast read ToastUtils.context, so it must be set before either runs.
 */
package app.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.model.MoreSettingBean;
import com.telnevia.feiyucam.model.PhotoEventBus;
import com.telnevia.feiyucam.model.WhiteBalanceBean;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.tencent.mmkv.MMKV;

import app.config.AppConfig;
import app.crash.LocaleUtils;
import app.crash.ToastUtils;
import app.editor.listener2.SerializableItem;
import camera.filter.DefaultFilter;
import filter.base.FrameSink;
import filter.lut.NamedFilter;
import org.greenrobot.eventbus.EventBus;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    /**
     * These stay 0 until loadScreenSize has run once with an Activity.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Returns obj unchanged, so the check can sit inline in an expression. On null it throws
     * NullPointerException with the given message instead of returning.
     */
    @NonNull
    public static <T> T requireNonNull(@Nullable T obj, @NonNull String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;

    }

    /**
     * 图像增强更多设置项
     *
     * @param context 上下文
     * @return 图像增强数据bean
     */
    public static MoreSettingBean createEnhanceSetting(Context context) {
        MoreSettingBean flickerSettingBean = new MoreSettingBean();
        // Only fetches the AppConfig instance and reads nothing from it. So this entry always
        // starts at index 0, matching the first-value label set just below.
        AppConfig.getInstance().getClass();
        flickerSettingBean.setValue(context.getString(R.string.image_first));
        flickerSettingBean.setValueSelect(0);
        flickerSettingBean.setText(context.getString(R.string.image_enhance));
        flickerSettingBean.setType(15);
        return flickerSettingBean;
    }


    /**
     * 降噪设置项, 0 means on until the camera's 55055 reply says otherwise.
     */
    public static MoreSettingBean createNoiseReductionSetting(Context context) {
        MoreSettingBean noiseSettingBean = new MoreSettingBean();
        noiseSettingBean.setValue(context.getString(R.string.txt_open));
        noiseSettingBean.setValueSelect(0);
        // Unlike the flicker and color rows, nothing here is read from AppConfig. Each call yields
        // the same open, selected row.
        noiseSettingBean.setSelect(true);
        noiseSettingBean.setText(context.getString(R.string.reduce_noise));
        noiseSettingBean.setType(5);
        return noiseSettingBean;
    }

    /**
     * 抗闪烁设置项
     *
     * @param context 上下文
     * @return 抗闪烁数据bean
     */
    public static MoreSettingBean createFlickerSetting(Context context) {
        MoreSettingBean flickerSettingBean = new MoreSettingBean();
        // The stored mode is both the selected index and the key for the label: 0 is 50HZ, 1 is
        // 60HZ, 2 is the close text. Any other value keeps the index but leaves the display value
        // unset.
        int flickerMode = AppConfig.getInstance().antiFlickerMode;
        flickerSettingBean.setValueSelect(flickerMode);
        switch (flickerMode) {
            case 0:
                flickerSettingBean.setValue("50HZ");
                break;
            case 1:
                flickerSettingBean.setValue("60HZ");
                break;
            case 2:
                flickerSettingBean.setValue(context.getString(R.string.txt_close));
                break;
            default:
                break;
        }
        flickerSettingBean.setSelect(false);
        flickerSettingBean.setText(context.getString(R.string.resistance_twinkle));
        flickerSettingBean.setType(2);
        return flickerSettingBean;
    }

    /**
     * 颜色设置项
     *
     * @param context 上下文
     * @return 颜色数据bean
     */
    public static MoreSettingBean createColorSetting(Context context) {
        MoreSettingBean colorSettingBean = new MoreSettingBean();
        // Mode 0 shows the normal label and 1 shows the log label. Other values keep the index but
        // set no display value.
        int colorMode = AppConfig.getInstance().colorMode;
        colorSettingBean.setValueSelect(colorMode);
        switch (colorMode) {
            case 0:
                colorSettingBean.setValue(context.getString(R.string.txt_normal));
                break;
            case 1:
                colorSettingBean.setValue("Fy-log");
                break;
            default:
                break;
        }
        colorSettingBean.setSelect(false);
        colorSettingBean.setText(context.getString(R.string.txt_color));
        colorSettingBean.setType(7);
        return colorSettingBean;
    }

    // 统计目录及其子目录下所有文件的总大小（字节）
    public static long getFolderSize(File file) throws Exception {
        // Sums File.length over plain files and recurses into subfolders, so a folder with a
        // 100-byte file and a subfolder holding 50 bytes gives 150. Any exception is swallowed and
        // the total so far is returned. That includes listFiles returning null for a missing or
        // non-directory path, so such a path yields 0.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {

        }
        return size;
    }

    /**
     * The last toast shown. showToast cancels it and copies its gravity, offsets and margins onto
     * each new toast, so every message takes the same position.
     */
    public static Toast toast;
    /**
     * Bound to looper and created on the first showToast call. Later calls post to it when they
     * run on a different thread.
     */
    public static Handler handler;
    public static Looper looper;

    public static void showToast(@NonNull CharSequence text) {
        // The old toast is cancelled before the new one is shown, so rapid calls replace the
        // visible message instead of queuing behind it.
        final Runnable runnable = () -> {
            toast.cancel();
            Toast newToast = Toast.makeText(ToastUtils.context, "", Toast.LENGTH_SHORT);
            //修改Toast的显示时长
            newToast.setDuration(Toast.LENGTH_SHORT);
            newToast.setText(text);
            newToast.setGravity(toast.getGravity(), toast.getXOffset(), toast.getYOffset());
            newToast.setMargin(toast.getHorizontalMargin(), toast.getVerticalMargin());
            newToast.show();
            toast = newToast;
        };
        // Falls back to the main looper, so toasts are created and shown on the UI thread.
        if (looper == null) {
            looper = Looper.getMainLooper();
        }

        //通过Looper.myLooper()来确定调用线程
        if (toast == null) {
            // The first call has no template toast yet. Creating it is posted to the looper
            // thread, then the shared runnable shows the text there. toast is only assigned inside
            // posted or looper-thread code, so when it is non-null this handler already exists.
            handler = new Handler(looper);
            handler.post(() -> {
                toast = Toast.makeText(ToastUtils.context, "", Toast.LENGTH_SHORT);
                runnable.run();
            });
        } else {
            // Later calls run at once when already on the looper's thread. Otherwise they post to
            // the handler made by the first call.
            if (Looper.myLooper() == looper) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }
    }

    /**
     * Must run on a thread with a current GL context. On success it returns the shader handle. On
     * a failed compile it returns 0, which is GL's value for no object, so callers test for 0; the
     * info log is read but not returned.
     */
    public static int compileShader(String shaderCode, int shaderType) {
        // glGetShaderiv writes its result into an array, so a one-element array receives the
        // compile status.
        int[] compiled = new int[1];
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (0 != compiled[0]) {
            return shader;
        } else {
            GLES20.glGetShaderInfoLog(shader);
            return 0;
        }
    }


    /**
     * Asks each parser in list order and returns the first orientation other than -1. It returns
     * -1 for a null stream or when no parser recognises the header.
     */
    public static int getImageOrientation(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream
            is,
                                          @NonNull ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }

        // Every parser must start from the same byte, which needs mark and reset. Streams without
        // mark support are wrapped in Glide's buffered stream, which takes its buffers from the
        // pool.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Mark the current position that we're at in the stream so that we can reset to it.
        is.mark(5 * 1024 * 1024);

        // The mark limit of 5 * 1024 * 1024 = 5,242,880 bytes bounds how far one parser may read
        // and still reset. The finally block resets even when a parser returns a result or throws,
        // so the next parser, or the caller, gets the stream at the marked position.
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                int result = parser.getOrientation(is, byteArrayPool);
                if (result != -1) {
                    return result;
                }
            } finally {
                // Reset the stream to be back to its original position so that the next parser or return is
                // in the correct state.
                is.reset();
            }
        }
        return -1;
    }

    @NonNull
    public static ImageHeaderParser.ImageType getImageType(@NonNull List<ImageHeaderParser> parsers,
                                                           @Nullable InputStream is,
                                                           @NonNull ArrayPool byteArrayPool) throws IOException {
        // A null stream gives UNKNOWN rather than an exception, since the return is declared
        // non-null.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // 标记当前位置，每个解析器读取后都重置回这里
        is.mark(5 * 1024 * 1024);

        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = parser.getType(is);
            } finally {
                is.reset();
            }
            // The reset has already run by this point, so a matched type leaves the stream at its
            // marked start for the caller.
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }


    public static int dp2px(float dpValue) {
        // Converts with the app-wide ToastUtils.context's density. Adding 0.5 before truncating
        // rounds positive results to nearest: 11dp at density 1.5 is 16.5 + 0.5, giving 17.
        // Negative inputs truncate toward zero instead: -11dp gives -16.
        final float scale = ToastUtils.context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        // Same rounding as the other overload, using the caller's context for density instead of
        // ToastUtils.context.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public static String getFileName(String url, boolean deletedExtension) {
        // Cuts after the last backslash, then after the last slash, so mixed separators work:
        // "a\b/c.tar.gz" becomes "c.tar.gz".
        if (url.contains("/") || url.contains("\\")) {
            if (url.lastIndexOf("\\") != -1) {
                url = url.substring(url.lastIndexOf("\\") + 1);
            }
            if (url.lastIndexOf("/") != -1) {
                url = url.substring(url.lastIndexOf("/") + 1);
            }
        }
        if (deletedExtension) {
            // Only the text after the last dot is dropped, so "c.tar.gz" becomes "c.tar". A name
            // starting with a dot, such as ".nomedia", becomes an empty string.
            return url.contains(".") ? url.substring(0, url.lastIndexOf(".")) : url;
        } else {
            return url;
        }
    }


    /**
     * crc校验
     */
    public static int crc16(byte[] bytes) {
        // Processes each byte most significant bit first. For each bit it compares the CRC's bit
        // 15 with the data bit, shifts left, and XORs in 0x1021 when they differ. This is the
        // CRC-16/CCITT-FALSE scheme (start 0xFFFF, no final XOR). An empty array returns 0xFFFF.
        int crc = 0xFFFF;
        int polynomial = 0x1021;
        for (byte b : bytes) {
            for (int i = 0; i < 8; i++) {
                boolean bit = ((b >> (7 - i) & 1) == 1);
                boolean c15 = ((crc >> 15 & 1) == 1);
                crc <<= 1;
                if (c15 ^ bit) crc ^= polynomial;
            }
        }

        // The int keeps gaining bits above bit 15 during the shifts. They never feed back, because
        // only bit 15 is tested, so masking here leaves the true 16-bit value.
        crc &= 0xffff;
        return crc;
    }

    /**
     * 字节数组转为以空格分隔的大写十六进制字符串
     */
    public static String bytesToHexString(byte[] bytes) {
        // Null stays null and an empty array gives an empty string, so callers can tell the two
        // apart.
        if (bytes == null) {
            return null;
        }
        if (bytes.length == 0) {
            return "";
        }
        String separator = " ";
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff stops a negative byte sign-extending to eight hex digits. Single
            // digits get a leading 0, so {0x0A, (byte) 0xFF} gives "0a ff ", which is uppercased
            // and trimmed to "0A FF".
            String hex = Integer.toHexString(b & 0xff);
            if (hex.length() < 2) {
                builder.append(0);
            }
            builder.append(hex);
            if (!TextUtils.isEmpty(separator)) {
                builder.append(separator);
            }
        }
        String result = builder.toString().toUpperCase(Locale.ENGLISH);
        if (!TextUtils.isEmpty(separator)) {
            // 去掉末尾多余的分隔符
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * 在字符串数列中存在目标字符，返回目标字符的索引
     *
     * @param target 目标字符
     * @return 目标字符的索引
     */
    public static int indexOfString(String[] strings, String target) {
        // Compares trimmed text, so " 60HZ" matches "60HZ". A null element met before the match
        // throws NullPointerException.
        if (strings != null && strings.length > 0 && !TextUtils.isEmpty(target)) {
            for (int index = 0; index < strings.length; index++) {
                if (target.trim().equals(strings[index].trim())) {
                    return index;
                }
            }
        }
        // 0 is also returned for no match, for a null or empty array, and for an empty target, so
        // a caller cannot tell these from a real match at index 0.
        return 0;
    }

    /**
     * 白平衡更多设置项
     *
     * @param context 上下文
     * @return 白平衡数据bean
     */
    public static MoreSettingBean createWhiteBalanceSetting(Context context) {
        MoreSettingBean colorSettingBean = new MoreSettingBean();
        // Modes 0 to 4 pick the auto, sunny, overcast, filament and fluorescent labels. Any other
        // value keeps the index but leaves the display value unset.
        int colorMode = AppConfig.getInstance().whiteBalanceMode;
        colorSettingBean.setValueSelect(colorMode);
        switch (colorMode) {
            case 0:
                colorSettingBean.setValue(context.getString(R.string.txt_auto));
                break;
            case 1:
                colorSettingBean.setValue(context.getString(R.string.sunny_day));
                break;
            case 2:
                colorSettingBean.setValue(context.getString(R.string.overcast));
                break;
            case 3:
                colorSettingBean.setValue(context.getString(R.string.filament_lamp));
                break;
            case 4:
                colorSettingBean.setValue(context.getString(R.string.fluorescent_lamp));
                break;
            default:
                break;
        }
        colorSettingBean.setSelect(false);
        colorSettingBean.setText(context.getString(R.string.white_balance));
        colorSettingBean.setType(9);
        return colorSettingBean;
    }


    /**
     * crc校验: the CRC-16 of the gimbal's A5 5A frames, the same polynomial as crc16 from a zero
     * start (CRC-16/XMODEM).
     */
    public static int crc16A55A(byte[] bytes) {
        // Same bit loop and final mask as crc16; only the starting register differs, so an empty
        // array returns 0 here.
        int crc = 0;
        int polynomial = 0x1021;
        for (byte b : bytes) {
            for (int i = 0; i < 8; i++) {
                boolean bit = ((b >> (7 - i) & 1) == 1);
                boolean c15 = ((crc >> 15 & 1) == 1);
                crc <<= 1;
                if (c15 ^ bit) crc ^= polynomial;
            }
        }

        crc &= 0xffff;
        return crc;
    }


    /**
     * 创建白平衡选择按钮数据类
     */
    public static WhiteBalanceBean createWhiteBalanceBean(int type, int settingType, String text) {
        WhiteBalanceBean whiteBalanceBean = new WhiteBalanceBean();
        // A bean is marked selected only when its own type equals the current setting. Building
        // one bean per option therefore highlights just the entries matching the current mode.
        whiteBalanceBean.setSelect(type == settingType);
        whiteBalanceBean.setType(type);
        whiteBalanceBean.setText(text);
        return whiteBalanceBean;
    }


    /**
     * 根据类型创建滤镜
     */
    public static FrameSink createFilter(Context context, int mUserType) {
        // Ids follow createFilterList. -1 gives a plain FrameSink. 0 and any unlisted id give
        // DefaultFilter. 1 to 9 each pick an asset prefix, for example 4 gives
        // NamedFilter(context, "filter_weimei").
        FrameSink filter = null;
        String prefix = "";
        switch (mUserType) {
            case -1:
                filter = new FrameSink();
                break;
            case 0:
                filter = new DefaultFilter(context);
                break;
            case 1:
                prefix = "filter_white";
                break;
            case 2:
                prefix = "filter_langman";
                break;
            case 3:
                prefix = "filter_qingxin";
                break;
            case 4:
                prefix = "filter_weimei";
                break;
            case 5:
                prefix = "filter_fennen";
                break;
            case 6:
                prefix = "filter_huaijiu";
                break;
            case 7:
                prefix = "filter_landiao";
                break;
            case 8:
                prefix = "filter_qingliang";
                break;
            case 9:
                prefix = "filter_rixi";
                break;
            default:
                filter = new DefaultFilter(context);
                break;
        }
        // prefix stays empty for -1, 0 and the default case, so a NamedFilter replaces the filter
        // only for ids 1 to 9.
        if (!TextUtils.isEmpty(prefix)) {
            filter = new NamedFilter(context, prefix);
        }
        return filter;
    }


    /**
     * 更多设置类
     *
     * @param context 上下文
     * @return 更多设置类
     */
    public static MoreSettingBean createMoreSetting(Context context) {
        MoreSettingBean moreSettingBean = new MoreSettingBean();
        // This row carries an empty value and no selected index; only its label and type are set.
        moreSettingBean.setValue("");
        moreSettingBean.setSelect(false);
        moreSettingBean.setText(context.getString(R.string.more));
        moreSettingBean.setType(10);
        return moreSettingBean;
    }

    public static <T> T bytesToNumber(boolean bigEndian, Class<T> cls, @NonNull byte... bytes) {
        // Packs up to eight bytes into a long. For example, big-endian {0xFF, 0xFE} with
        // Integer.class returns -2.
        long result = 0;
        // 如果超过八个字节就截取
        int byteLen = Math.min(8, bytes.length);
        byte[] valueBytes = new byte[8];
        // 如果是大字节序 就把数据放在后面
        System.arraycopy(bytes, 0, valueBytes, bigEndian ? 8 - byteLen : 0, byteLen);
        for (int i = 0; i < 8; i++) {
            // Casting a byte to long sign-extends it. The 0xff mask shifted to the same position
            // keeps only that byte's eight bits, so {0xFF, 0xFE} first builds 0xFFFE.
            result |= (0xffL << ((bigEndian ? 7 - i : i) << 3))
                    & ((long) valueBytes[i] << ((bigEndian ? 7 - i : i) << 3));
        }

        // Sign-extends by input length: one byte as byte and two as short, so 0xFFFE becomes -2.
        // Three or four bytes are cast to int, so a three-byte value stays unsigned. Longer inputs
        // are kept as a full long.
        if (bytes.length == 1) {
            result = (byte) result;
        } else if (bytes.length == 2) {
            result = (short) result;
        } else if (bytes.length <= 4) {
            result = (int) result;
        }

        // The primitive casts below truncate values wider than the requested type. Any class other
        // than short, int or long, boxed or not, throws IllegalArgumentException.
        if (cls == short.class || cls == Short.class) {
            return (T) Short.valueOf((short) result);
        } else if (cls == int.class || cls == Integer.class) {
            return (T) Integer.valueOf((int) result);
        } else if (cls == long.class || cls == Long.class) {
            return (T) Long.valueOf(result);
        } else {
            throw new IllegalArgumentException("cls must be one of short, int and long");
        }
    }


    /**
     * 文件拷贝
     */
    public static boolean copyFile(String srcFileName, String destFileName) {
        boolean flag = false;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            File srcFile = new File(srcFileName);
            // A missing, non-regular or unreadable source returns false without throwing, and no
            // destination file is created.
            if (!srcFile.exists()) {
                flag = false;
            } else if (!srcFile.isFile()) {
                flag = false;
            } else if (!srcFile.canRead()) {
                flag = false;
            } else {
                fis = new FileInputStream(srcFileName);//读入原文件
                // FileOutputStream creates or truncates the destination. The copy then moves 1 KB
                // chunks until read returns -1.
                fos = new FileOutputStream(destFileName);
                byte[] buf = new byte[1024];
                int i = 0;
                while (-1 != (i = fis.read(buf))) {
                    fos.write(buf, 0, i);
                }
                fis.close();
                fos.flush();
                fos.close();
                flag = true;
            }
        } catch (Exception e) {
            // On any exception both streams are closed quietly and false is returned. Bytes
            // already written stay in the destination.
            flag = false;
            closeQuietly(fis, fos);
        }
        return flag;
    }

    public static int getLanguageCode(Context context) {
        // "default" is both the marker for no language chosen in the app and the fallback when the
        // key is absent from the default MMKV store.
        String language = MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_language ", "default");
        if ("default".equals(language)) { //没有自己设置语言
            Locale locale = LocaleUtils.getSystemLocale();
            // Simplified and traditional Chinese share the language code "zh", so any Chinese
            // system locale, whatever its region, gives 0.
            if (locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())
                    || locale.getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage())) {
                return 0;
            }
        } else {
            // A language chosen in the app counts as Chinese only for the exact stored values
            // "zh-rcn" and "zh-rtw". Anything else gives 1.
            if (!TextUtils.isEmpty(language) && (language.equals("zh-rcn") || language.equals("zh-rtw"))) {
                return 0;
            }
        }
        return 1;
    }


    public static String getLanguageTag(Context context) {
        // Makes the same decision as getLanguageCode but returns "CH" or "EN". The two methods
        // must stay in step so code and tag always agree.
        String language = MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_language ", "default");
        if ("default".equals(language)) { //没有自己设置语言
            Locale locale = LocaleUtils.getSystemLocale();
            if (locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())
                    || locale.getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage())) {
                return "CH";
            }
        } else {
            if (!TextUtils.isEmpty(language) && (language.equals("zh-rcn") || language.equals("zh-rtw"))) {
                return "CH";
            }
        }
        return "EN";
    }

    public static void ensureDirectory(File output) throws IOException {
        // An existing directory passes silently. An existing non-directory, or a failed mkdirs,
        // throws IOException. mkdirs also creates any missing parents.
        if (output.exists()) {
            if (!output.isDirectory()) {
                throw new IOException("File " + output + " is not directory!");
            }
        } else {
            if (!output.mkdirs()) {
                throw new IOException(String.format("Directory %s can't be created", output.getAbsolutePath()));
            }
        }
    }

    /**
     * 创建文件保存更多设置类
     *
     * @param context 上下文
     * @return 文件保存更多设置类
     */
    public static MoreSettingBean createFileStampSetting(Context context) {
        MoreSettingBean moreSettingBean = new MoreSettingBean();
        // Only value, label and type are set. Selection state and selected index keep whatever
        // MoreSettingBean starts with.
        moreSettingBean.setValue(context.getString(R.string.txt_close));
        moreSettingBean.setText(context.getString(R.string.file_stamp));
        moreSettingBean.setType(13);
        return moreSettingBean;
    }

    /**
     * 文件名是否包含本应用生成文件的前缀
     */
    public static boolean isAppFileName(String name) {
        // Lowercasing with Locale.ENGLISH keeps the test independent of device locale, so
        // "VCAM_001.mp4" matches. contains accepts either marker anywhere in the name, not only as
        // a prefix.
        return !TextUtils.isEmpty(name) && (name.toLowerCase(Locale.ENGLISH).contains("vcam_")
                || name.toLowerCase(Locale.ENGLISH).contains("fycam_"));
    }


    /**
     * 格式化日期
     * <p>
     * 原始字符长度为15，取参数T 前面的 yyyyMMdd 部分，格式化成 XXXX-XX-XX
     */
    public static String formatDateString(String Date) {
        if (TextUtils.isEmpty(Date)) {
            return "";
        }
        // For a 15-character "12345678T123456" it keeps the part before 'T' and gives
        // "1234-56-78". The 'T' must sit at index 6 or later, or indexOf/substring or insert
        // throws. Inserting at 6 before 4 keeps the second index from shifting after the first
        // insert.
        if (Date.length() == 15) {
            StringBuilder sb = new StringBuilder(Date.substring(0, Date.indexOf("T")));
            sb.insert(6, "-");
            sb.insert(4, "-");
            return sb.toString();
        }
        return "";
    }


    /**
     * 拷贝Assets目录下的文件到指定文件夹
     *
     * @param context  上下文
     * @param filePath 源目录
     * @param dstPath  目标目录
     * @throws IOException
     */
    public static void copyAssetDir(Context context, String filePath, String dstPath) throws IOException {
        // Lists the entries of the asset folder; an empty path lists the asset root.
        String[] fileList = context.getAssets().list(filePath);
        for (String sourceFileName : fileList) {
            String destFilePath = dstPath + File.separator + sourceFileName;
            File destFile = new File(destFilePath);
            // An existing destination is skipped and not overwritten, so repeated runs only fill
            // in what is missing.
            if (destFile.exists()) {
                destFile.getName();
                continue;
            }
            String sourceFilePath = filePath + File.separator + sourceFileName;
            // At the root the bare entry name is the asset path. Inside a folder the folder prefix
            // is kept so nested entries resolve.
            if (!filePath.equals("")) {
                sourceFileName = sourceFilePath;
            }
            InputStream is = null;
            OutputStream os = null;
            try {
                is = context.getAssets().open(sourceFileName);
                // is is still null when open failed, which the catch below treats as a directory
                // entry. If open succeeded and the output or copy fails afterward, is is non-null,
                // so both streams are closed and the error is rethrown.
                os = new FileOutputStream(destFilePath);
                byte[] buffer = new byte[1024];
                int length = 0;
                // copy
                while (-1 != (length = is.read(buffer))) {
                    os.write(buffer, 0, length);
                }
            } catch (IOException e) {
                if (is != null) {
                    closeQuietly(is, os);
                    throw e;
                }
                File file = new File(destFilePath);
                // Creates the matching destination folder and recurses with the nested asset path,
                // then moves on to the next entry.
                file.mkdir();
                //如果捕捉到错误则说明是文件夹  并且目录不存在 则创建目录
                copyAssetDir(context, sourceFileName, destFilePath);
                continue;
            }
            // After a full copy each stream is closed on its own, and close errors are ignored, so
            // one failure does not stop the other close.
            try {
                is.close();
            } catch (IOException e) {

            }
            try {
                os.close();
            } catch (IOException e) {

            }
        }
    }


    /**
     * 根据路径删除文件和文件夹
     * <p>
     * 这里不删除mmkv文件夹
     */
    public static boolean deleteRecursively(File f) {
        // A directory named exactly "MMKV" is reported as deleted without being touched. Its
        // parent then still holds it, so the parent's own delete returns false.
        if (f != null && f.isDirectory() && !TextUtils.isEmpty(f.getName()) && f.getName().equals("MMKV")) {
            return true;
        }

        boolean deleted = true;
        // Children are removed first, because File.delete only removes empty directories. A failed
        // child clears the flag, but the loop keeps going and tries the rest.
        if (f != null && f.isDirectory()) {
            String[] list = f.list();
            for (int i = 0; i < list.length; i++) {
                if (!deleteRecursively(new File(f, list[i]))) {
                    deleted = false;
                }
            }
        }
        // f.delete() is evaluated before the flag, so removal of this entry is attempted even
        // after a child failed.
        return f.delete() && deleted;

    }


    /**
     * 文件夹大小统计
     */
    public static String getCacheSize(Context context) throws Exception {
        // Adds the external cache only when external storage is mounted.
        long size = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        // Converts bytes to KB first, and anything under 1 KB shows as "0K". For example,
        // 3,145,728 bytes is 3072.0 KB; that is at least 1024, so it becomes 3.0 and shows
        // "3.00M".
        double size2 = size / 1024.0;
        if (size2 < 1) {
            return "0K";
        } else if (size2 < 1024) {
            // Building the BigDecimal from the decimal string rounds the printed digits: 1.005 KB
            // shows "1.01K" with HALF_UP.
            BigDecimal b = new BigDecimal(Double.toString(size2));
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        } else if (size2 < 1024.0 * 1024) {
            size2 = size2 / 1024;
            BigDecimal b = new BigDecimal(Double.toString(size2));
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        } else if (size2 < 1024.0 * 1024 * 1024) {
            BigDecimal b = new BigDecimal(Double.toString(size2 / 1024 / 1024));
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        } else {//大于TB
            size2 = size2 / 1024 / 1024 / 1024;
            BigDecimal b = new BigDecimal(size2);
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        }
    }


    /**
     * 批量关闭 流
     */

    public static void closeQuietly(Closeable... c) {
        // A null array or null entries are skipped. IOException from each close is ignored, so
        // every stream gets a close attempt; other exceptions still propagate.
        if (null != c) {
            for (Closeable v : c) {
                try {
                    if (null != v) {
                        v.close();
                    }
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 网格线相关
     *
     * @param context 上下文
     */
    public static MoreSettingBean createMeshLineSetting(Context context) {
        MoreSettingBean meshLineSettingBean = new MoreSettingBean();
        // Both the open/close label and the selected flag follow gridLineEnabled, so the two never
        // disagree.
        boolean isOpen = AppConfig.getInstance().gridLineEnabled;
        meshLineSettingBean.setValue(isOpen ? context.getString(R.string.txt_open) : context.getString(R.string.txt_close));
        meshLineSettingBean.setSelect(isOpen);
        meshLineSettingBean.setText(context.getString(R.string.mesh_line));
        meshLineSettingBean.setType(4);
        return meshLineSettingBean;
    }


    /**
     * 创建视频格式设置类
     *
     * @param context 上下文
     * @return 视频格式设置类
     */
    public static MoreSettingBean createVideoFormatSetting(Context context) {
        MoreSettingBean startMotionSettingBean = new MoreSettingBean();
        // Format 1 shows MOV and 2 shows MP4. Any other value keeps the index but leaves the
        // display value unset.
        int videoFormat = AppConfig.getInstance().videoFormat;
        startMotionSettingBean.setValueSelect(videoFormat);
        switch (videoFormat) {
            case 1:
                startMotionSettingBean.setValue("MOV");
                break;
            case 2:
                startMotionSettingBean.setValue("MP4");
                break;
            default:
                break;
        }
        startMotionSettingBean.setSelect(false);
        startMotionSettingBean.setText(context.getString(R.string.video_format));
        startMotionSettingBean.setType(1);
        return startMotionSettingBean;
    }


    /**
     * 创建所有更多设置项
     */
    public static List<MoreSettingBean> createSettingList(Context context) {
        // The list order is the display order. The enhancement and noise-reduction builders are
        // not part of this list.
        List<MoreSettingBean> settingBeans = new ArrayList<>();
        settingBeans.add(createFlickerSetting(context));
        settingBeans.add(createMeshLineSetting(context));
        settingBeans.add(createFileStampSetting(context));
        settingBeans.add(createVideoFormatSetting(context));
        settingBeans.add(createColorSetting(context));
        settingBeans.add(createWhiteBalanceSetting(context));
        settingBeans.add(createMoreSetting(context));
        return settingBeans;
    }

    /**
     * 创建滤镜列表
     */
    public static List<SerializableItem> createFilterList(Context context) {
        // Ids -1 to 9 match the cases in createFilter, with labels F1 to F10 on ids 0 to 9. Only
        // the -1 entry is built with the extra true flag.
        List<SerializableItem> list = new ArrayList<>();
        list.add(new SerializableItem(-1, context.getString(R.string.photo_original), true));
        list.add(new SerializableItem(0, "F1"));
        list.add(new SerializableItem(1, "F2"));
        list.add(new SerializableItem(2, "F3"));

        list.add(new SerializableItem(3, "F4"));
        list.add(new SerializableItem(4, "F5"));
        list.add(new SerializableItem(5, "F6"));
        list.add(new SerializableItem(6, "F7"));
        list.add(new SerializableItem(7, "F8"));
        list.add(new SerializableItem(8, "F9"));
        list.add(new SerializableItem(9, "F10"));
        return list;
    }

    /**
     * 保存 bitmap 图片
     */
    public static void saveDrawableAsPng(Context context, int drawId, String bitName, String bitPath) {
        // The cast requires drawId to be a bitmap resource; any other drawable type throws
        // ClassCastException.
        BitmapDrawable bmpDraw = (BitmapDrawable) context.getResources().getDrawable(drawId, null);
        Bitmap bmp = bmpDraw.getBitmap();
        FileOutputStream out = null;
        // Plain concatenation, so bitPath must end with a separator. The name gets ".png"
        // appended.
        String filePath = bitPath + (bitName + ".png");
        try {
            out = new FileOutputStream(filePath);
            // PNG is lossless, so the quality value 100 has no effect. Any failure is swallowed
            // and the method reports nothing.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
        }
    }

    /**
     * 检测拍摄的视频的分辨率是否在可储存的范围
     */
    public static boolean isValidSize(int width, int height) {
        // Integer.MIN_VALUE marks an unknown dimension and is rejected. Otherwise both limits are
        // inclusive: 512x384 passes and 640x480 fails.
        if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE) return false;
        return width <= 512 && height <= 384;
    }


    /**
     * 通知相册文件变化
     */
    public static void scanMediaFile(Context context, String path) {
        // A null context or empty path does nothing. Null MIME types let the scanner infer the
        // type from the extension, and no completion callback is given.
        if (context == null || TextUtils.isEmpty(path)) return;
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void postLocalFileEvent(LocalFileInfo info) {
        // Each post* method fills a fresh PhotoEventBus and posts it on the default EventBus, and
        // the event type number tells receivers which variant arrived. This one uses type 8, file
        // holder 0 and the file name in data.
        PhotoEventBus photoEventBus = new PhotoEventBus();
        photoEventBus.setPublicSource(0);
        photoEventBus.setFileHolder(0);
        photoEventBus.setFileType(info.type);
        photoEventBus.setEventType(8);
        photoEventBus.setFilePath(info.path);
        photoEventBus.setData(info.name);
        EventBus.getDefault().post(photoEventBus);
    }

    public static void postFileEvent(FileInfo info) {
        // Type 6, carrying the device file handle and path with no data field.
        PhotoEventBus photoEventBus = new PhotoEventBus();
        photoEventBus.setPublicSource(0);
        photoEventBus.setFileHolder(info.getFileHandle());
        photoEventBus.setFileType(info.getFileType());
        photoEventBus.setEventType(6);
        photoEventBus.setFilePath(info.getFilePath());
        EventBus.getDefault().post(photoEventBus);
    }

    public static void postFileEventWithData(FileInfo info, int state) {
        // Type 7, with the state sent as its decimal string in data.
        PhotoEventBus photoEventBus = new PhotoEventBus();
        photoEventBus.setPublicSource(0);
        photoEventBus.setFileHolder(info.getFileHandle());
        photoEventBus.setFileType(info.getFileType());
        photoEventBus.setFilePath(info.getFilePath());
        photoEventBus.setData(String.valueOf(state));
        photoEventBus.setEventType(7);
        EventBus.getDefault().post(photoEventBus);
    }

    public static void postFileEventWithPath(FileInfo info, int state, String path) {
        // Also type 7 like postFileEventWithData, but the given path replaces the one in info, so
        // receivers cannot tell the two apart by type.
        PhotoEventBus photoEventBus = new PhotoEventBus();
        photoEventBus.setPublicSource(0);
        photoEventBus.setFileHolder(info.getFileHandle());
        photoEventBus.setFileType(info.getFileType());
        photoEventBus.setFilePath(path);
        photoEventBus.setData(String.valueOf(state));
        photoEventBus.setEventType(7);
        EventBus.getDefault().post(photoEventBus);
    }

    public static void postFileStateEvent(FileInfo info) {
        // Type 5, carrying handle, type and path only.
        PhotoEventBus photoEventBus = new PhotoEventBus();
        photoEventBus.setPublicSource(0);
        photoEventBus.setFileHolder(info.getFileHandle());
        photoEventBus.setFileType(info.getFileType());
        photoEventBus.setFilePath(info.getFilePath());
        photoEventBus.setEventType(5);
        EventBus.getDefault().post(photoEventBus);
    }

    public static void checkGlError(String op) {
        // glGetError returns and clears one error flag per call. Errors from earlier calls may
        // therefore surface at a later check with a different op label.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError " + error);
        }
    }

    public static void checkArgument(boolean argument, @NonNull String msg) {
        // Throws IllegalArgumentException with msg when the condition is false; otherwise does
        // nothing.
        if (!argument) throw new IllegalArgumentException(msg);
    }

    public static boolean isIntentAvailable(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return false;
        }

        // Looks for an activity that resolves the intent with no flags. A null package manager
        // counts as unavailable.
        return activity.getPackageManager() != null && activity.getPackageManager()
                .resolveActivity(intent, 0) != null;
    }

    public static boolean isMediaUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    @NonNull
    public static byte[] longToBytes(boolean bigEndian, long data, int destLength) {
        // Writes the full long into eight bytes in the chosen order, shifting by eight bits per
        // byte.
        byte[] valueBytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            valueBytes[i] = (byte) ((data >> ((bigEndian ? 7 - i : i) * 8)) & 0xff);
        }
        // The slice keeps the low-order destLength bytes: the tail for big-endian, the head for
        // little-endian. For 0x1234 with length 2, big-endian gives {0x12, 0x34} and little-endian
        // gives {0x34, 0x12}. A length above 8 returns all eight.
        if (destLength > 8) {
            return valueBytes;
        } else {
            return Arrays.copyOfRange(valueBytes, bigEndian ? 8 - destLength : 0, bigEndian ? 8 : destLength);
        }
    }


    public static String formatDuration(int duration) {
        // Input is in seconds. Zero or negative gives "00:00:00".
        if (duration <= 0) {
            return "00:00:00";
        }
        int hour;
        int minute;
        int second;

        final int minSecond = 60;
        //单位 s
        if (duration < minSecond) {
            //<1min
            return new StringBuilder("00:00:").append(toTwoDigits(duration)).toString();
        } else if (duration < minSecond * minSecond) {
            //<1hour
            minute = duration / minSecond;
            second = duration % minSecond;
            return new StringBuilder("00:").append(toTwoDigits(minute)).append(":").append(toTwoDigits(second)).toString();
        } else {
            //>1hour
            hour = duration / (minSecond * minSecond);
            // 3725 s gives hour 1, minute (3725 - 3600) / 60 = 2 and second 5, so "01:02:05".
            // Hours of 100 or more print every digit.
            minute = (duration - hour * minSecond * minSecond) / minSecond;
            second = duration - hour * minSecond * minSecond - minute * minSecond;
            return toTwoDigits(hour) + ":" + toTwoDigits(minute) + ":" + toTwoDigits(second);
        }
    }


    public static String queryFilePath(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // Reads only the DATA column. The first row's path is returned; a null cursor or an empty
        // result gives null.
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            path = cursor.getString(columnIndex);
        }
        cursor.close();
        return path;
    }

    public static String toTwoDigits(int num) {
        // Only 0 to 9 get a leading zero. Negative numbers and values of 10 or more are returned
        // unchanged, so -5 stays "-5".
        if (num >= 0 && num < 10) {
            return new StringBuilder("0").append(Integer.toString(num)).toString();
        }
        return "" + num;
    }

    public static double readFixed32(ByteBuffer r) {
        byte[] bytes = new byte[4];
        r.get(bytes);
        // Joins four bytes big-endian into a signed int and divides by 2^30. For example, 40 00 00
        // 00 is 2^30 and gives 1.0. The read advances the buffer by four and throws
        // BufferUnderflowException if fewer remain.
        int i = 0;
        i |= bytes[0] << 24 & 0xFF000000;
        i |= bytes[1] << 16 & 0xFF0000;
        i |= bytes[2] << 8 & 0xFF00;
        i |= bytes[3] & 0xFF;
        return i / (double) (1 << 30);
    }

    public static double readFixed16(ByteBuffer r) {
        byte[] bytes = new byte[4];
        r.get(bytes);
        // Same join, divided by 2^16 for 16.16 fixed point: 00 01 80 00 is 98304 and gives 1.5.
        int i = 0;
        i |= bytes[0] << 24 & 0xFF000000;
        i |= bytes[1] << 16 & 0xFF0000;
        i |= bytes[2] << 8 & 0xFF00;
        i |= bytes[3] & 0xFF;
        return i / (double) (1 << 16);
    }

    public static float readFixed88(ByteBuffer r) {
        byte[] bytes = new byte[2];
        r.get(bytes);
        // Accumulating in a short keeps the sign of the high byte. 01 80 is 384 and gives 1.5,
        // while FF 80 becomes -128 and gives -0.5.
        short i = 0;
        i |= bytes[0] << 8 & 0xFF00;
        i |= bytes[1] & 0xFF;
        return i / 256f;
    }

    public static String readString4(ByteBuffer r) {
        byte[] bytes = new byte[4];
        r.get(bytes);
        try {
            // ISO-8859-1 maps each byte to exactly one char, so the four bytes always come back as
            // a four-character code.
            return new String(bytes, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] toUtf8Bytes(String str) {
        // A null string gives null rather than an empty array.
        if (str != null) {
            try {
                return str.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 not available??
                throw new Error(e);
            }
        } else {
            return null;
        }
    }

    public static int utf8Length(String str) {
        try {
            // Counts encoded bytes, not chars, so "é" counts as 2. A null string counts as 0.
            return str == null ? 0 : str.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException();
        }
    }

    public static int readUInt16(ByteBuffer r) {
        int i = 0;
        // ByteBuffer.get returns a signed byte, and adding 256 lifts negatives into 0 to 255. FF
        // FE therefore gives 255 << 8 plus 254, which is 65534.
        int v = r.get();
        if (v < 0) v += 256;
        i += v << 8;
        v = r.get();
        if (v < 0) v += 256;
        i += v;
        return i;
    }

    public static long readUInt32(ByteBuffer r) {
        long i = 0;
        // getInt follows the buffer's byte order. A negative int is lifted by 2^32 in two 2^31
        // steps, so -1 becomes 4294967295.
        i = r.getInt();
        if (i < 0) {
            i += 1L << 31;
            i += 1L << 31;
        }
        return i;
    }

    public static long readUInt64(ByteBuffer r) {
        long i = 0;
        // The high word is read first and shifted up 32 bits. A high word of 2^31 or more makes
        // the long negative, which throws, so only values below 2^63 are returned. A high word of
        // 1 and low word of 2 give 4294967298.
        i += readUInt32(r) << 32;
        if (i < 0) {
            throw new RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
        }
        i += readUInt32(r);
        return i;
    }

    /**
     * 拆分字符串：连续的数字合为一段，其它字符各自成段
     */
    public static List<String> splitByDigits(String substring) {
        List<String> matchList = new ArrayList<>();
        Boolean previousIsDigit = null;
        StringBuilder sb = new StringBuilder();
        // Only ASCII '0' to '9' count as digits. A split happens before any char that follows a
        // non-digit, or a non-digit that follows a digit, so "ab12c" gives "a", "b", "12", "c".
        for (char c : substring.toCharArray()) {
            boolean isDigit = c >= '0' && c <= '9';
            boolean splitHere = previousIsDigit != null && (!previousIsDigit || !isDigit);
            previousIsDigit = isDigit;

            if (splitHere) {
                matchList.add(sb.toString());
                sb.setLength(0);
            }
            sb.append(c);
        }
        // The last piece is always added, so an empty input returns a list holding one empty
        // string.
        matchList.add(sb.toString());
        return matchList;

    }

    public static void setTextureParams(int target, int paramMag, int paramMin) {
        // Applies to the texture currently bound to target, so it must be bound first. Clamping
        // both wrap axes to the edge is what OpenGL ES 2.0 needs for non-power-of-two textures.
        GLES20.glTexParameterf(target,
                GLES20.GL_TEXTURE_MAG_FILTER, paramMag);
        GLES20.glTexParameterf(target,
                GLES20.GL_TEXTURE_MIN_FILTER, paramMin);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE);
    }

    public static void loadScreenSize(Activity activity) {
        // 加载手机屏幕分辨率
        DisplayMetrics metric = new DisplayMetrics();
        // Overwrites the static screen fields with the default display's current pixel size, so
        // rotating or resizing needs another call to refresh them.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;  // 屏幕宽度（像素）
        screenHeight = metric.heightPixels;  // 屏幕高度（像素）
    }

}
