/*
 * Wraps a JSON object as a typed key-value store that can pass between processes in an Android
 * Parcel. Callers add entries with the put overloads, which store single values directly and
 * arrays as JSON arrays. The typed getters read entries back and log an error when a key is
 * missing or its value can't be converted; single values then fall back to the caller's default,
 * while arrays and nested bundles return null. Parcelling sends the whole object as its indented
 * JSON text and rebuilds it by parsing that text. Failures inside put are ignored without notice.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ingroup KeyValueBundle
 * 扩展
 */
public class KeyValueBundle implements DvbDataBase {
    private static final String TAG="KeyValueBundle";
    /**
     * Backing store for all entries. Every constructor and readFromParcel leave it non-null, and
     * the put and get methods rely on that.
     */
    private JSONObject mKeyValueJsonObject=null;

    /**
     * Lets Android rebuild a bundle from a parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<KeyValueBundle> CREATOR
            = new Parcelable.Creator<KeyValueBundle> () {

        @Override
        public KeyValueBundle createFromParcel(Parcel source) {
            return new KeyValueBundle(source);
        }

        @Override
        public KeyValueBundle[] newArray(int size) {
            return new KeyValueBundle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The contents are replaced only when the string parses. If the string is null or not valid
     * JSON, a bundle that already had an object keeps it, and one without gets an empty object.
     */
    @Override
    public void readFromParcel(Parcel p) {
        String s=  DvbDataUtils.readStringFromParcel(p);
        if(s!=null){
            try {
                mKeyValueJsonObject = new JSONObject(s);
            } catch (JSONException e) {
            }
        }
        if(mKeyValueJsonObject==null){
            mKeyValueJsonObject= new JSONObject();
        }
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        // Sends the indented text from toString, which readFromParcel parses back; the indentation
        // does not change the parsed content.
        DvbDataUtils.writeStringToParcel(p,this.toString());
    }

    @Override
    public String toString(){
        // Nested levels are indented by three spaces. If rendering fails, the result is an empty
        // string rather than an exception.
        try {
            return mKeyValueJsonObject.toString(3);
        } catch (JSONException e) {
            return "";
        }
    }

    public KeyValueBundle(){
        mKeyValueJsonObject= new JSONObject();
    }

    public KeyValueBundle(Parcel p){
        // Starting from null means that a string which is missing or fails to parse leaves an
        // empty object behind.
        mKeyValueJsonObject =null;
        readFromParcel(p);
    }

    /**
     * Keeps the given object itself rather than a copy; a null argument becomes an empty object.
     */
    private KeyValueBundle(JSONObject obj){
        mKeyValueJsonObject =obj;
        if(mKeyValueJsonObject==null){
            mKeyValueJsonObject= new JSONObject();
        }
    }
    /**
     * A JSONException, such as the one a null name causes, is ignored and leaves the bundle
     * unchanged. Any existing value under the same name is replaced.
     */
    public void put(String name, int value){
        try {
            mKeyValueJsonObject.put(name, value);
        } catch (JSONException e) {
            //ignore
        }
    }

    /**
     * Copies each element into a new JSON array, so later changes to the Java array don't affect
     * the stored value. A null array throws NullPointerException from the loop, because only
     * JSONException is caught.
     */
    public void put(String name, int value[]){
        try {
            JSONArray arr = new JSONArray();
            for (int item : value) {
                arr.put(item);
            }
            mKeyValueJsonObject.put(name, arr);
        } catch (JSONException e) {
            //ignore
        }
    }

    public void put(String name, long value){
        try {
            mKeyValueJsonObject.put(name, value);
        } catch (JSONException e) {
        }
    }

    public void put(String name, long value[]){
        try {
            JSONArray arr = new JSONArray();
            for (long item : value) {
                arr.put(item);
            }
            mKeyValueJsonObject.put(name, arr);
        } catch (JSONException e) {
        }
    }

    /**
     * Android's org.json rejects NaN and infinite numbers with a JSONException, so such a value is
     * dropped without notice.
     */
    public void put(String name, double value){
        try {
            mKeyValueJsonObject.put(name, value);
        } catch (JSONException e) {
        }
    }

    public void put(String name, double value[]){
        try {
            JSONArray arr = new JSONArray();
            for (double item : value) {
                arr.put(item);
            }
            mKeyValueJsonObject.put(name, arr);
        } catch (JSONException e) {
        }
    }

    public void put(String name, boolean value){
        try {
            mKeyValueJsonObject.put(name, value);
        } catch (JSONException e) {
        }
    }

    public void put(String name, boolean value[]){
        try {
            JSONArray arr = new JSONArray();
            for (boolean item : value) {
                arr.put(item);
            }
            mKeyValueJsonObject.put(name, arr);
        } catch (JSONException e) {
        }
    }

    public void put(String name, String value){
        try {
            mKeyValueJsonObject.put(name, value);
        } catch (JSONException e) {
        }
    }

    public void put(String name, String value[]){
        try {
            JSONArray arr = new JSONArray();
            for (String item : value) {
                arr.put(item);
            }
            mKeyValueJsonObject.put(name, arr);
        } catch (JSONException e) {
        }
    }

    /**
     * A null bundle is skipped, so any existing entry under that name stays as it was.
     */
    public void put(String name, KeyValueBundle value){
        try {
            if(value!=null)mKeyValueJsonObject.put(name, value.mKeyValueJsonObject);
        } catch (JSONException e) {

        }
    }

