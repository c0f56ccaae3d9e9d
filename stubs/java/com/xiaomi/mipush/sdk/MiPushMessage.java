// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk, not served by any registry): only the members this app calls.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** A push message: its content, and the alias or topic it was sent to. */
public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String content;
    private final String alias;
    private final String topic;

    public MiPushMessage(String content, String alias, String topic) {
        this.content = content;
        this.alias = alias;
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public String getAlias() {
        return alias;
    }

    public String getTopic() {
        return topic;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", alias=" + alias + ", topic=" + topic + "}";
    }
}
