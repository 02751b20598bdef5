/*
 * Holds the SDK's process-wide state as public static fields: service configuration strings, the
 * current Activity, user, server and platform, product and payment lists, purchase bookkeeping and
 * UI flags. No methods guard these fields, so any code reads and assigns them directly, and each
 * value is whatever the last assignment anywhere left there. At class load the field initializers
 * and the three static blocks run in textual order and fill the lookup tables: platform URLs keyed
 * by platform id, UI text keyed by locale code and then message key, and bank-transfer text keyed
 * by platform id. A lookup of a key that was never put returns null from these maps.
 */
package com.bravalio.platform.android;

import android.app.Activity;
import android.util.SparseArray;
import android.widget.Button;

import com.bravalio.platform.android.model.Goods;
import com.bravalio.platform.android.model.PaymentMethod;
import com.bravalio.platform.android.model.XinydUser;
import com.bravalio.platform.android.utility.GooglePlayPurchaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Every member is static, so an instance would carry no state of its own; fields are reached
 * through the class name, e.g. Constant.language.
 */
public final class Constant {
    /**
     * VERSION and VERSION_INT are compile-time constants, so Java inlines them into every class
     * that reads them, and changing either one means recompiling those callers too.
     */
    public static final String VERSION = "1.0";
    public static final int VERSION_INT = 2;
    /**
     * Null until some caller assigns a listener, so code that invokes it has to handle null.
     */
    public static Xinyd.XydLoginListener mXydLoginListener;
    /*
     * google adwords
     */
    // 推广程序
    public static String adwordsConversionID = "";
    /**
     * Like every configuration string in this class, this one starts out empty and holds a real
     * value only after something assigns it at runtime.
     */
    public static String adwordsPurchaseLabel = "";
    public static String adwordsPurchaseValue = "";
    public static String adwordsInstallLabel = "";
    public static String adwordsInstallValue = "";
    // 第二个推广程序
    public static String adwordsConversionID_2 = "";
    /**
     * The _2 fields copy the first group field by field and are kept apart from it, so one can be
     * set without touching the other.
     */
    public static String adwordsPurchaseLabel_2 = "";
    public static String adwordsPurchaseValue_2 = "";
    public static String adwordsInstallLabel_2 = "";
    public static String adwordsInstallValue_2 = "";

    /**
     * clientID and clientSecret are plain mutable statics with no check on what is written to
     * them.
     */
    public static String clientID = "";
    public static String clientSecret = "";

    /**
     * AppsFlyer
     */
    public static String AppsFlyer_Key = "";

    public static String base64EncodedPublicKey = "";
    /**
     * channel and channelID are two separate fields, and nothing in this class keeps them in step.
     */
    public static String channel = "";

    /**
     * 存储当前Activity
     */
    public static Activity activity = null;

    /**
     * Chartboost ID
     */
    public static String Chartboost_ID = "";

    /**
     * Chartboost Sign
     */
    public static String Chartboost_Sign = "";

    /**
     * Starts empty, and nothing here derives it from channel.
     */
    public static String channelID = "";

	/*
     *  Current Server
	 */
    public static String CURRENT_SERVER = "";

    /**
     * 当前用户
     */
    public static XinydUser CURRENT_USER = new XinydUser();

    /**
     * deviceID
     */
    public static String deviceID = "";

    /**
     * gameID
     */
    public static int gameID = -1;

    /**
     * ggClientID
     */
    public static String ggClientID = "";

    /*
 * gocpaAppID
 */
    public static String gocpaAppID = "";
    /*
     * gocpaAdvertiserId
     */
    public static String gocpaAdvertiserId = "";
    /*
* gocpaReferral
*/
    public static boolean gocpaReferral = false;
    /**
     * 商品列表
     */
    public static ArrayList<Goods> goodsList = null;

    /**
     * 元宝列表
     */
    public static ArrayList<Goods> tokenList = null;

    /**
     * 商品版本
     */
    public static String goodsVersion = "";

    /**
     * 商品支付锁
     */
    public static int googlePlayPurchaseLockCount = 0;

    /**
     * Because this is a HashSet, adding the same Button reference twice keeps only one entry, and
     * a button stays referenced here until it is removed.
     */
    public static HashSet<Button> buyButtonSet = new HashSet<Button>();


    /**
     * An inner class holding only compile-time constants, so values are read as
     * Constant.ViewIdSetting.NAVIGATE_ICON with no instance needed. Each group takes its own block
     * of numbers, so ids never collide across groups: navigate 16–18, login 257–259, register
     * 513–515, facebook 1025–1026, and the buy button 20481.
     */
    public class ViewIdSetting {

        // navigate
        public final static int NAVIGATE_ICON = 16;
        /**
         * The navigate ids follow on from NAVIGATE_ICON, so a new element would take 19, which is
         * still below the login block that starts at 257.
         */
        public final static int NAVIGATE_TEXTVIEW = 17;
        public final static int NAVIGATE_DROP_IMG = 18;

        // loginwindow
        public final static int LOGIN_WINDOW_LL1 = 257;
        /**
         * LL1, LL2 and BACK use the same offsets in the login and register groups, so 258 - 257
         * equals 514 - 513.
         */
        public final static int LOGIN_WINDOW_LL2 = 258;
        public final static int LOGIN_WINDOW_BACK = 259;

