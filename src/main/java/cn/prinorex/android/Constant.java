package cn.prinorex.android;

/**
 * App-wide constants and the login state handed over by the React Native front end.
 */
public class Constant {

    /** Preferences file of the cookie store; also keeps the saved login (cookies, userID, userType). */
    public static final String COOKIE_PREFS = "cookie_prefs";

    /** The one backend address: every Retrofit instance is built on it. */
    public static String BASE_URL = "https://www.app.example/api-web/";

    /** Login state from saveCookie: the session cookie, the user id and STUDENT / PARENT / TEACHER. */
    public static String COOKIE = "";
    /**
     * Empty until set, and plain statics, so they are gone when the process ends.
     */
    public static String USER_ID = "";
    public static String USER_TYPE = "";

    /**
     * payWXpay does not read this; it uses the appId each order carries.
     */
    public static final String WXAPPID = "wx0000000000000000";

    /** 17KouYu cloud engine credentials. */
    public static final String ST_APP_ID = "st-app-id";
    public static final String ST_SECRET_KEY = "st-secret-key";
    public static final String ST_USER_ID = "st-user-id";
}
