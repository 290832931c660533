/*
 * Fetches text with a GET request to the URL in params[0] on a background thread, then parses it
 * on the main thread. The response must be a JSON object holding an array of rows, and each row is
 * flattened into twelve string values in mData. The constructor takes the array key followed by
 * twelve column names. The listener must be set before execute, because onPostExecute always calls
 * it and passes whether usable data arrived.
 */
package kr.telrezo.rider.app.hsw;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataLoad extends AsyncTask<String, String, String> {
    /**
     * Values are stored flat, twelve per row, in column order; row r, column c (1 to 12) sits at
     * index r*12 + c - 1, so the second row's first column is at index 12.
     */
    ArrayList<String> mData = new ArrayList<>();
    OnResultListener mListener;
    /**
     * Index 0 is the key of the JSON array and indexes 1 to 12 are the column names, so at least
     * 13 entries are required or setData fails with an index error.
     */
    String[] mTableAndColumn;
    /**
     * Holds the raw response; it is null when the request failed or the JSON did not parse.
     */
    String mJsonString;

    public interface OnResultListener {
        void onComplete(boolean success);
    }

    /**
     * Must be called before execute, since onPostExecute calls mListener without a null check.
     */
    public void setResultListener(OnResultListener listener) {
        mListener = listener;
    }

    public DataLoad(String... tableAndColumn) {
        mTableAndColumn = tableAndColumn;
    }

    @Override
    protected String doInBackground(String... params) {
        String url = params[0];
        HttpURLConnection conn = null;
        try {
            URL phpUrl = new URL(url);
            conn = (HttpURLConnection) phpUrl.openConnection();

            conn.setReadTimeout(60000);
            conn.setConnectTimeout(60000);
            conn.connect();

            InputStream inputStream;
            // For any status other than 200, the error body is read instead and returned like a
            // normal response, so a non-JSON error page is rejected later in setData. If there is
            // no error body, getErrorStream gives null and the reader fails, which the catch block
            // turns into null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
            } else {
                inputStream = conn.getErrorStream();
            }

            InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuilder builder = new StringBuilder();
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }

            bufferedReader.close();
            // Lines are joined without separators and the result is trimmed.
            return builder.toString().trim();
        } catch (Exception e) {
            // Any failure yields null, which onPostExecute reports as onComplete(false).
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        mJsonString = s;
        setData();
        mListener.onComplete(mJsonString != null);
    }
    /**
     * Appends to mData without clearing it first, so a second call on the same response adds every
     * row again.
     */
    public void setData() {
        // no response was received
        if (mJsonString == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(mJsonString);
            // Throws JSONException if the key is missing or does not name an array, which the
            // catch block treats as failure.
            JSONArray jsonArray = jsonObject.getJSONArray(mTableAndColumn[0]);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                mData.add(item.getString(mTableAndColumn[1]));
                mData.add(item.getString(mTableAndColumn[2]));
                mData.add(item.getString(mTableAndColumn[3]));
                mData.add(item.getString(mTableAndColumn[4]));
                mData.add(item.getString(mTableAndColumn[5]));
                mData.add(item.getString(mTableAndColumn[6]));
                mData.add(item.getString(mTableAndColumn[7]));
                mData.add(item.getString(mTableAndColumn[8]));
                mData.add(item.getString(mTableAndColumn[9]));
                mData.add(item.getString(mTableAndColumn[10]));
                mData.add(item.getString(mTableAndColumn[11]));
                mData.add(item.getString(mTableAndColumn[12]));
            }
        } catch (JSONException e) {
            // not the expected JSON: reported as a failure, with no partial row left behind
            mJsonString = null;
            mData.clear();
        }
    }
    /**
     * Returns the live list rather than a copy, so changes made by the caller are visible here.
     */
    public ArrayList<String>  getData() {
        return mData;
    }
}
