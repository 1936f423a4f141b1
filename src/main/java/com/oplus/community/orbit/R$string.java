/*
 * Holds fourteen string resource IDs as static int fields. The actual text is looked up through
 * Android's Resources with these IDs, so no field contains string content itself. The names fall
 * into groups by prefix: app name, crash reporting and Google service settings, permission and
 * policy texts, and the project identifier. The private constructor prevents instances.
 */
package com.oplus.community.orbit;

public final class R$string {
    public static int app_name = 2132017202;
    public static int com_crashlytics_android_build_id = 2132017266;
    public static int com_google_firebase_crashlytics_mapping_file_id = 2132017267;
    public static int com_google_firebase_crashlytics_version_control_info = 2132017268;
    public static int gcm_defaultSenderId = 2132017489;
    public static int google_api_key = 2132017494;
    public static int google_app_id = 2132017495;
    public static int google_crash_reporting_api_key = 2132017496;
    public static int google_storage_bucket = 2132017497;
    public static int permission_key = 2132018331;
    public static int policy_content_tips = 2132018344;
    public static int policy_disagree_tips = 2132018347;
    public static int policy_reverse_login = 2132018349;
    public static int project_id = 2132018363;

    private R$string() {
    }
}