        // registwindow
        public final static int REGIST_WINDOW_LL1 = 513;
        /**
         * Adding to this group keeps ids unique only while they stay below the facebook block at
         * 1025.
         */
        public final static int REGIST_WINDOW_LL2 = 514;
        public final static int REGIST_WINDOW_BACK = 515;

        // facebookwindow
        public final static int FACEBOOK_WINDOW_TV1 = 1025;
        /**
         * A new facebook element would take 1027; the buy-button id 20481 sits far above every
         * block.
         */
        public final static int FACEBOOK_WINDOW_IV1 = 1026;

        // purchase_activity_item
        public final static int ID_PURCHASE_ACTITITY_ITEM_BUY_BUTTON = 20481;

    }


    /**
     * fbAppID
     */
    public static String fbAppID = "";

    /**
     * fb_like_area
     */
    public static boolean is_on = false;

    /**
     * tp_area
     */
    public static boolean tp_on = false;

    /**
     * 初始化过程是否完成
     */
    public static boolean isInitFinished = false;

    /**
     * 是否测试模式
     */
    public static boolean isDebugMode = false;

    /**
     * GooglePlayPurchaseHelper列表
     */
    public static ArrayList<GooglePlayPurchaseHelper> GooglePlayPurchaseHelpers = new ArrayList<GooglePlayPurchaseHelper>();

    /**
     * A boolean of its own, separate from googlePlayPurchaseLockCount; nothing in this class ties
     * the two together.
     */
    public static boolean googleplayBuyingFlag = false;

    /**
     * 登录界面mode
     */
    public static String mode = "normal";

    /**
     * The default "en_EN" matches a key in words, so words.get(language).get("login") gives
     * "Login" before any other language is set.
     */
    public static String language = "en_EN";

    /**
     * 资源包名
     */
    public static String resPackageName = "";

    /**
     * 包名
     */
    public static String packageName = "";

    /**
     * Starts as null like goodsList and tokenList, so readers must check for null until a list is
     * assigned.
     */
    public static ArrayList<PaymentMethod> paymentMethodsList = null;
    /**
     * final fixes only the array reference; its elements can still be replaced. It has two
     * entries, and index 1 holds "NT$".
     */
    public final static String[] CURRENCY = new String[]{"", "NT$"};

    /**
     * A plain string, set on its own; nothing in this class fills it from platformURLs.
     */
    public static String platformURL = "";

    /**
     * The default 0 has no entry in platformURLs or banktips, so platformURLs.get(0) and
     * banktips.get(0) both return null until a listed id is assigned.
     */
    public static int platformID = 0;

    /**
     * 购买界面
     */
    public static PurchaseActivity purchaseActivity = null;

    /**
     * purchaseExtra
     */
    public static String purchaseExtra = "";


    /**
     * Two levels: the outer key is a locale code such as "zh_TW", the inner key a message id such
     * as "login". final locks only the outer reference; both map levels stay mutable.
     */
    public static final HashMap<String, HashMap<String, String>> words = new HashMap<String, HashMap<String, String>>();
    /**
     * Integer keys are autoboxed, so banktips.get(38) with an int literal finds the entry put
     * under 38.
     */
    public static final HashMap<Integer, HashMap<String, String>> banktips = new HashMap<Integer, HashMap<String, String>>();
    /**
     * Null until assigned, like mXydLoginListener.
     */
    public static Xinyd.XinydGooglePlayPurchaseListener mXinydGooglePlayPurchaseListener = null;
    /**
     * SparseArray keys on a plain int with no boxing, and get returns null for an id it does not
     * hold.
     */
    public static final SparseArray<String> platformURLs = new SparseArray<String>();

    static {
        // Five platform ids get a home URL each. Ids 1 and 38 are also keys in banktips, while 29,
        // 53 and 55 have no bank text.
        platformURLs.put(29, "http://mhome.portal-a.example/");
        platformURLs.put(1, "http://mhome.portal-b.example/");
        platformURLs.put(38, "http://mhome.portal-c.example/");
        platformURLs.put(53, "http://mhome.portal-d.example/");
        platformURLs.put(55, "http://mhome.portal-e.example/");
    }

