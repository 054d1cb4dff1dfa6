/*
 * Reads and writes the app's settings and login state as key-value pairs in one private
 * preferences file. Each setter commits through apply, which updates memory at once and writes to
 * disk in the background. Each getter supplies its own default when the key is missing. The three
 * login keys are written together by createLoginSession and removed together by logoutUser. The
 * last-activity record is stored as Gson JSON text.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_LastActivity;

/**
 * The app's settings and login state, all in the one SharedPreferences file "training_pref".
 */
public class ClsSharedPreference {
    private static final String PREF_NAME = "training_pref";
    /**
     * Opened once in the constructor and used by every method, so all instances share the same
     * file.
     */
    private final SharedPreferences pref;

    public ClsSharedPreference(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores what a successful login returns; isLoggedIn is true from here until logoutUser.
     */
    public void createLoginSession(String uuid, String api_token) {
        // One editor and one apply write all three keys, so they change together rather than one
        // at a time.
        pref.edit().putBoolean("is_login", true).putString("uuid", uuid).putString("api_token", api_token).apply();
    }

    public boolean isLoggedIn() {
        // False until createLoginSession runs, and false again once logoutUser removes the key.
        return pref.getBoolean("is_login", false);
    }

    /**
     * Forgets the login; the other settings stay.
     */
    public void logoutUser() {
        // Removing the keys rather than blanking them makes the getters fall back to their
        // defaults: false for isLoggedIn and "" for the uuid and token.
        pref.edit().remove("is_login").remove("uuid").remove("api_token").apply();
    }

    public String get_uuid() {
        // Empty string, not null, when no login is stored.
        return pref.getString("uuid", "");
    }

    public String get_api_token() {
        return pref.getString("api_token", "");
    }

    /**
     * Base url the file and image paths of the server are appended to.
     */
    public String get_file_url() {
        // Empty until set_file_url has stored a value.
        return pref.getString("file_url", "");
    }

    public void set_file_url(String file_url) {
        pref.edit().putString("file_url", file_url).apply();
    }

    public void setApiUrl(String api_url) {
        pref.edit().putString("api_url", api_url).apply();
    }

    /**
     * "Small", "Medium" or "Large"; "Normal" (the default) keeps the sizes of the layouts.
     */
    public String get_font_size() {
        return pref.getString("font_size", "Normal");
    }


    /**
     * Stores the Obj_LastActivity record as JSON.
     */
    public void setLastActivity(Obj_LastActivity last_activity) {
        pref.edit().putString("last_activity", new Gson().toJson(last_activity)).apply();
    }

    /**
     * The record stored by setLastActivity, or null when none was stored.
     */
    public Obj_LastActivity getLastActivity() {
        // A missing key yields a null string, and Gson's fromJson returns null for null input,
        // which gives the no-record case.
        return new Gson().fromJson(pref.getString("last_activity", null), Obj_LastActivity.class);
    }

    public boolean get_auto_play() {
        // True by default, so autoplay is on until the key is written.
        return pref.getBoolean("auto_play", true);
    }

    public float getLastSpeedVideoPlayer() {
        // 1f, normal speed, until setLastSpeedVideoPlayer stores another value.
        return pref.getFloat("speed_video", 1f);
    }

    public void setLastSpeedVideoPlayer(float speed) {
        pref.edit().putFloat("speed_video", speed).apply();
    }

    public int getLastResizeMode() {
        // 0 until setLastResizeMode stores a mode.
        return pref.getInt("resize_mode", 0);
    }

    public void setLastResizeMode(int mode) {
        pref.edit().putInt("resize_mode", mode).apply();
    }

    public void set_list_course_all(boolean value) {
        pref.edit().putBoolean("list_course_all", value).apply();
    }

    public void set_list_course_doing(boolean value) {
        pref.edit().putBoolean("list_course_doing", value).apply();
    }

    public void set_list_course_complete(boolean value) {
        pref.edit().putBoolean("list_course_complete", value).apply();
    }

    public boolean get_Percent_Active() {
        // False by default.
        return pref.getBoolean("percent_active", false);
    }

    public void set_Percent_Active(boolean value) {
        pref.edit().putBoolean("percent_active", value).apply();
    }

    public void setRuleUrl(String rule_url) {
        pref.edit().putString("rule_url", rule_url).apply();
    }

    public String getRuleUrl() {
        return pref.getString("rule_url", "");
    }

    public String getVERSION_TEXT() {
        return pref.getString("version_text", "");
    }

    public void setVERSION_TEXT(String version_text) {
        pref.edit().putString("version_text", version_text).apply();
    }

    public String getLinkName() {
        // Null rather than empty when unset, unlike the url getters above, so callers must test
        // for null.
        return pref.getString("link_name", null);
    }

    public String getLinkVoiceComment() {
        return pref.getString("link_voice_comment", null);
    }

    public void setLinkVoiceComment(String link) {
        pref.edit().putString("link_voice_comment", link).apply();
    }

    public void setIdClassCurrent(String id_class) {
        pref.edit().putString("id_class_current", id_class).apply();
    }

    public String getIdClassCurrent() {
        // Null until setIdClassCurrent has run.
        return pref.getString("id_class_current", null);
    }
}
