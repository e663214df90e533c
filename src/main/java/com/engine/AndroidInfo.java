/*
 * Gathers device, locale, network, storage and memory facts for the game. Each getter reads
 * straight from Android system services, Build fields, the JVM or /proc on every call, with no
 * caching. Instance methods reach those services through the GameActivity given to the
 * constructor, so they need it to be non-null. The two storage methods are static and take a
 * filesystem path instead. Most failures become fallback values rather than exceptions:
 * Long.MAX_VALUE for storage, 0 for memory, and an all-zero MAC string when no hardware address is
 * found.
 */
package com.engine;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;

public class AndroidInfo {
    private GameActivity activity_ = null;
    private String odin_ = null;

    protected native void receivedAdvId(String advertisingId);

    /**
     * Only keeps the activity; nothing is queried until a getter runs.
     */
    public AndroidInfo(GameActivity activity) {
        activity_ = activity;
    }

    public String getAndroidId() {
        return Settings.System.getString(activity_.getContentResolver(), Settings.System.ANDROID_ID);
    }

    public String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getOsVersionString() {
        return Build.VERSION.RELEASE;
    }

    public String getAndroidSerial() {
        return Build.SERIAL;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Reads the JVM's os.version property, which reports the kernel version rather than the
     * Android release returned by getOsVersionString.
     */
    public String getFirmwareVersion() {
        return System.getProperty("os.version");
    }

    public String getTimeZone() {
        // With false and TimeZone.SHORT, this is the short standard-time name, even while daylight
        // saving is in effect.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.getDefault());
    }

    /**
     * The offset is taken at the current instant, so it includes daylight saving when that
     * applies; for example, a zone at UTC+2 in summer gives 7200000 ms / 1000 = 7200.
     */
    public int getTimeZoneInSeconds() {
        TimeZone tz = TimeZone.getDefault();
        Date now = new Date();
        return tz.getOffset(now.getTime()) / 1000;
    }

    public String getCountryCode() {
        // Gives the locale's country code, which is an empty string when the configuration locale
        // has no country.
        return activity_.getResources().getConfiguration().locale.getCountry();
    }

    public String getLocaleCode() {
        return activity_.getResources().getConfiguration().locale.getLanguage();
    }

    // 1 = wifi, 2 = EDGE, 3 = UMTS/HSPA family, 0 = anything else
    public int getNetworkReachability() {
        int status;
        ConnectivityManager cnnMgr = (ConnectivityManager) activity_.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) activity_.getSystemService(Context.TELEPHONY_SERVICE);
        NetworkInfo activeNetwork = cnnMgr.getActiveNetworkInfo();
        // With no active network the method returns 0 without looking at the telephony subtype.
        if (activeNetwork == null) {
            return 0;
        }
        int netType = activeNetwork.getType();
        // The subtype comes from the telephony manager, not the active network.
        int netSubtype = telephonyManager.getNetworkType();
        // Any type other than wifi and mobile counts as 0.
        if (ConnectivityManager.TYPE_WIFI == netType) {
            status = 1;
        } else if (netType != ConnectivityManager.TYPE_MOBILE) {
            status = 0;
        } else {
            // Only EDGE and the three HSPA subtypes are mapped; LTE, GPRS and every other subtype
            // fall to 0.
            switch (netSubtype) {
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    status = 2;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    status = 3;
                    break;
                default:
                    status = 0;
                    break;
            }
        }
        return status;
    }

