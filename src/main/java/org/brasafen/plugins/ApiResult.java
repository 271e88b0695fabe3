/*
 * Result strings shared with the game side. Each prebuilt json_* string carries its value under
 * the same "result" key that kResult names.
 */
package org.brasafen.plugins;

public class ApiResult {

    public static String successed = "successed";
    public static String cancel = "cancel";
    public static String failure = "failure";
    public static String kResult = "result";
    public static String kAccountType = "account_type";

    public static String json_successed = "{\"result\" : \"successed\"}";
    public static String json_cancel = "{\"result\" : \"cancel\"}";
    public static String json_failure = "{\"result\" : \"failure\"}";

    /**
     * For example, failure("timeout") gives {"result" : "failure", "msg" : "timeout"}. The message
     * is placed between the quotes as given.
     */
    public static String failure(String msg) {
        return String.format("{\"result\" : \"failure\", \"msg\" : \"%s\"}", msg);
    }

    public static String failure() {
        return json_failure;
    }

}