    static {
        // Six locale codes map to five table objects, and each table is built in full before it is
        // put into words. The key sets differ between tables. "ensure_network" exists only in
        // id_ID and en_EN/en_US, "gettingpackage" only in zh_TW and English, and
        // "getpackagefailed" only in id_ID, zh_TW and English, so the same key can return text in
        // one locale and null in another.
        HashMap<String, String> idWords = new HashMap<String, String>();
        // Here both key and value are lowercase "success", while zh_TW, zh_CN, vn_VN and English
        // give localized or capitalized text.
        idWords.put("success", "success");
        idWords.put("initial_order", "Membuat transaksi");
        idWords.put("login", "Login");
        idWords.put("regist", "Daftar");
        idWords.put("ensure_network", "Cek koneksi internet");
        idWords.put("bind", "Daftar(binding)");
        idWords.put("fblogin", "Login FB");
        idWords.put("glogin", "Login Google+");
        idWords.put("fastLogin", "Guest Login");
        idWords.put("otherAccount", "Akun Lain");
        idWords.put("networkError", "Koneksi Error");
        idWords.put("usernameLength", "Nama tidak sah(6-50 Karakter)");
        idWords.put("passwordLength", "Sandi tidak sah(6-15 Karakter)");
        idWords.put("usernameInvalid", "Nama tidak sah(Karakter ilegal)");
        idWords.put("passwordInvalid", "Sandi tidak sah(Karakter ilegal)");
        idWords.put("usernameEmpty", "Username tidak boleh kosong");
        idWords.put("passwordEmpty", "Password tidak boleh kosong");
        idWords.put("bindFailed", "Bind Gagal (Username telah terdaftar)");
        idWords.put("registFailed", "Pendaftaran Gagal");
        idWords.put("registFailedDetail", "Pendaftaran Gagal (Username telah terdaftar)");
        idWords.put("loginFailed", "Login Gagal (Username/Password salah)");
        idWords.put("fastLoginFailed", "Login Gagal (Gunakan Username dan Password untuk Login kembali)");
        idWords.put("passwordInconsistent", "Kedua Password tidak sama");
        // This table has inputUsername but no logininputUsername or logininputPassword, which the
        // other four tables all define, so those keys return null under id_ID.
        idWords.put("inputUsername", "Masukkan Username");
        idWords.put("inputPassword", "Masukkan Password");
        idWords.put("comfirmPassword", "Ulangi Password");
        idWords.put("oauthCancel", "Betal Login");
        idWords.put("billingType", "Cara Pembelian");
        idWords.put("productYuanbao", "Diamonds");
        idWords.put("productDiamond", "Diamonds");
        idWords.put("productToken", "Tokens");
        idWords.put("productChip", "Chips");
        idWords.put("initial_order_failed", "Pembuatan Order Gagal");
        idWords.put("title", "tips");
        idWords.put("message", "Hapus Akun?");
        idWords.put("ok", "OK");
        idWords.put("cancel", "Cancel");
        idWords.put("logining", "login...");
        idWords.put("registing", "silahkan tunggu");
        idWords.put("initialing", "initial...");
        idWords.put("exception", "exception");
        idWords.put("loading", "loading...");
        idWords.put("username", "Username");
        idWords.put("password", "Password");

        // "activitydescription" is present in every table, but "fb_like_auth_error" and
        // "processing" are missing from this one.
        idWords.put("activitydescription", "Activity Description");
        idWords.put("getpackagefailed", "Loading failed");
        idWords.put("needgoogleplayservice", "Silahkan install Googleplay.");
        idWords.put("setupFailed", "Pengaturan Billing: Silahkan install Googleplay");
        idWords.put("inventoryFailed", "Gagal untuk menambah persediaan:");
        idWords.put("purchaseFailed", "purchase failed");
        idWords.put("getpaymentFailed", "Error,Silahkan menghubungi kami untuk membantu anda");
        idWords.put("getpaymentException", "Koneksi Error, silahkan coba lagi");
        idWords.put("consumeFailed", "Gagal dalam pemakaian, silahkan coba lagi Atau hubungi kami");
        idWords.put("offerFailed", "Kegagalan untuk menyediakan barang,Silahkan hubungi kami");
        idWords.put("offerSuccess", "Pembelian Berhasil");
        idWords.put("offerException", "Koneksi Error,Silahkan hubungi kami");
        // These card-pay keys are whole English sentences rather than identifiers, so a lookup has
        // to pass exactly the same text, case and spacing included; "card number cannot be empty"
        // would return null.
        idWords.put("Card number cannot be empty", "Nomor Kartu Tidak Boleh Kosong");
        idWords.put("Password cannot be empty", "Password Tidak Boleh Kosong");
        idWords.put("Card number are too short", "Nomor Kartu Terlalu Pendek");
        idWords.put("Password are too short", "Password Terlalu Pendek");
        idWords.put("unknown error", "TopUp Gagal, Silahkan Coba Kembali");
        idWords.put("Stored value success", "TopUp Sukses");
        idWords.put("Stored value failure", "TopUp Gagal (Silahkanhubungi CS)");
        idWords.put("Card is invalid", "Kartu Invalid");

        // Unlike the sentence keys above, these card-form labels use identifier-style keys. The
        // trailing ": " is part of the value.
        idWords.put("card_input_card_id", "Nomor Kartu: ");
        idWords.put("card_input_card_pwd", "Password: ");
        idWords.put("card_back", "Back");
        idWords.put("card_input_card_commit", "TopUp");
        // Registered under "id_ID"; a lookup with any other spelling of the code gets null for the
        // whole table.
        words.put("id_ID", idWords);


        // The Traditional Chinese table has the most keys, including some found nowhere else.
        HashMap<String, String> zhTWWords = new HashMap<String, String>();
        zhTWWords.put("success", "成功");
        zhTWWords.put("login", "登入");
        zhTWWords.put("regist", "註冊");
        zhTWWords.put("bind", "綁定賬號");
        zhTWWords.put("fblogin", "Facebook登入");
        zhTWWords.put("glogin", "Google登入");
        zhTWWords.put("fastLogin", "遊客登入");
        zhTWWords.put("otherAccount", "其他賬號");
        zhTWWords.put("networkError", "網路連接錯誤");
        zhTWWords.put("usernameLength", "用戶名長度6-50字符");
        zhTWWords.put("passwordLength", "密碼長度6-15字符");
        zhTWWords.put("usernameInvalid", "用戶名不能包含中文字符或標點符號");
        zhTWWords.put("passwordInvalid", "密碼不合法或長度不足6位");
        zhTWWords.put("usernameEmpty", "用戶名不能為空");
        zhTWWords.put("passwordEmpty", "密碼不能為空");
        zhTWWords.put("bindFailed", "綁定失敗(用戶已存在)");
        zhTWWords.put("registFailed", "註冊失敗");
        zhTWWords.put("registFailedDetail", "註冊失敗(用戶名已存在)");
        zhTWWords.put("loginFailed", "登入失敗(用戶名或密碼錯誤)");
        zhTWWords.put("fastLoginFailed", "請使用用戶名密碼登入");
        zhTWWords.put("passwordInconsistent", "兩次密碼不一致");
        // logininputUsername and inputUsername are separate keys with different texts here, so a
        // screen reading one does not get the other's wording.
        zhTWWords.put("logininputUsername", "輸入用戶名");
        zhTWWords.put("logininputPassword", "輸入密碼");
        zhTWWords.put("inputUsername", "輸入5位以上用戶名");
        zhTWWords.put("inputPassword", "輸入6-15位密碼");
        zhTWWords.put("comfirmPassword", "確認密碼");
        zhTWWords.put("oauthCancel", "授權取消");
        zhTWWords.put("billingType", "購買管道");
        zhTWWords.put("productYuanbao", "元寶");
        zhTWWords.put("productDiamond", "鑽石");
        zhTWWords.put("productToken", "Token");
        zhTWWords.put("productChip", "Chip");
        zhTWWords.put("title", "刪除賬號");
        zhTWWords.put("message", "確定刪除嗎");
        zhTWWords.put("ok", "確定");
        zhTWWords.put("cancel", "取消");
        zhTWWords.put("logining", "正在登入...");
        zhTWWords.put("registing", "正在註冊...");
        zhTWWords.put("initialing", "初始化...");
        zhTWWords.put("exception", "發生異常,請重試");
        // "gettingpackage" and "plzchangeanotherway" appear only here and in the English table.
        zhTWWords.put("gettingpackage", "正在商品禮包列表...");
        zhTWWords.put("getpackagefailed", "商品列表獲取失敗");
        zhTWWords.put("plzchangeanotherway", "該商品不支持此支付方式，請嘗試其他方式");
        zhTWWords.put("loading", "加載中...");

        // "newmessage" and "nomessagetext" are defined only in this table, so they return null in
        // every other locale.
        zhTWWords.put("newmessage", "夜夜三國");
        zhTWWords.put("nomessagetext", "點擊進入遊戲");
        zhTWWords.put("setupFailed", "請確保手機已安裝googleplay服務並且已升級到最新版或者檢查googleplay已設置正確的賬號");
        zhTWWords.put("inventoryFailed", "查詢商品信息失敗，請重試");
        zhTWWords.put("purchaseFailed", "用戶取消購買");
        zhTWWords.put("getpaymentFailed", "發生錯誤，請聯繫我們");
        zhTWWords.put("getpaymentException", "網路連接錯誤，請重試");
        zhTWWords.put("consumeFailed", "消耗商品發生錯誤，請重試或者聯繫我們");
        zhTWWords.put("offerFailed", "系統無法為你提供商品，請聯繫我們");
        zhTWWords.put("offerSuccess", "儲值成功");
        zhTWWords.put("offerException", "網路連接錯誤，請聯繫我們");

        // "buyYuanbao" exists in zh_TW, zh_CN and vn_VN but not in id_ID or English.
        zhTWWords.put("buyYuanbao", "購買元寶");
        zhTWWords.put("initial_order_failed", "儲值失敗");
        zhTWWords.put("processing", "進行中");


        zhTWWords.put("username", "用戶名");
        zhTWWords.put("password", "密碼");

        zhTWWords.put("activitydescription", "活動說明");
        zhTWWords.put("fb_like_auth_error", "獲取fb授權失敗,數據未刷新");

        //cardpay
        zhTWWords.put("Card number cannot be empty", "卡號不能為空");
        // Same sentence keys as the Indonesian card-pay block; each table repeats the whole set,
        // so a key added to one locale must be added to each table that needs it.
        zhTWWords.put("Password cannot be empty", "密碼不能為空");
        zhTWWords.put("Card number are too short", "卡號過短");
        zhTWWords.put("Password are too short", "密碼過短");
        zhTWWords.put("unknown error", "儲值失敗，請重試");
        zhTWWords.put("Stored value success", "儲值成功");
        zhTWWords.put("Stored value failure", "儲值失敗 (請聯繫我們)");
        zhTWWords.put("Card is invalid", "卡片無效");
        zhTWWords.put("card_input_card_id", "請輸入卡號:");
        zhTWWords.put("card_input_card_pwd", "請輸入密碼:");
        zhTWWords.put("card_back", "返回");
        zhTWWords.put("card_input_card_commit", "立即儲值");

        // Key "zh_TW" uses an underscore, matching the default format of language ("en_EN").
        words.put("zh_TW", zhTWWords);

        // The Simplified Chinese table has no "gettingpackage", "getpackagefailed" or
        // "plzchangeanotherway" entries.
        HashMap<String, String> zhCNWords = new HashMap<String, String>();
        zhCNWords.put("success", "成功");
        zhCNWords.put("login", "登录");
        zhCNWords.put("regist", "注册");
        zhCNWords.put("bind", "绑定账号");
        zhCNWords.put("fblogin", "Facebook登录");
        zhCNWords.put("glogin", "Google登录");
        zhCNWords.put("fastLogin", "游客登录");
        zhCNWords.put("otherAccount", "其他账号");
        zhCNWords.put("networkError", "网络连接错误");
        zhCNWords.put("usernameLength", "用戶名长度6-50字符");
        zhCNWords.put("passwordLength", "密码长度6-15字符");
        zhCNWords.put("usernameInvalid", "用戶名包含非法字符");
        zhCNWords.put("passwordInvalid", "密码不合法或长度不足6位");
        zhCNWords.put("usernameEmpty", "用戶名不能为空");
        zhCNWords.put("passwordEmpty", "密码不能为空");
        zhCNWords.put("bindFailed", "绑定失败(用戶已存在)");
        zhCNWords.put("registFailed", "注册失败");
        zhCNWords.put("registFailedDetail", "注册失败(用戶名已存在)");
        zhCNWords.put("loginFailed", "登入失败(用戶名或密码错误)");
        zhCNWords.put("fastLoginFailed", "登入失败(請使用用戶名密码登陆)");
        zhCNWords.put("passwordInconsistent", "两次密码不一致");
        zhCNWords.put("logininputUsername", "输入用戶名");
        zhCNWords.put("logininputPassword", "输入密码");
        zhCNWords.put("inputUsername", "输入5位以上用戶名");
        zhCNWords.put("inputPassword", "输入6-15位密码");
        zhCNWords.put("comfirmPassword", "确认密码");
        zhCNWords.put("oauthCancel", "授权取消");
        zhCNWords.put("billingType", "购买方式");
        zhCNWords.put("productYuanbao", "元宝");
        zhCNWords.put("productDiamond", "钻石");
        zhCNWords.put("productToken", "Token");
        zhCNWords.put("productChip", "Chip");
        zhCNWords.put("title", "删除账号");
        zhCNWords.put("message", "确认删除吗");
        zhCNWords.put("ok", "确认");
        zhCNWords.put("cancel", "取消");
        zhCNWords.put("logining", "正在登录...");
        zhCNWords.put("registing", "正在注册...");
        zhCNWords.put("initialing", "初始化...");
        zhCNWords.put("exception", "发生异常,请重试");
        zhCNWords.put("loading", "加载中...");

        zhCNWords.put("username", "用戶名");
        zhCNWords.put("password", "密码");

        zhCNWords.put("activitydescription", "活动说明");
        zhCNWords.put("fb_like_auth_error", "获取fb授权失败，数据未刷新");
        zhCNWords.put("setupFailed", "请确保手机已安裝googleplay服务并且已升级到最新版或者检查googleplay已设置正确的账号");
        zhCNWords.put("inventoryFailed", "查询商品信息失败，请重试");
        zhCNWords.put("purchaseFailed", "用戶取消购买");
        zhCNWords.put("getpaymentFailed", "发生错误，请联系我们");
        zhCNWords.put("getpaymentException", "网络连接错误，请重试");
        zhCNWords.put("consumeFailed", "消耗商品发生错误，请重试或者联系我们");
        zhCNWords.put("offerFailed", "系统无法为你提供商品，请联系我们");
        zhCNWords.put("offerSuccess", "储值成功");
        zhCNWords.put("offerException", "网络连接错误，请联系我们");
        zhCNWords.put("buyYuanbao", "购买元宝");
        zhCNWords.put("initial_order_failed", "储值失败");
        zhCNWords.put("processing", "进行中");

        //cardpay
        zhCNWords.put("Card number cannot be empty", "卡号不能为空");
        zhCNWords.put("Password cannot be empty", "密码不可为空");
        zhCNWords.put("Card number are too short", "卡号过短");
        zhCNWords.put("Password are too short", "密码过短");
        zhCNWords.put("unknown error", "未知错误");
        zhCNWords.put("Stored value success", "储值成功");
        zhCNWords.put("Stored value failure", "储值失败");
        zhCNWords.put("Card is invalid", "卡片无效");
        zhCNWords.put("card_input_card_id", "请输入账号： ");
        zhCNWords.put("card_input_card_pwd", "请输入密码：");
        zhCNWords.put("card_back", "返回");
        zhCNWords.put("card_input_card_commit", "立即储值");
        // Stored under "zh_CN", separate from the zh_TW table even though many keys overlap.
        words.put("zh_CN", zhCNWords);

        // The Vietnamese table has no "ensure_network", "gettingpackage" or "getpackagefailed"
        // entries.
        HashMap<String, String> viWords = new HashMap<String, String>();
        viWords.put("success", "Thành công");
        viWords.put("login", "Đăng nhập");
        viWords.put("regist", "Đăng ký");
        viWords.put("bind", "Cố định tài khoản");
        viWords.put("fblogin", "FacebookĐăng nhập");
        viWords.put("glogin", "GoogleĐăng nhập");
        viWords.put("fastLogin", "Chơi thử ");
        viWords.put("otherAccount", "Tài khoản khác");
        viWords.put("networkError", "Lỗi liên kết mạng");
        viWords.put("usernameLength", "Tên tài khoản dài 6-50 ký tự");
        viWords.put("passwordLength", "Mật khẩu dài 6-15 ký tự");
        viWords.put("usernameInvalid", "Tên tài khoản chứa ký tự không hợp lệ");
        viWords.put("passwordInvalid", "Mật mã không hợp lệ hoặc dài quá 6 ký tự");
        viWords.put("usernameEmpty", "Tên tài khoản không được để trống");
        viWords.put("passwordEmpty", "Mật khẩu không được để trống");
        viWords.put("bindFailed", "Cố định thất bại (Tên tài khoản đã tồn tại)");
        viWords.put("registFailed", "Đăng ký thất bại");
        viWords.put("registFailedDetail", "Đăng ký thất bại (Tên tài khoản đã tồn tại)");
        viWords.put("loginFailed", "Đăng nhập thất bại (Tên tài khoản hoặc mật khẩu sai)");
        viWords.put("fastLoginFailed", "Đăng nhập thất bại ( Vui lòng nhập mật khẩu đăng kí)");
        viWords.put("passwordInconsistent", "Mật khẩu không đồng nhất");
        viWords.put("logininputUsername", "Nhập tên tài khoản");
        viWords.put("logininputPassword", "Nhập mật khẩu");
        viWords.put("inputUsername", "Hãy nhập Tên người chơi gồm 5 ký tự trở lên");
        viWords.put("inputPassword", "Hãy nhập mật mã có độ dài từ 6-15 ký tự");
        viWords.put("comfirmPassword", "Xác nhận mật khẩu");
        viWords.put("oauthCancel", "Hủy ủy quyền");
        viWords.put("billingType", "Phương thức mua");
        viWords.put("productYuanbao", "Vàng");
        viWords.put("productDiamond", "Kim vương");
        viWords.put("productToken", "Token");
        viWords.put("productChip", "Chip");
        viWords.put("title", "Xóa tài khoản");
        viWords.put("message", "Xác nhận xóa?");
        viWords.put("ok", "Xóa tài khoản");
        viWords.put("cancel", "Hủy");
        viWords.put("logining", "Đang đăng nhập...");
        viWords.put("registing", "Đang đăng ký...");
        viWords.put("initialing", "Khởi động...");
        viWords.put("exception", "Phát hiện bất thường, hãy thử lại");
        viWords.put("loading", "Đang tải...");

        viWords.put("username", "Tên đăng nhập");
        viWords.put("password", "Mật mã");

        viWords.put("activitydescription", "Giải thích hoạt động");
        viWords.put("fb_like_auth_error", "Không thể xác nhận quyền từ Facebook, dữ liệu chưa được cập nhật");
        viWords.put("setupFailed", "Không có dữ liệu, hãy chắc chắn bạn đã cài Google Play, phương thức thanh toán googleplay billing V3");
        viWords.put("inventoryFailed", "Kiểm tra thông tin thất bại, hãy thử lại");
        viWords.put("purchaseFailed", "Người chơi hủy mua hàng");
        viWords.put("getpaymentFailed", "Có lỗi, hãy liên hệ chúng tôi");
        viWords.put("getpaymentException", "Lỗi kết nối mạng, hãy thử lại");
        viWords.put("consumeFailed", "Sản phẩm đã mua có lỗi, thử lại hoặc liên hệ chúng tôi");
        viWords.put("offerFailed", "Hệ thống không thể cung cấp sản phẩm này,liên hệ chúng tôi");
        viWords.put("offerSuccess", "Nạp thành công");
        viWords.put("offerException", "Lỗi kết nối mạng, hãy liên hệ chúng tôi");
        viWords.put("buyYuanbao", "Mua Vàng");
        viWords.put("initial_order_failed", "Nạp tiền thất bại");
        viWords.put("processing", "Đang kết nối");

        //cardpay
        viWords.put("Card number cannot be empty", "Số thẻ không được để trống");
        viWords.put("Password cannot be empty", "Mật mã không được để trống");
        viWords.put("Card number are too short", "Số thẻ quá ngắn");
        viWords.put("Password are too short", "Mật mã quá ngắn");
        viWords.put("unknown error", "Lỗi chưa xác định");
        viWords.put("Stored value success", "Nạp thành công");
        viWords.put("Stored value failure", "Nạp thất bại (Liên hệ chúng tôi)");
        viWords.put("Card is invalid", "Thẻ không hợp lệ");
        viWords.put("card_input_card_id", "Nhập mã thẻ: ");
        viWords.put("card_input_card_pwd", "Nhập số seri:");
        viWords.put("card_back", "Quay lại");
        viWords.put("card_input_card_commit", "Nạp ngay");
        // Registered under the code "vn_VN", so language must hold exactly that string for this
        // table to be found.
        words.put("vn_VN", viWords);

        // This one map object is registered under two locale codes at the end of the block.
        HashMap<String, String> enWords = new HashMap<String, String>();
        enWords.put("success", "Success");
        enWords.put("login", "Login");
        enWords.put("regist", "Register");
        enWords.put("bind", "Link account");
        // "ensure_network" is shared only with the id_ID table.
        enWords.put("ensure_network", "ensure network");
        enWords.put("fblogin", "FB Login");
        enWords.put("glogin", "Google Login");
        enWords.put("fastLogin", "Guest Login");
        enWords.put("otherAccount", "Other Account");
        enWords.put("networkError", "Internet connection error");
        enWords.put("usernameLength", "Username: 6-50 characters (alphanumeric)");
        enWords.put("passwordLength", "Password: 6-15 characters (alphanumeric, case sensitive)");
        enWords.put("usernameInvalid", "Username must be alphanumeric characters only");
        enWords.put("passwordInvalid", "Password not allowed / does not meet min. length requirement");
        enWords.put("usernameEmpty", "Username input required");
        enWords.put("passwordEmpty", "Password input required");
        enWords.put("bindFailed", "Account link error");
        enWords.put("registFailed", "Registration failed");
        enWords.put("registFailedDetail", "Registration failed (username already exists)");
        enWords.put("loginFailed", "Login error (incorrect username or password)");
        enWords.put("fastLoginFailed", "Please use password to login");
        enWords.put("logininputUsername", "Enter username");
        enWords.put("logininputPassword", "Enter password");
        enWords.put("passwordInconsistent", "Password and password confirmation do not match");
        enWords.put("inputUsername", "username (min 6 char)");
        enWords.put("inputPassword", "pw (6-15 char)");
        enWords.put("comfirmPassword", "Confirm password");
        enWords.put("oauthCancel", "Authorization canceled");
        enWords.put("billingType", "Purchase center");
        enWords.put("productYuanbao", "Yuanbao");
        enWords.put("productDiamond", "Diamond");
        enWords.put("productToken", "Token");
        enWords.put("productChip", "Chip");
        enWords.put("initial_order_failed", "initial order failed");
        enWords.put("title", "Delete account");
        enWords.put("message", "Confirm deletion?");
        enWords.put("ok", "Confirm");
        enWords.put("cancel", "Cancel");
        enWords.put("logining", "Logging in...");
        enWords.put("registing", "Registering...");
        enWords.put("initialing", "initialing...");
        // The value ends in a single ellipsis character, not three dots as in "Logging in...".
        enWords.put("loading", "Loading…");
        enWords.put("exception", "Oops, an error occurred. Please try again");
        enWords.put("getpackagefailed", "Loading failed");
        enWords.put("gettingpackage", "Loading purchase packs...");
        enWords.put("plzchangeanotherway", "Payment method not supported, please try another method");
        enWords.put("processing", "Processing...");

        enWords.put("username", "Username");
        enWords.put("password", "Password");

        enWords.put("activitydescription", "Activity Description");
        enWords.put("fb_like_auth_error", "fb get auth failed,data not updated");
        //google billing
        enWords.put("setupFailed", "Please verify you have the latest version of GooglePlay, and the proper account setup.");
        enWords.put("inventoryFailed", "Product information inquiry fail, please retry");
        enWords.put("purchaseFailed", "User canceled purchase");
        enWords.put("getpaymentFailed", "Error - please contact support");
        enWords.put("getpaymentException", "Connection error, try again");
        enWords.put("consumeFailed", "Error: Unable to process purchase. Please try again");
        enWords.put("offerFailed", "Purchase failed");
        enWords.put("offerSuccess", "Purchase successful");
        enWords.put("offerException", "Connection error, please contact support");
        //cardpay
        enWords.put("Card number cannot be empty", "Must input card #");
        enWords.put("Password cannot be empty", "Must input password");
        enWords.put("Card number are too short", "Card # too short");
        enWords.put("Password are too short", "Password too short");
        enWords.put("unknown error", "Purchase failed. Please retry");
        enWords.put("Stored value success", "Transaction Success");
        enWords.put("Stored value failure", "Transaction Failed");
        enWords.put("Card is invalid", "Invalid Card");
        enWords.put("card_input_card_id", "Enter card #:");
        enWords.put("card_input_card_pwd", "Enter password:");
        enWords.put("card_back", "Return");
        enWords.put("card_input_card_commit", "Refill Now");
        // en_EN and en_US point to the same HashMap, so a put through words.get("en_US") is also
        // seen through words.get("en_EN").
        words.put("en_EN", enWords);
        // Any English-language code other than these two, such as "en_GB", has no table and
        // returns null.
        words.put("en_US", enWords);
    }

