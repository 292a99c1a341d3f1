/*
 * Application subclass that sets up process-wide state once at start and then keeps the signed-in
 * user's profile, cached files and settings for the rest of the app. onCreate records the
 * main-thread handler and thread id. initApp then restores a saved login, wipes the cache
 * directory after a version upgrade, reads the channel metadata and creates the database manager;
 * chat setup runs only in the main process. User fields live in memory and are mirrored to
 * LocalConfig properties under "user.*" keys. A separate "USER" SharedPreferences file holds only
 * the logged-in flag, which decides whether restoreUser runs at the next start.
 */
package cn.qualelor.gungun;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;

import cn.qualelor.gungun.db.DbManager;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.CryptoUtils;
import cn.qualelor.gungun.b.StorageUtils;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.bean.User;
import cn.qualelor.gungun.chat.HuanxinManager;
import cn.qualelor.gungun.social.PushHelper;
import cn.qualelor.gungun.util.LogUtils;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.ConnectException;
import java.util.Properties;

/**
 * 全局应用程序类：用于保存和调用全局应用配置
 */
public class AppContext extends Application {

    public static final int PLATFORM_TYPE_1 = 1;
    public static final int PLATFORM_TYPE_2 = 2;
    public static final int PLATFORM_TYPE_3 = 3;

    /**
     * Name of the SharedPreferences file used by setPlatformBinding, which writes only the valid
     * and bind keys among the ones below.
     */
    public static final String PLATFORM_DATA_PREFS = "platform_data";

    public static final String PLATFORM_FROM_KEY = "platform_from";
    public static final String PLATFORM_UID_KEY = "platform_uid";
    public static final String PLATFORM_NAME_KEY = "platform_name";
    public static final String PLATFORM_HEAD_KEY = "platform_head";
    public static final String PLATFORM_VALID_KEY = "platform_valid";
    public static final String PLATFORM_BIND_KEY = "platform_bind";

    /**
     * One hour in milliseconds (60 × 60 × 1000 = 3,600,000); isCacheExpired treats a file older
     * than this as stale.
     */
    private static final int CACHE_VALIDITY_MS = 3600000;

    /**
     * Assigned at the start of initApp, so getInstance returns null until onCreate has reached it.
     */
    private static AppContext appInstance;

    /**
     * In-memory copy of the current user, filled by restoreUser or saveUserState and reset to zero
     * or empty strings by clearUserData and logout.
     */
    private int userId;
    private boolean loggedIn;
    private String deviceId;
    private String umengChannel;
    String username;
    String password;
    private int sex;
    private int vip;
    String introduced;
    /**
     * mobile and email start as empty strings rather than null; setMobile and setEmail keep them
     * non-null.
     */
    String mobile = "";
    String email = "";
    String headPic;
    String nickname;
    String qqId;
    String weixinId;
    String sinaId;
    String receiveNotice;
    String receiveInvite;
    String receiveNews;

    /**
     * Created near the end of initApp, so getDataCache returns null before that point, including
     * during the login restore and the cache wipe.
     */
    protected DbManager dataCache;
    /**
     * Created in onCreate on the main thread, so getMainHandler posts work to the UI thread's
     * looper.
     */
    private static Handler mainHandler;
    private static long mainThreadId;

    public static AppContext getInstance(){
        return appInstance;
    }

    /**
     * Same object as appInstance, but set in onCreate before initApp runs; getApplication returns
     * it typed as Application.
     */
    private static AppContext application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        mainHandler = new Handler();
        // The handler and thread id are stored before initApp, so code that initApp reaches can
        // already use them.
        mainThreadId = Thread.currentThread().getId();
        initApp();

        MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // Application.onCreate runs in every process of the app. Chat setup runs only when this
        // process's name equals the package name, which is the main process. A null name, when the
        // pid is not found among the running processes, also skips it.
        String processName = getCurrentProcessName();
        if(processName!=null && processName.equalsIgnoreCase(application.getPackageName())) {
            initEaseUi();
        }else{
            LogUtils.error("enter the service process!");
        }
    }

    private void initEaseUi(){
        //初始化环信SDK
        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        // 初始化
        EaseUI.getInstance().init(this, options);
        // Runs after EaseUI.init, so the EaseUI instance is already configured when
        // HuanxinManager.init is called.
        HuanxinManager.getInstance().init(this);
    }

    private void initApp() {
        appInstance = this;
        deviceId= AppUtils.getDeviceId(this);
        // The saved flag comes from the "USER" prefs written by saveLoginState. restoreUser either
        // reloads the profile or logs out when the stored user id is not positive.
        if (hasSavedLogin()) {
            restoreUser();
        }
        clearCacheOnUpgrade();
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            // A missing key falls back to the default channel name. If metaData itself is null,
            // the call throws, the exception is caught and umengChannel stays null.
            umengChannel = appInfo.metaData.getString("UMENG_CHANNEL", "gungun_android");
        } catch (Exception e) {
            e.printStackTrace();
        }
        dataCache = new DbManager(this);
        PushHelper.init(this);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so classes kept in them can be loaded
        // during the rest of startup.
        MultiDex.install(this);

    }

    /**
     * Compares the installed versionCode with the one stored under V_CODE in the "VERSION" prefs,
     * which reads 0 on first run. Example: stored 5, installed 6 → 6 is committed, then
     * LocalConfig.CACHE_PATH is deleted. Stored 6, installed 6 → nothing happens. The new code is
     * saved before the deletion, so a failed delete is not attempted again on the next start.
     */
    public void clearCacheOnUpgrade() {
        int currentVersionCode = getPackageInfo().versionCode;
        SharedPreferences SP = getSharedPreferences("VERSION", Context.MODE_PRIVATE);
        if (SP != null) {
            int oldVersionCode = SP.getInt("V_CODE", 0);
            // 版本升级后清空缓存目录
            if (currentVersionCode > oldVersionCode) {
                SP.edit().putInt("V_CODE", currentVersionCode).commit();

                String mCacheDir = LocalConfig.CACHE_PATH;
                File file = new File(mCacheDir);
                try {
                    deleteRecursively(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Depth-first delete: children are removed before their directory. A path that is neither a
     * file nor a directory, such as one that does not exist, is ignored. A null or empty listing
     * deletes the directory at once.
     */
    public void deleteRecursively(File fileOrDirectory) throws IOException {
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
        } else if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            if (files == null || files.length == 0) {
                fileOrDirectory.delete();
                return;
            }
            for (File child : files)
                deleteRecursively(child);
            fileOrDirectory.delete();

        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // 低内存的时候执行
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // 程序在内存清理的时候执行
    }

    public String getAppDeviceId() {
        return deviceId;
    }

    public String getUmengChannel() {
        return umengChannel;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo aNetworkInfo = cm.getActiveNetworkInfo();
        return (aNetworkInfo != null && aNetworkInfo.isConnectedOrConnecting());
    }

    /**
     * @return 0:没有网络 1:WIFI网络 2:WAP网络    3:NET网络
     */
    public int getNetworkType() {
        // Stays 0 when there is no active network. Types other than mobile and wifi, such as
        // ethernet, also return 0, so callers treat them as offline.
        int netType = 0;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                String extraInfo = networkInfo.getExtraInfo();
                // Mobile defaults to 2 and becomes 3 only for an access point named cmnet,
                // ignoring case. Example: "CMNET" → 3, "cmwap" → 2, null or empty extra info → 2.
                netType = 2;
                if (!StringUtils.isEmpty(extraInfo)) {
                    if (extraInfo.toLowerCase().equals("cmnet")) {
                        netType = 3;
                    } else {
                        netType = 2;
                    }
                }
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = 1;
            }
        }
        return netType;
    }

    /**
     * 检查网络连接是否可用，不可用时提示错误
     *
     * @return 网络不可用时返回 true
     */
    public boolean checkNetworkConnected() {
        if (!isNetworkAvailable()) {
            showNetworkError();
            return true;
        }
        return false;
    }

    private void showNetworkError() {
        // A newly built ConnectException is sent through ErrorHandler, so having no network is
        // reported by the same path used for thrown exceptions.
        ConnectException connectException = new ConnectException();
        ErrorHandler.fromException(connectException).show(this);
    }

    /**
     * Only type 0 shows the error and returns false. Wifi (1) shows the wifi toast. Both mobile
     * types, 2 and 3, fall to default, show the 2G toast and return true.
     */
    public boolean checkWifiAndNotify() {
        switch (this.getNetworkType()) {
            case 0:
                this.showNetworkError();
                return false;
            case 1:
                AppUtils.showToast(this, R.string.using_wifi);
                return true;
            default:
                AppUtils.showToast(this, R.string.using_2G);
                return true;
        }

    }

    /**
     * Same mapping as checkWifiAndNotify, with toasts worded for downloads.
     */
    public boolean checkWifiForDownload() {
        switch (this.getNetworkType()) {
            case 0:
                this.showNetworkError();
                return false;
            case 1:
                AppUtils.showToast(this, R.string.using_wifi_download);
                return true;
            default:
                AppUtils.showToast(this, R.string.using_2G_download);
                return true;
        }
    }


    /**
     * 当前系统 SDK 版本是否不低于 sdkVersion
     */
    public static boolean isSdkAtLeast(int sdkVersion) {
        if (Build.VERSION.SDK_INT >= sdkVersion) {
            return true;
        }
        return false;
    }

    /**
     * Never returns null. If the lookup fails, an empty PackageInfo is returned, whose versionCode
     * is 0 and versionName is null. A versionCode of 0 never exceeds a stored code, so
     * clearCacheOnUpgrade would then do nothing.
     */
    public PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        if (packageInfo == null) {
            packageInfo = new PackageInfo();
        }
        return packageInfo;
    }

    public int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public String getVersionName() {
        return getPackageInfo().versionName;
    }
    public DbManager getDataCache(){
        return dataCache;
    }
    /**
     * Removes the "cookie" property, the same key StartApp assembles from cookie_name and
     * cookie_value.
     */
    public void clearCookies() {
        removePreferences("cookie");
    }

    /**
     * Deserializes the whole file just to test for it, so a corrupt or incompatible file counts as
     * absent.
     */
    private boolean hasCachedObject(String cachefilename) {
        return loadObject(cachefilename) != null;
    }

    private boolean cacheFileExists(String filename) {
        return this.getFileStreamPath(filename).exists();
    }

    /**
     * Missing files count as expired. Example: last modified 3,700,000 ms ago → 3,700,000 >
     * 3,600,000 → expired. Exactly 3,600,000 ms ago → not expired.
     */
    public boolean isCacheExpired(String filename) {
        final File data = this.getFileStreamPath(filename);
        final long now = System.currentTimeMillis();
        if ((data.exists() && (now - data.lastModified()) > CACHE_VALIDITY_MS)
                || !data.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Removes the WebView database files, then files in the private files and cache directories,
     * then LocalConfig properties whose keys start with "temp". Other keys, such as user.* and
     * cookie, are kept.
     */
    public void clearAllCaches() {
        deleteDatabase("webview.db");
        deleteDatabase("webview.db-shm");
        deleteDatabase("webview.db-wal");
        deleteDatabase("webviewCache.db");
        deleteDatabase("webviewCache.db-shm");
        deleteDatabase("webviewCache.db-wal");
        // Passing the current time as the threshold matches every file modified before this call,
        // so these directories are emptied. Subdirectories go too, once their contents are gone.
        deleteFilesOlderThan(getFilesDir(), System.currentTimeMillis());
        deleteFilesOlderThan(getCacheDir(), System.currentTimeMillis());
        // FROYO is API level 8; below it the external cache directory is left alone.
        if (AppContext.isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
            deleteFilesOlderThan(StorageUtils.getCacheDirectory(this), System.currentTimeMillis());
        }

        for (Object key : getPreferences().keySet()) {
            final String key2 = key.toString();
            if (key2.startsWith("temp"))
                removePreferences(key2);
        }
    }

    /**
     * Counts entries deleted beneath dirOrFile; the directory itself is never deleted. Each
     * subdirectory is emptied first so its own delete can succeed. A subdirectory that still holds
     * newer files fails to delete and is not counted. A null or non-directory argument returns 0.
     */
    private int deleteFilesOlderThan(File dirOrFile, long thresholdMs) {
        int deletedCount = 0;
        if (dirOrFile == null || !dirOrFile.isDirectory())
            return 0;
        try {
            File[] files = dirOrFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deletedCount += deleteFilesOlderThan(file, thresholdMs);
                    }
                    if (file.lastModified() < thresholdMs && file.delete()) {
                        ++deletedCount;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deletedCount;
    }

    /**
     * Writes to the private file cache_<key>.data, replacing earlier content. Bytes use the
     * platform default charset, the same one readCacheString decodes with.
     */
    public void writeCacheString(String key, String value) throws IOException {
        FileOutputStream fos = null;
        try {
            fos = openFileOutput("cache_" + key + ".data", Context.MODE_PRIVATE);
            fos.write(value.getBytes());
            fos.flush();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Throws FileNotFoundException when nothing was written for this key. The buffer is sized from
     * available() on the freshly opened file.
     */
    public String readCacheString(String key) throws IOException {
        FileInputStream fis = null;
        try {
            fis = openFileInput("cache_" + key + ".data");
            byte[] bytes = new byte[fis.available()];
            fis.read(bytes);
            return new String(bytes);

        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns true only once writeObject and flush finish. Any exception, including a member that
     * is not serializable, is caught and turned into false. The object stream is closed before the
     * file stream it wraps.
     */
    public boolean saveObject(Serializable ser, String file) {
        boolean saveSuccess = false;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = openFileOutput(file, MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            saveSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return saveSuccess;
    }

    /**
     * Returns null when the file is missing or cannot be read. An InvalidClassException means the
     * stored class no longer matches, so the file is deleted; later loads then return null early
     * from the existence check.
     */
    public Serializable loadObject(String file) {
        if (!cacheFileExists(file))
            return null;
        Serializable ret = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = openFileInput(file);
            ois = new ObjectInputStream(fis);
            ret = (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof InvalidClassException) {
                getFileStreamPath(file).delete();
            }
        } finally {
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * Loads the full property set to test a single key.
     */
    public boolean hasPreference(String key) {
        return getPreferences().containsKey(key);
    }

    /**
     * This and the accessors below delegate to the LocalConfig singleton, which holds the
     * "user.*", "cookie" and "temp*" keys used in this class.
     */
    public void savePreferences(Properties editor) {
        LocalConfig.getInstance(this).updateProperties(editor);
    }

    public Properties getPreferences() {
        return LocalConfig.getInstance(this).loadProperties();
    }

    public void putPreference(String key, String value) {
        LocalConfig.getInstance(this).setProperty(key, value);
    }

    public String getPreference(String key) {
        return LocalConfig.getInstance(this).getProperty(key);
    }

    public void removePreferences(String... key) {
        LocalConfig.getInstance(this).removeProperties(key);
    }

    public static Application getApplication() {
        return application;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static long getMainThreadId() {
        return mainThreadId;
    }

    /**
     * Matches this process's pid against the running app processes and returns null when none
     * matches.
     */
    private String getCurrentProcessName(){
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        // Null becomes "", and the value is also written to user.mobile so that buildUserFromPrefs
        // reads it back on the next start.
        this.mobile = mobile == null ? "" : mobile;
        putPreference("user.mobile",this.mobile);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email == null ? "" : email;
        putPreference("user.email",this.email);
    }

    public String getWeixin() {
        return weixinId;
    }

    public void setWeixin(String id) {
        // Precondition: id must be non-null, because new String(id) throws NullPointerException.
        // The same holds for the other setters that copy with new String.
        this.weixinId = new String(id);
        putPreference("user.weixin",this.weixinId);
    }

    public String getQq() {
        return qqId;
    }

    public void setQq(String id) {
        this.qqId = new String(id);
        putPreference("user.qq",this.qqId);
    }

    public String getSina() {
        return sinaId;
    }

    /**
     * True when at least one of the sina, qq or weixin ids is non-empty.
     */
    public boolean hasThirdPartyBinding(){
        return !StringUtils.isEmpty(sinaId)||!StringUtils.isEmpty(qqId)||!StringUtils.isEmpty(weixinId);
    }

    /**
     * Returns an id only when exactly one platform is bound. Example: weixin set and qq, sina
     * empty → the weixin id. Two or three set → "", and none set → "".
     */
    public String getBoundAccount() {
        if(hasThirdPartyBinding()){
            if(StringUtils.isEmpty(sinaId)&&StringUtils.isEmpty(qqId)) return weixinId;
            if(StringUtils.isEmpty(sinaId)&&StringUtils.isEmpty(weixinId)) return qqId;
            if(StringUtils.isEmpty(qqId)&&StringUtils.isEmpty(weixinId)) return sinaId;
        }
        return "";
    }

    public void setSina(String id) {
        this.sinaId = new String(id);
        putPreference("user.sina",this.sinaId);
    }

    public String getReceiveNews() {
        return receiveNews;
    }

    public void setReceiveNews(String news) {
        // Like the other profile setters, updates the field and its matching user.* property in
        // one step.
        this.receiveNews = new String(news);
        putPreference("user.receive_news",this.receiveNews);
    }

    public String getReceiveInvite() {
        return receiveInvite;
    }

    public void setReceiveInvite(String invite) {
        this.receiveInvite = new String(invite);
        putPreference("user.receive_invite",this.receiveInvite);
    }

    public String getReceiveNotice() {
        return receiveNotice;
    }

    public void setReceiveNotice(String notice) {
        this.receiveNotice = new String(notice);
        putPreference("user.receive_notice",this.receiveNotice);
    }

    public String getPassword() {
        return password;
    }
    /**
     * Kept only in memory: it is never written to properties, so it is lost on restart, and logout
     * does not reset it.
     */
    private String loginIdent;
    public String getLoginIdent(){
        return loginIdent;
    }

    public void setLoginIdent(String value){
        loginIdent=value;
    }
    public int getUserId() {
        return userId;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * A missing or unparsable user.userid becomes 0 and counts as no user, which leads to logout.
     * On success the fields are copied and the login flag is saved as true again. The fans and
     * concern counts read by buildUserFromPrefs are not kept here.
     */
    public void restoreUser() {
        User u = buildUserFromPrefs();
        if (null != u && u.getUserid() > 0) {
            this.userId = u.getUserid();
            this.username = u.getUsername();
            this.headPic = u.getHeadpic();
            this.nickname = u.getNickname();
            this.password = u.getPassword();
            this.sex = u.getSex();
            this.loggedIn = true;
            this.mobile = u.getMobile();
            this.email=u.getEmail();
            this.introduced = u.getIntroduced();
            this.vip = u.getVip();
            this.qqId = u.getQq();
            this.weixinId = u.getWeixin();
            this.sinaId = u.getSina();
            this.receiveNotice = u.getReceive_notice();
            this.receiveInvite = u.getReceive_invite();
            this.receiveNews = u.getReceive_news();
            saveLoginState();
        } else {
            logout();
        }
    }

    /**
     * Numeric fields default to 0 when missing or unparsable. Head picture, contacts, platform ids
     * and notice flags are set only when non-empty, so the User keeps its own defaults for them.
     * Name, nickname and introduced are copied as stored, possibly null.
     */
    public User buildUserFromPrefs() {
        User u = new User();
        u.setUserid(StringUtils.toInt(getPreference("user.userid"), 0));
        u.setUsername(getPreference("user.name"));
        u.setSex(StringUtils.toInt(getPreference("user.sex"), 0));
        u.setVip(StringUtils.toInt(getPreference("user.vip"), 0));
        String s = getPreference("user.headpic");
        if (s != null && !s.isEmpty()) {
            u.setHeadpic(s);
        }
        // user.pwd holds the encrypted password, which is decrypted with a fixed key on every
        // rebuild.
        u.setPassword(CryptoUtils.decrypt("CRYPTO_KEY_PLACEHOLDER",getPreference("user.pwd")));
        u.setNickname(getPreference("user.nickname"));
        u.setIntroduced(getPreference("user.introduced"));
        u.setFans_num(StringUtils.toInt(getPreference("user.fansnum"), 0));
        u.setConcern_num(StringUtils.toInt(getPreference("user.concernnum"), 0));
        s=getPreference("user.mobile");
        if(s!=null&&!s.isEmpty()){
            u.setMobile(s);
        }
        s=getPreference("user.email");
        if(s!=null&&!s.isEmpty()){
            u.setEmail(s);
        }
        s=getPreference("user.weixin");
        if(s!=null&&!s.isEmpty()){
            u.setWeixin(s);
        }
        s=getPreference("user.qq");
        if(s!=null&&!s.isEmpty()){
            u.setQq(s);
        }
        s=getPreference("user.sina");
        if(s!=null&&!s.isEmpty()){
            u.setSina(s);
        }
        s=getPreference("user.receive_notice");
        if(s!=null&&!s.isEmpty()){
            u.setReceive_notice(s);
        }
        s=getPreference("user.receive_news");
        if(s!=null&&!s.isEmpty()){
            u.setReceive_news(s);
        }
        s=getPreference("user.receive_invite");
        if(s!=null&&!s.isEmpty()){
            u.setReceive_invite(s);
        }
        return u;
    }


    /**
     * Starts from the stored properties rather than the fields, swaps in the new password and
     * saves with the current login flag. Any field changes that were not yet persisted are
     * replaced by the stored values.
     */
    public void updateLoginPassword(String newpwd) {
        User u = buildUserFromPrefs();
        u.setPassword(newpwd);
        System.out.println("--------------------setLoginpwd");
        saveUserState(u, loggedIn);
    }

    public void saveUser(User u) {
        saveUserState(u, true);
    }

    /**
     * Copies every field from u, replacing null strings with "". It then writes the login flag to
     * "USER" prefs and persists u through UserProperties into LocalConfig. saveUser is the
     * logged-in case of this method.
     */
    public void saveUserState(User u, boolean loggedIn) {
        this.userId = u.getUserid();
        this.username = u.getUsername();
        if(this.username==null) this.username="";
        this.headPic = u.getHeadpic();
        if(this.headPic==null) this.headPic="";
        this.nickname = u.getNickname();
        if(this.nickname==null) this.nickname="";
        this.password = u.getPassword();
        if(this.password==null) this.password="";
        this.introduced = u.getIntroduced();
        if(this.introduced==null) this.introduced="";
        this.mobile= u.getMobile();
        if(this.mobile==null) this.mobile="";
        this.email= u.getEmail();
        if(this.email==null) this.email="";
        this.qqId=u.getQq();
        if(this.qqId==null) this.qqId="";
        this.weixinId=u.getWeixin();
        if(this.weixinId==null) this.weixinId="";
        this.sinaId=u.getSina();
        if(this.sinaId==null) this.sinaId="";
        this.receiveNews=u.getReceive_news();
        if(this.receiveNews==null) this.receiveNews="";
        this.receiveInvite=u.getReceive_invite();
        if(this.receiveInvite==null) this.receiveInvite="";
        this.receiveNotice=u.getReceive_notice();
        if(this.receiveNotice==null) this.receiveNotice="";
        this.sex = u.getSex();
        this.loggedIn = loggedIn;
        this.vip = u.getVip();
        saveLoginState();

        // 将用户信息写入本地配置
        UserProperties userProperties=new UserProperties(this,u);
        savePreferences(userProperties);
    }

    /**
     * 登出操作
     */
    public void logout() {
        // First saves the stored user once more with loggedIn false. clearUserData then removes
        // all user.* properties, and the cookie is dropped. Writing the flag as false makes the
        // next start skip restoreUser.
        saveUserState(buildUserFromPrefs(), false);
        clearUserData(false);
        clearCookies();
        this.loggedIn = false;
        saveLoginState();

        this.userId = 0;
        this.username = "";
        this.headPic = "";
        this.nickname = "";
        this.password = "";
        this.sex = 0;
        this.introduced = "";
        this.mobile= "";
        this.email= "";
        this.qqId="";
        this.sinaId="";
        this.weixinId="";
        this.receiveInvite="";
        this.receiveNotice="";
        this.receiveNews="";
        this.vip=0;
    }

    /**
     * Writes the in-memory loggedIn value to the "USER" prefs, where hasSavedLogin reads it at the
     * next start.
     */
    public void saveLoginState() {
        SharedPreferences.Editor editor = getSharedPreferences("USER", Context.MODE_PRIVATE).edit();
        editor.putBoolean("LOGIN", loggedIn);
        editor.commit();
    }

    public boolean hasSavedLogin() {
        SharedPreferences preferences = getSharedPreferences("USER", Context.MODE_PRIVATE);
        if (null != preferences) {
            return preferences.getBoolean("LOGIN", false);
        }
        return false;
    }

    /**
     * setMobile and setEmail write their properties first. saveUser then copies every field from u
     * again, so the final state always matches u.
     */
    public void saveUserContacts(User u) {
        this.setMobile(u.getMobile());
        this.setEmail(u.getEmail());
        this.setLoginIdent(u.getLogin_ident());
        this.saveUser(u);
    }

    /**
     * Resets the fields and removes every user.* property key. The "USER" login flag is not
     * written here; logout writes it afterwards.
     */
    public void clearUserData(boolean clearAll) {
        this.userId = 0;
        username = "";
        headPic = "";
        nickname = "";
        password = "";
        sex = 0;
        this.loggedIn = false;
        mobile="";
        email="";
        introduced="";
        qqId="";
        weixinId="";
        sinaId="";
        vip=0;
        receiveInvite="";
        receiveNotice="";
        receiveNews="";
        removePreferences(new String[]{"user.userid", "user.name", "user.sex", "user.headpic",
                "user.nickname", "user.pwd", "user.fansnum", "user.concernnum",
                "user.vip", "user.mobile", "user.email", "user.introduced",
                "user.weixin", "user.sina", "user.qq", "user.receive_invite",
                "user.receive_notice", "user.receive_news"});
    }

    /**
     * Marks the stored binding invalid and leaves the recorded platform as it was.
     */
    public static void clearPlatformBinding(Context context){
        setPlatformBinding(context,null);
    }

    /**
     * Always writes platform_valid as "0". platform_bind is overwritten only for a non-empty
     * platform, so null or "" keeps the previous value.
     */
    public static void setPlatformBinding(Context context, String platform) {
        SharedPreferences prefs = context.getSharedPreferences(PLATFORM_DATA_PREFS, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PLATFORM_VALID_KEY, "0");
        if(null!=platform&&!platform.isEmpty()){
            editor.putString(PLATFORM_BIND_KEY, platform);
        }
        editor.commit();
    }


    /**
     * Values for the chat account go in the "huanxin_user" prefs file. getHuanxinUser returns null
     * for a missing key, and clearHuanxinUser empties the whole file.
     */
    public void putHuanxinUser(String key,String value){
        try {
            SharedPreferences preferences = getSharedPreferences("huanxin_user", MODE_PRIVATE);
            if (preferences != null) {
                preferences.edit().putString(key,value).commit();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public String getHuanxinUser(String key){
        SharedPreferences preferences = getSharedPreferences("huanxin_user", MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getString(key,null);
        }
        return null;
    }
    public void clearHuanxinUser(){
        try {
            SharedPreferences preferences = getSharedPreferences("huanxin_user", MODE_PRIVATE);
            if (preferences != null) {
                preferences.edit().clear().commit();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
