/*
 * An event name paired with a JSON body, which Ason holds. putResult sets the "result" key and
 * returns this, so calls can be chained. toString refuses to serialize a body that lacks that key.
 */
package org.brasafen.plugins;

import com.afollestad.ason.Ason;

import junit.framework.Assert;

public class PluginEvent extends Ason {

    private String mName;

    /**
     * Leaves mName null. getName then returns null, and that null is passed on as the event name.
     */
    public PluginEvent() {
    }

    public PluginEvent(String name) {
        super();
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public PluginEvent putResult(String result) {
        put(ApiResult.kResult, result);
        return this;
    }

    @Override
    public String toString() {
        // Throws junit's AssertionFailedError when "result" is unset. Call putResult before any
        // code serializes the event, including PluginNotifierJs.notify(PluginEvent).
        Assert.assertFalse("Should contain result value", isNull(ApiResult.kResult));
        return super.toString();
    }
}
