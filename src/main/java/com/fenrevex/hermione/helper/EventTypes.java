package com.fenrevex.hermione.helper;

/**
 * Events posted on the default EventBus.
 */
public class EventTypes {

    // The login state or the stored user changed.
    public static class StatusEvent {
        public boolean visible;
    }

    public static class LoginStateChangedEvent {
    }

    public static class WithdrawSuccessEvent {
    }

    // WeChat login result; message holds the authorization code.
    public static class ResultEvent {
        public boolean success;
        public String message;
    }

    // WeChat share result.
    public static class FlagEvent {
        public boolean enabled;

        public FlagEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static class ShareEvent {
    }

    public static class SyncEvent {
    }

    public static class UpdateEvent {
    }

    public static class RefreshEvent {
    }
}