    public static long getAvailableMemorySize(String path) {
        Log.i("Android info", "getAvailableMemorySize for " + path);
        // Long.MAX_VALUE doubles as the failure marker. It stays in place only if StatFs throws,
        // and the caller gets it back unchanged.
        long aMemory = Long.MAX_VALUE;
        try {
            StatFs stat = new StatFs(path);
            // Casting to long before multiplying keeps the product from overflowing int; for
            // example, 4096-byte blocks x 3000000 free blocks = 12288000000 bytes, which is past
            // the int range.
            aMemory = (long) stat.getBlockSize() * stat.getAvailableBlocks();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (aMemory == Long.MAX_VALUE) {
            Log.wtf("Android info", "getAvailableMemorySize failed, returning Long.MAX_VALUE");
        }
        return aMemory;
    }

    public static long getTotalMemorySize(String path) {
        Log.i("Android info", "getTotalMemorySize for " + path);
        long aMemory = Long.MAX_VALUE;
        try {
            StatFs stat = new StatFs(path);
            // Same calculation as getAvailableMemorySize, but it counts every block, free or not.
            aMemory = (long) stat.getBlockSize() * stat.getBlockCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (aMemory == Long.MAX_VALUE) {
            Log.wtf("Android info", "getTotalMemorySize failed, returning Long.MAX_VALUE");
        }
        return aMemory;
    }

    public long getCurrentMemoryUsage() {
        try {
            // Queries only this process by its own pid. The result is total PSS in kilobytes, and
            // either an exception or an empty result gives 0.
            int[] processes = {android.os.Process.myPid()};
            ActivityManager aActManager = (ActivityManager) activity_.getSystemService(Context.ACTIVITY_SERVICE);
            Debug.MemoryInfo[] aMemoryInfo = aActManager.getProcessMemoryInfo(processes);
            if (aMemoryInfo.length > 0) {
                return aMemoryInfo[0].getTotalPss();
            }
            return 0L;
        } catch (Exception exc) {
            exc.printStackTrace();
            return 0L;
        }
    }

    public long getAvailableRamSizeInBytes() {
        ActivityManager aActManager = (ActivityManager) activity_.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo aMemInfo = new ActivityManager.MemoryInfo();
        aActManager.getMemoryInfo(aMemInfo);
        // availMem is in bytes and counts memory the system reports as available, not total RAM.
        return aMemInfo.availMem;
    }

    public long getTotalRamSizeInBytes() {
        // totalMem exists only from Jelly Bean. It is read by reflection, and a failure falls
        // through to /proc/meminfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager aActManager = (ActivityManager) activity_.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo aMemInfo = new ActivityManager.MemoryInfo();
            aActManager.getMemoryInfo(aMemInfo);
            try {
                Field aFieldTotalMem = aMemInfo.getClass().getField("totalMem");
                if (aFieldTotalMem != null) {
                    return (Long) aFieldTotalMem.get(aMemInfo);
                }
            } catch (Exception exc) {
                Log.wtf("GameActivity", "GLView::setPreserveEGLContextOnPause exception " + exc.toString());
            }
        }
        // Fallback: first line of /proc/meminfo holds MemTotal in kB
        long totalMemInBytes = 0;
        // Example: a first line "MemTotal:    2048000 kB" is cut at " kB" to "MemTotal:
        // 2048000", then split on spaces; the last token gives 2048000 x 1024 = 2097152000 bytes.
        // An IOException leaves the result at 0.
        try (RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r")) {
            String firstLine = reader.readLine();
            String[] tokens = firstLine.split(" kB")[0].split(" ");
            totalMemInBytes = Integer.parseInt(tokens[tokens.length - 1]) * 1024L;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return totalMemInBytes;
    }

    public String getMac() {
        String mId = null;
        // Each byte becomes two uppercase hex digits, joined by colons; for example, bytes 00 1A
        // 2B 3C 4D 5E give "00:1A:2B:3C:4D:5E".
        byte[] bMac = getMacAddress();
        if (bMac == null) {
            mId = "00:00:00:00:00:00";
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < bMac.length; i++) {
                builder.append(String.format("%02X%s", bMac[i], i < bMac.length - 1 ? ":" : ""));
            }
            mId = builder.toString();
        }
        return mId;
    }

    public String getMacNoColon() {
        String mId = null;
        // Uses the same bytes as getMac but with no separators, for example "001A2B3C4D5E".
        byte[] bMac = getMacAddress();
        if (bMac == null) {
            mId = "000000000000";
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < bMac.length; i++) {
                builder.append(String.format("%02X", bMac[i]));
            }
            mId = builder.toString();
        }
        return mId;
    }

    // Hardware address of the first interface that is up, not loopback and not virtual
    private byte[] getMacAddress() {
        byte[] bMacInside = null;
        try {
            // Interfaces are checked in enumeration order, and the search stops at the first match
            // even if its getHardwareAddress() is null. A SocketException also leaves the result
            // null.
            Enumeration<NetworkInterface> intfEnumerator = NetworkInterface.getNetworkInterfaces();
            while (intfEnumerator.hasMoreElements()) {
                NetworkInterface ni = intfEnumerator.nextElement();
                if (ni.isUp() && !ni.isLoopback() && !ni.isVirtual()) {
                    bMacInside = ni.getHardwareAddress();
                    break;
                }
            }
        } catch (SocketException exc) {
            exc.printStackTrace();
        }
        return bMacInside;
    }

    public int getProcessorCount() {
        // Counts the processors available to the JVM at the moment of the call.
        return Runtime.getRuntime().availableProcessors();
    }

    public boolean isTablet() {
        boolean v = false;
        DisplayMetrics dm = activity_.getApplication().getResources().getDisplayMetrics();
        // density x 160 approximates dots per inch, so each side is turned into inches and the
        // diagonal is compared with 6. Example: 1080x1920 at density 3.0 gives d = 480, sides of
        // 2.25 and 4.0 inches and a diagonal of about 4.59, so not a tablet. 1200x1920 at density
        // 1.5 gives d = 240, sides of 5 and 8 inches and a diagonal of about 9.43, so a tablet.
        double d = dm.density * 160.0f;
        double x = Math.pow(dm.widthPixels / d, 2.0d);
        double y = Math.pow(dm.heightPixels / d, 2.0d);
        if (Math.sqrt(x + y) > 6.0d) {
            v = true;
        }
        return v;
    }
}
