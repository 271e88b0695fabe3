package org.brasafen.plugins;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for voice plugins. The event names used to report each voice operation are read from config
 * in initSdk.
 */
public abstract class PluginVoiceListener extends PluginListener {

    public String mVoiceInitEvent;
    public String mVoiceRecordEvent;
    public String mVoiceUploadEvent;
    public String mVoiceDownloadEvent;
    public String mVoicePlayEvent;

    abstract public String startRecord(JSONObject params);
    abstract public String stopRecord(JSONObject params);
    abstract public String uploadVoice(JSONObject params);
    abstract public String downloadVoice(JSONObject params);
    abstract public String playVoice(JSONObject params);
    abstract public String stopVoice(JSONObject params);
    abstract public void setSpeakerVolume(JSONObject params);

    public void initSdk(JSONObject params) {
        // All five keys are required. The first missing key stops the reads, leaving that field
        // and the ones after it null. A null params leaves them all null.
        if (params == null) {
            return;
        }
        try {
            mVoiceInitEvent = params.getString("voice_init_event");
            mVoiceRecordEvent = params.getString("voice_record_event");
            mVoiceUploadEvent = params.getString("voice_upload_event");
            mVoiceDownloadEvent = params.getString("voice_download_event");
            mVoicePlayEvent = params.getString("voice_play_event");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
