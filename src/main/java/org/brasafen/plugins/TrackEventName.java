package org.brasafen.plugins;

/**
 * Holds string constants for tracking: event names, level-step states, bonus kinds and role or
 * session submit identifiers. Each field is public static and not final, so code that reassigns
 * one changes the value seen everywhere.
 */
public class TrackEventName {

    public static String EVENTNAME_REGISTER = "register";
    public static String EVENTNAME_LOGIN = "login";
    public static String EVENTNAME_LOGOUT = "logout";
    public static String EVENTNAME_PURCHASE = "purchase";
    public static String EVENTNAME_BEFORE_PURCHASE = "before_purchase";
    public static String EVENTNAME_LEVEL = "level";
    public static String EVENTNAME_BUY = "buy";
    public static String EVENTNAME_CONSUME = "consume";
    public static String EVENTNAME_GET = "get";
    /**
     * The stored value is the literal "custome". Receivers must match that exact string.
     */
    public static String EVENTNAME_CUSTOME = "custome";
    public static String EVENTNAME_LEVELUP = "levelup";
    public static String EVENTNAME_SELECT_SERVER = "select_server";
    public static String EVENTNAME_USE = "use";
    public static String EVENTNAME_BONUS = "bonus";

    //关卡状态
    public static String LEVELSTEP_FAIL = "fail";
    public static String LEVELSTEP_BEGIN = "begin";
    public static String LEVELSTEP_COMPLETE = "complete";
    /**
     * Holds "start", which is separate from LEVELSTEP_BEGIN's "begin". The two values are not
     * interchangeable.
     */
    public static String LEVELSTEP_STATY = "start";
    public static String LEVELSTEP_FINISH = "finish";

    //自定义事件
    public static String EVENTNAME_FINISHTUTORIAL = "finishtutorial";
    public static String EVENTNAME_WORD_HINT = "word_hint";
    public static String EVENTNAME_WORD_SUCCESS = "word_success";


    /**
     * BONUS_COIN and BONUS_ITEM hold plain lowercase tokens, in the same style as the event names
     * above.
     */
    public static String BONUS_COIN = "coin";
    public static String BONUS_ITEM = "item";


    public static String SUBMITEID_CREATEROLE="create_role";//创建角色

    /**
     * The value "level_up" differs from EVENTNAME_LEVELUP's "levelup", so the two constants
     * produce different strings.
     */
    public static String SUBMITEID_LEVELUP="level_up";//角色升级

    public static String SUBMITEID_ENTERSERVER="enter_server";//进入游戏
    public static String SUBMITEID_EXIT_GAME="exit_game";//离开游戏



}
