/*
 * Stores and reads strings by key in one private SharedPreferences file named by
 * SHARED_PREFERENCES_USER_DETAILS. It also turns the stored degree/specialization JSON back into a
 * ResponceData through Gson.
 */
package peltatix.cygnus.com.peltatix;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import peltatix.cygnus.com.peltatix.CustomeObject.JsonResult;
import peltatix.cygnus.com.peltatix.CustomeObject.ResponceData;

public class Util {

	public static void setSharePrefranceData(Context context,String responce, String prefName) {
		SharedPreferences userSharedPreferences = context.getSharedPreferences(ConstantData.SHARED_PREFERENCES_USER_DETAILS,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userSharedPreferences.edit();
		editor.putString(prefName, responce);
		// The commit writes synchronously, so a read made right after it sees the new value.
		editor.commit();
	}

	public static String getSharePrefranceData(Context context, String prefName) {
		String value = "";
		try {
			SharedPreferences userSharedPreferences = context.getSharedPreferences(ConstantData.SHARED_PREFERENCES_USER_DETAILS, Context.MODE_PRIVATE);
			// A missing key, or any exception while reading, gives an empty string rather than
			// null.
			value = userSharedPreferences.getString(prefName, "");
		} catch (Exception e) {}
		return value;
	}
	
	
	
	/**
	 * Parses the JSON that Splash saved into a JsonResult and returns only its data part, which
	 * holds the degree and specialization lists.
	 */
	public static ResponceData getDegreeSpecializeFromLocal(Context context){
		String degreeJson = Util.getSharePrefranceData(context, ConstantData.SHARED_PREFERENCES_DEGREE_SPECIALIZATION);
		JsonParser parser = new JsonParser();
		JsonElement json2 = parser.parse(degreeJson);
		Type type = new TypeToken<JsonResult>() {}.getType();
		Gson gson = new Gson();
		JsonResult jsonResult = gson.fromJson(json2, type);
		// nothing stored yet
		if (jsonResult == null) {
			return null;
		}
		return jsonResult.getData();
	}
	
}
