/*
 * Declares the on-device settings as read and write pairs: contact details, the messaging token,
 * per-user onboarding and terms flags, and the wallet and EV auto-reload switches with their
 * acknowledgements.
 */
package io.parking.core.data.usersettings;

/**
 * The user's on-device settings. Java getter/setter pairs, so Kotlin callers may use either the
 * property or the accessor form.
 */
public interface UserSettingsProvider {
    String getUserIso();

    void setUserIso(String iso);

    String getUserPhone();

    void setUserPhone(String phone);

    String getUserEmail();

    void setUserEmail(String email);

    String getFirebaseMessagingToken();

    void setFirebaseMessagingToken(String token);

    /**
     * Takes the user id, so onboarding state is asked for per account rather than for the whole
     * device.
     */
    boolean getOnboardingFlowCompleted(long userId);

    void setOnboardingFlowCompleted(long userId, boolean completed);

    void setTermsUpdated(long userId, boolean updated);

    boolean getAutoReloadEnabled();

    void setAutoReloadEnabled(boolean enabled);

    boolean getAutoReloadAcknowledgement();

    void setAutoReloadAcknowledgement(boolean acknowledged);

    boolean getEvAutoReloadEnabled();

    void setEvAutoReloadEnabled(boolean enabled);

    boolean getEvAutoReloadAcknowledgement();

    void setEvAutoReloadAcknowledgement(boolean acknowledged);
}