    /**
     * Returns the default when the key is absent or its value can't be converted.
     * JSONObject.getInt also accepts numeric strings and drops the fraction of a double, so a
     * stored 5.7 reads as 5.
     */
    public int getInt(String name,int defaultvalue){
        try {
            int ret = mKeyValueJsonObject.getInt(name);
            return ret;
        } catch (JSONException e) {
            Log.e(TAG,"getInt("+name+") failed");
            return defaultvalue;
        }
    }

    /**
     * Returns null when the key is missing, when the stored array is empty, and when any single
     * element fails to convert, so callers can't tell these cases apart.
     */
    public int[] getIntArray(String name){
        try {
            JSONArray jsonArray = mKeyValueJsonObject.getJSONArray(name);
            if(jsonArray!=null){
                int cnt= jsonArray.length();
                if(cnt>0){
                    int[] ret= new int[cnt];
                    for(int i=0;i<cnt;i++){
                        ret[i] = jsonArray.getInt(i);
                    }
                    return ret;
                }
            }
        } catch (JSONException e) {
        }
        Log.e(TAG,"getIntArray("+name+") failed");
        return null;
    }

    public long getLong(String name,long defaultvalue){
        try {
            long ret= mKeyValueJsonObject.getLong(name);
            return ret;
        } catch (JSONException e) {
            Log.e(TAG,"getLong("+name+") failed");
            return defaultvalue;
        }
    }
    public long[] getLongArray(String name){
        try {
            JSONArray jsonArray = mKeyValueJsonObject.getJSONArray(name);
            if(jsonArray!=null){
                int cnt= jsonArray.length();
                if(cnt>0){
                    long[] ret= new long[cnt];
                    for(int i=0;i<cnt;i++){
                        ret[i] = jsonArray.getLong(i);
                    }
                    return ret;
                }
            }
        } catch (JSONException e) {
        }
        Log.e(TAG,"getLongArray("+name+") failed");
        return null;
    }

    public double getDouble(String name,double defaultvalue){
        try {
            double ret= mKeyValueJsonObject.getDouble(name);
            return ret;
        } catch (JSONException e) {
            Log.e(TAG,"getDouble("+name+") failed");
            return defaultvalue;
        }
    }

    public double[] getDoubleArray(String name){
        try {
            JSONArray jsonArray = mKeyValueJsonObject.getJSONArray(name);
            if(jsonArray!=null){
                int cnt= jsonArray.length();
                if(cnt>0){
                    double[] ret= new double[cnt];
                    for(int i=0;i<cnt;i++){
                        ret[i] = jsonArray.getDouble(i);
                    }
                    return ret;
                }
            }
        } catch (JSONException e) {
        }
        Log.e(TAG,"getDoubleArray("+name+") failed");
        return null;
    }

    /**
     * JSONObject.getBoolean also accepts the strings "true" and "false" in any letter case; any
     * other value falls back to the default.
     */
    public boolean getBoolean(String name,boolean defaultvalue){
        try {
            boolean ret= mKeyValueJsonObject.getBoolean(name);
            return ret;
        } catch (JSONException e) {
            Log.e(TAG,"getBoolean("+name+") failed");
            return defaultvalue;
        }
    }

    public boolean[] getBooleanArray(String name){
        try {
            JSONArray jsonArray = mKeyValueJsonObject.getJSONArray(name);
            if(jsonArray!=null){
                int cnt= jsonArray.length();
                if(cnt>0){
                    boolean[] ret= new boolean[cnt];
                    for(int i=0;i<cnt;i++){
                        ret[i] = jsonArray.getBoolean(i);
                    }
                    return ret;
                }
            }
        } catch (JSONException e) {
        }
        Log.e(TAG,"getBooleanArray("+name+") failed");
        return null;
    }

    /**
     * A value that is not a string comes back as its text form, so a stored 42 reads as "42"
     * rather than the default.
     */
    public String getString(String name,String defaultvalue){
        try {
            String ret= mKeyValueJsonObject.getString(name);
            return ret;
        } catch (JSONException e) {
            Log.e(TAG,"getString("+name+") failed");
            return defaultvalue;
        }
    }

    /**
     * Elements are converted the same way as in getString; a number element, for instance, becomes
     * its text.
     */
    public String[] getStringArray(String name){
        try {
            JSONArray jsonArray = mKeyValueJsonObject.getJSONArray(name);
            if(jsonArray!=null){
                int cnt= jsonArray.length();
                if(cnt>0){
                    String[] ret= new String[cnt];
                    for(int i=0;i<cnt;i++){
                        ret[i] = jsonArray.getString(i);
                    }
                    return ret;
                }
            }
        } catch (JSONException e) {
        }
        Log.e(TAG,"getStringArray("+name+") failed");
        return null;
    }


    /**
     * A missing key or a value that isn't an object logs an error and returns null; otherwise the
     * result wraps the nested object stored under that name.
     */
    public KeyValueBundle getBundle(String name){
        try {
            JSONObject jsonObject = mKeyValueJsonObject.getJSONObject(name);
            if(jsonObject!=null){
                return new KeyValueBundle(jsonObject);
            }
        } catch (JSONException e) {
        }

        Log.e(TAG,"getBundle("+name+") failed");
        return null;
    }

    /**
     * Walks the current key names; the wildcard type leaves the cast to String to the caller.
     */
    public Iterator<?> keys(){
        return mKeyValueJsonObject.keys();
    }
}
