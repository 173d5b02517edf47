/*
 * Binds the settings screen's views to a SettingActivity's fields and routes taps on its controls
 * to the activity's handler methods. inject looks up each view by resource id in source, casts it
 * to the field's type, stores it on the target and, where a handler exists, attaches a debounced
 * click listener that calls it. reset clears the stored view fields again. inject must run once
 * the layout that holds these ids is in place, and the fields are null from reset until the next
 * inject.
 */
package com.lanleria.gvncleaner.mvp.activities.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanleria.gvncleaner.R;

/**
 * T is SettingActivity or a subclass, so this class, in the same package, can reach the target's
 * package-private fields and handlers.
 */
public class SettingActivity$$ViewInjector<T extends com.lanleria.gvncleaner.mvp.activities.setting.SettingActivity> implements ButterKnife.Injector<T> {
    /**
     * Each findRequiredView call fails with its description text if the id is absent, so a layout
     * lacking any of these ids stops injection at that point and leaves the later fields unset and
     * listeners unattached.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view in turn and is overwritten by the next lookup, so
        // each listener is attached right after its own lookup.
        View view;
        view = finder.findRequiredView(source, R.id.ivAppBarMenu, "field 'ivAppBarMenu' and method 'onBack'");
        // castView checks the view against the field's type, so a layout whose view here has
        // another widget class fails instead of storing a wrong object.
        target.ivAppBarMenu = finder.castView(view, R.id.ivAppBarMenu, "field 'ivAppBarMenu'");
        // ivAppBarMenu is both kept as a field and given a click handler, which is why its lookup
        // description names a field and a method.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    // doClick runs in place of onClick, and DebouncingOnClickListener drops rapid
                    // repeat taps, so a double tap does not call onBack twice.
                    @Override
                    public void doClick(View p0) {
                        target.onBack();
                    }
                });
        view = finder.findRequiredView(source, R.id.ivAppbarNotification, "field 'ivAppbarNotification'");
        target.ivAppbarNotification = finder.castView(view, R.id.ivAppbarNotification, "field 'ivAppbarNotification'");
        view = finder.findRequiredView(source, R.id.tvAppbarTitle, "field 'tvAppbarTitle'");
        target.tvAppbarTitle = finder.castView(view, R.id.tvAppbarTitle, "field 'tvAppbarTitle'");
        view = finder.findRequiredView(source, R.id.tvGeneralSetting, "field 'tvGeneralSetting'");
        target.tvGeneralSetting = finder.castView(view, R.id.tvGeneralSetting, "field 'tvGeneralSetting'");
        view = finder.findRequiredView(source, R.id.tvNotificationTitle, "field 'tvNotificationTitle'");
        target.tvNotificationTitle = finder.castView(view, R.id.tvNotificationTitle, "field 'tvNotificationTitle'");
        view = finder.findRequiredView(source, R.id.tvNotificationNote, "field 'tvNotificationNote'");
        target.tvNotificationNote = finder.castView(view, R.id.tvNotificationNote, "field 'tvNotificationNote'");
        view = finder.findRequiredView(source, R.id.tvSoundTitle, "field 'tvSoundTitle'");
        target.tvSoundTitle = finder.castView(view, R.id.tvSoundTitle, "field 'tvSoundTitle'");
        view = finder.findRequiredView(source, R.id.tvSoundNote, "field 'tvSoundNote'");
        target.tvSoundNote = finder.castView(view, R.id.tvSoundNote, "field 'tvSoundNote'");
        view = finder.findRequiredView(source, R.id.tvNotificationVersion, "field 'tvNotificationVersion'");
        target.tvNotificationVersion = finder.castView(view, R.id.tvNotificationVersion, "field 'tvNotificationVersion'");
        view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tvVersion, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.tbSoundOn, "field 'tbSoundOn'");
        target.tbSoundOn = finder.castView(view, R.id.tbSoundOn, "field 'tbSoundOn'");
        view = finder.findRequiredView(source, R.id.tbSoundOff, "field 'tbSoundOff'");
        target.tbSoundOff = finder.castView(view, R.id.tbSoundOff, "field 'tbSoundOff'");
        view = finder.findRequiredView(source, R.id.tbNotifyOn, "field 'tbNotifyOn'");
        target.tbNotifyOn = finder.castView(view, R.id.tbNotifyOn, "field 'tbNotifyOn'");
        view = finder.findRequiredView(source, R.id.tbNotifyOff, "field 'tbNotifyOff'");
        target.tbNotifyOff = finder.castView(view, R.id.tbNotifyOff, "field 'tbNotifyOff'");
        // These last five views are looked up only to attach listeners and no field keeps them, so
        // reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ibFollow, "method 'onFollowBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onFollowBtn();
                    }
                });
        view = finder.findRequiredView(source, R.id.ibShare, "method 'onShareBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onShareBtn();
                    }
                });
        view = finder.findRequiredView(source, R.id.ibFeedback, "method 'onFeedbackBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onFeedbackBtn();
                    }
                });
        view = finder.findRequiredView(source, R.id.lnNotifyBtn, "method 'onNotifyTg'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onNotifyTg();
                    }
                });
        view = finder.findRequiredView(source, R.id.lnSoundBtn, "method 'onSoundTg'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onSoundTg();
                    }
                });
    }

    /**
     * Only the fields set in inject are nulled; the click listeners stay attached to their views.
     */
    @Override
    public void reset(T target) {
        target.ivAppBarMenu = null;
        target.ivAppbarNotification = null;
        target.tvAppbarTitle = null;
        target.tvGeneralSetting = null;
        target.tvNotificationTitle = null;
        target.tvNotificationNote = null;
        target.tvSoundTitle = null;
        target.tvSoundNote = null;
        target.tvNotificationVersion = null;
        target.tvVersion = null;
        target.tbSoundOn = null;
        target.tbSoundOff = null;
        target.tbNotifyOn = null;
        target.tbNotifyOff = null;
    }
}