    static {
        // Two platforms get bank-transfer text: 38 and 1. Within a table, labels and values come
        // in pairs: bankinfoparamN with bankinfoparamNvalue for N = 1 to 4, and bankinputN with
        // bankinputhintN.
        HashMap<String, String> idBankTips = new HashMap<String, String>();
        // The two literals joined by + form one compile-time constant string.
        idBankTips.put("bankinfo1part1", "Transfer ke Rekening tujuan yang tertera di bawah, kemudian kirimkan bukti pembayaran berupa " +
                "Screenshot / Foto Struk melalui Email ke ");
        // bankinfo1part1 ends with a space and bankinfo1part2 starts with one, so text placed
        // between them needs no padding of its own.
        idBankTips.put("bankinfo1part2", " atau Inbox Fanpage Facebook ");
        idBankTips.put("bankinfoparam1", "Nama:\t");
        idBankTips.put("bankinfoparam1value", "JANE DOE");
        idBankTips.put("bankinfoparam2", "Nomor Akun:\t");
        idBankTips.put("bankinfoparam2value", "0000000000");
        idBankTips.put("bankinfoparam3", "Nama Bank:\t");
        idBankTips.put("bankinfoparam3value", "Bank Sinarmas");
        idBankTips.put("bankinfoparam4", "Cabang:\t");
        idBankTips.put("bankinfoparam4value", "KC Tanah Abang");
        // The leading "\n" starts this text on a new line when it is appended after the preceding
        // fields.
        idBankTips.put("bankinfo2", "\nIsi kolom di bawah dengan data diri asli untuk memudahkan pengecekan kembali oleh Tim Admin.");
        idBankTips.put("bankinput1", "5 Digit Akhir No. Rekening:");
        idBankTips.put("bankinputhint1", "5 Digit Akhir No. Rekening");
        idBankTips.put("bankinput2", "Waktu Pembayaran:");
        idBankTips.put("bankinputhint2", "Waktu Pembayaran");
        idBankTips.put("bankselectdate", "Tanggal:");
        idBankTips.put("bankselecttime", "Waktu:");
        idBankTips.put("bankinput3", "Nama:");
        idBankTips.put("bankinputhint3", "Nama");
        idBankTips.put("bankinput4", "Bank:");
        idBankTips.put("bankinputhint4", "Bank");
        idBankTips.put("bankinfo3", "Proses pengecekan dana dan pengiriman Diamond akan dilakukan dalam waktu 1x24 jam setelah bukti transaksi diterima.");
        // The ordersuccess texts also come in two parts, shaped like bankinfo1part1 and part2.
        idBankTips.put("bankordersuccesspart1", "Order telah dilampirkan, silahkan kirimkan Screenshot bukti transfer melalui email ke ");
        idBankTips.put("bankordersuccesspart2", " atau Fanpage FB: ");
        idBankTips.put("buy", "Bayar");
        // Stored under platform id 38, which also has an entry in platformURLs.
        banktips.put(38, idBankTips);

        // Uses the same keys as the id-38 table plus the two vbankinfo entries, so code can read
        // either table with the shared keys.
        HashMap<String, String> twBankTips = new HashMap<String, String>();
        twBankTips.put("bankinfo1part1", "");
        twBankTips.put("bankinfo1part2", "");
        twBankTips.put("bankinfoparam1", "帳戶戶名:\t");
        twBankTips.put("bankinfoparam1value", "Example Company");
        twBankTips.put("bankinfoparam2", "銀行賬號:\t");
        twBankTips.put("bankinfoparam2value", "0000-0000-0000");
        twBankTips.put("bankinfoparam3", "銀行名稱:\t");
        twBankTips.put("bankinfoparam3value", "中國信託-分行:營業部");
        twBankTips.put("bankinfoparam4", "銀行代碼:\t");
        twBankTips.put("bankinfoparam4value", "822");
        twBankTips.put("bankinfo2", "\n");
        twBankTips.put("bankinput1", "付款賬號末五碼:");
        twBankTips.put("bankinputhint1", "付款賬號末五碼");
        twBankTips.put("bankinput2", "付款時間:");
        twBankTips.put("bankinputhint2", "付款時間");
        twBankTips.put("bankselectdate", "日期:");
        twBankTips.put("bankselecttime", "時間:");
        twBankTips.put("bankinput3", "付款姓名:");
        twBankTips.put("bankinputhint3", "付款姓名");
        twBankTips.put("bankinput4", "付款銀行:");
        twBankTips.put("bankinputhint4", "付款銀行");
        // Embedded "\n" and "\t" lay the text out over several lines with tab-aligned labels, so
        // the display has to keep whitespace.
        twBankTips.put("bankinfo3", "\n溫馨提示：\n請在儲值前確認PortalB不接受退款。玩家儲值視為接受此條款。\nVIP 經理:\tVIP經理小安(指定匯款帳號享專屬優惠)\n服務時間:\t週一 ~ 週五 AM 10:00 ~ PM 20:00 (暫定)\n");
        twBankTips.put("bankordersuccesspart1", "訂單已創建！請盡快聯繫GM加快處理進度");
        twBankTips.put("bankordersuccesspart2", "");
        twBankTips.put("buy", "購買");
        // vbankinfopart1 and vbankinfopart2 exist only in this table, so
        // banktips.get(38).get("vbankinfopart1") returns null.
        twBankTips.put("vbankinfopart1", "請匯款到銀行賬號：");
        twBankTips.put("vbankinfopart2", "匯款后發放元寶");
        // Stored under platform id 1, which also has an entry in platformURLs.
        banktips.put(1, twBankTips);

    }

}
