package com.brasafen.plugin.device;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import org.brasafen.plugins.ApiResult;
import org.brasafen.plugins.PluginEvent;

/**
 * Keeps mText as a copy of the current plain-text clipboard and pushes a change event to
 * DeviceHelper when the clip changes.
 */
public class DeviceClipboard {
    private static String TAG = "DeviceHelper";
    private DeviceHelper mDeviceHelper = null;
    private ClipboardManager mClipBoard = null;
    private String mText = "";
    private ClipboardManager.OnPrimaryClipChangedListener mListener = null;

    public DeviceClipboard(DeviceHelper deviceHelper, Context context) {
        mDeviceHelper = deviceHelper;
        mClipBoard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service, no listener is registered and mText stays empty.
        if(mClipBoard != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                mClipBoard.addPrimaryClipChangedListener(mListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                    @Override
                    public void onPrimaryClipChanged() {
                        updateClipboardText();
                        // Passing true means an event is built only when the game has set a
                        // clipboard event name in initSdk.
                        PluginEvent event = getClipboardEvent(true);
                        if (event != null)
                            mDeviceHelper.notify(event);
                    }
                });
            }
            updateClipboardText();
        }
    }

    public void destory() {
        if (mListener != null) {
            mClipBoard.removePrimaryClipChangedListener(mListener);
        }
    }

    public void updateClipboardText() {
        // Only plain-text clips are read. Any other clip type leaves mText at its previous value
        // rather than clearing it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB && mClipBoard.hasPrimaryClip() &&
                mClipBoard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
            ClipData.Item item = mClipBoard.getPrimaryClip().getItemAt(0);
            CharSequence text = item.getText();
            if(!TextUtils.isEmpty(text)) {
                String content = text.toString();
                if (content != null)
                    mText = content;
            }
            else
                mText = "";
        }
    }

    /**
     * When onlyIsTracked is false, an event is returned even if no clipboard event name was
     * configured.
     */
    public PluginEvent getClipboardEvent(boolean onlyIsTracked) {
        if(mDeviceHelper.mClipboardEvent == null && onlyIsTracked) return null;
        PluginEvent event = new PluginEvent(mDeviceHelper.mClipboardEvent) {
            String text = mText;
        }.putResult(ApiResult.successed);
        return event;
    }

    public void setClipboardText(final String text) {
        // The clipboard is written on the UI thread. The resulting change also fires the listener
        // above, which refreshes mText.
        mDeviceHelper.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    mClipBoard.setPrimaryClip(ClipData.newPlainText("Text", text));
                }
            }
        });
    }

}
