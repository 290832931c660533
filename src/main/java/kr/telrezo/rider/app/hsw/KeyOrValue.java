/*
 * Holds shared static values: device identity fields, the column names used as form fields and
 * JSON keys for sensor data, the table name, and fixed server endpoints.
 */
package kr.telrezo.rider.app.hsw;

import java.util.ArrayList;

public class KeyOrValue {
    /**
     * Has no initializer, so it stays null until some code assigns it.
     */
    public static ArrayList<String> ARRAY_DATA;
    /**
     * DataInsert.insert reads this value at every call as cSenID, so it must be set before
     * readings are sent.
     */
    public static String PHONE_NUMBER = "";
    public static String DEVICE_NAME_KEY = "Device Name Key";
    public static String DEVICE_NAME_VALUE = "";
    /**
     * These names match the form field names sent by DataInsert. Unlike the endpoints below, they
     * are not final, so they can be reassigned at run time.
     */
    public static String COLUMN_GYRO_X = "cSenGyrX";
    public static String COLUMN_GYRO_Y = "cSenGyrY";
    public static String COLUMN_GYRO_Z = "cSenGyrZ";
    public static String COLUMN_ACC_X = "cSenAccX";
    public static String COLUMN_ACC_Y = "cSenAccY";
    public static String COLUMN_ACC_Z = "cSenAccZ";
    public static String COLUMN_ANGLE_X = "cSenAngX";
    public static String COLUMN_ANGLE_Y = "cSenAngY";
    public static String COLUMN_ANGLE_Z = "cSenAngZ";
    public static String COLUMN_GPS_LATITUDE = "gpsLatitude";
    public static String COLUMN_GPS_LONGITUDE = "gpsLongitude";
    public static String COLUMN_GPS_ALTITUDE = "gpsAltitude";

    public static String TABLE = "tb_sensordata";
    public static final String PHP_INSERT = "https://sensor-server.example/develop3/abc.php";
    public static final String PHP_UPDATE = "https://sensor-server.example/develop3/update.php";
    public static final String RE_CONNECT_EXTRA = "Intent Re Connect Extra";
}
