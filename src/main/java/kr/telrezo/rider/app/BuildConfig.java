package kr.telrezo.rider.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "kr.telrezo.rider.app.sensor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "DCOOK";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "1.0.13.DCOOK";
  public static final boolean use_crashlytics = false;
  public static final String API_SERVER = "http://platform.rider.example:18033/";
  public static final String BRAND_NAME = "DCOOK";
  public static final String MQTT_SERVER = "tcp://platform.rider.example:2585";
}
