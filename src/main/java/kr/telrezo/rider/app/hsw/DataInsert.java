/*
 * Sends one sensor and GPS reading to a URL fixed at construction, as a form-encoded POST, and
 * returns the response body as one string. The device ID comes from the shared static
 * KeyOrValue.PHONE_NUMBER, and the date and time are stamped at call time. Any failure, including
 * an HTTP error status, is logged and reported as null, so callers only have to test for null.
 */
package kr.telrezo.rider.app.hsw;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataInsert {
    private URL url;
    /**
     * A malformed URL fails here in the constructor, so insert never has to deal with URL syntax
     * errors.
     */
    public DataInsert(String urlStr) throws MalformedURLException {
        url = new URL(urlStr);
    }

    private String readStream(InputStream is) throws IOException {
        StringBuilder builder = new StringBuilder();
        // The body is always decoded as UTF-8, and readLine drops line terminators, so a
        // multi-line response comes back joined into one line with no separators.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        String line = null;
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        reader.close();
        return builder.toString();
    }

    /**
     * Each value is concatenated as-is, so it must already be valid form text; a value containing
     * '&' or '=' would change how the server splits the fields.
     */
    public String insert(String cSenAccX, String cSenAccY, String cSenAccZ, String cSenGyrX, String cSenGyrY, String cSenGyrZ, String cSenAngX, String cSenAngY, String cSenAngZ, String cSenTemp, String lat, String lon, String alt) {
        String jsonStr = "";
        HttpURLConnection conn = null;
        try {
            // The date uses the dotted yyyy.MM.dd pattern and the time the 24-hour HH:mm:ss
            // pattern, both in the device's default time zone.
            String strParams =
                    "cSenID=" + KeyOrValue.PHONE_NUMBER
                            + "&cSenDate=" + new SimpleDateFormat("yyyy.MM.dd").format(new Date())
                            + "&cSenTime=" + new SimpleDateFormat("HH:mm:ss").format(new Date())
                            + "&cSenType=no1" //임의로 지정
                            + "&cSenAccX=" + cSenAccX                    //센서 가속도 x축값
                            + "&cSenAccY=" + cSenAccY                    //센서 가속도 y축값
                            + "&cSenAccZ=" + cSenAccZ                    //센서 가속도 z축값
                            + "&cSenGyrX=" + cSenGyrX                    //센서 각가속도 x축값
                            + "&cSenGyrY=" + cSenGyrY                    //센서 각가속도 y축값
                            + "&cSenGyrZ=" + cSenGyrZ                    //센서 각가속도 z축값
                            + "&cSenAngX=" + cSenAngX                    //센서 각도 x축값
                            + "&cSenAngY=" + cSenAngY                    //센서 각도 y축값
                            + "&cSenAngZ=" + cSenAngZ                    //센서 각도 z축값
                            + "&cSenTemp=" + cSenTemp                    //센서 온도
                            + "&gpsLatitude=" + lat                         //GPS 위도
                            + "&gpsLongitude=" + lon                        //GPS 경도
                            + "&gpsAltitude=" + alt;                        //GPS 고도
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestMethod("POST");
            // Only the connect phase is bounded, at 60000 ms.
            conn.setConnectTimeout(60000);
            // setDoOutput must be true before getOutputStream can be used to send the request
            // body.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            OutputStream os = conn.getOutputStream();
            os.write(strParams.getBytes("UTF-8"));
            os.flush();
            os.close();
            // HttpURLConnection throws an IOException here for error statuses (400 and above), so
            // those responses end in the catch block and return null.
            jsonStr = readStream(conn.getInputStream());
            conn.disconnect();
            return jsonStr;
        } catch (Exception e) {
            // Only a fixed message is logged; the exception itself is dropped and control falls
            // through to return null.
            Log.i("PHPRequest", "request was failed.");
        } finally {
            if (conn != null) conn.disconnect();
        }
        // Null means failure, which keeps it distinct from a successful empty body, returned as
        // "".
        return null;
    }

}
