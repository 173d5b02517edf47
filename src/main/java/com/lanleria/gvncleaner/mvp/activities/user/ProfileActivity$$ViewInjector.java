/*
 * Binds the profile screen's views to ProfileActivity's fields and attaches click handlers,
 * following ButterKnife's Injector contract. inject looks up each id in source through the Finder,
 * casts the view into the matching field, and adds a DebouncingOnClickListener to the back arrow,
 * the avatar and the logout row; each listener calls the activity's handler method. reset sets
 * those same fields back to null so the activity drops its view references. inject has to run
 * after the layout holding every id is in place, because findRequiredView fails when an id cannot
 * be found in source.
 */
package com.lanleria.gvncleaner.mvp.activities.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanleria.gvncleaner.R;

/**
 * The bound T extends ProfileActivity so this class can write the activity's package-private
 * fields directly, which only works from the same package.
 */
public class ProfileActivity$$ViewInjector<T extends com.lanleria.gvncleaner.mvp.activities.user.ProfileActivity> implements ButterKnife.Injector<T> {
  /**
   * One local view is reused for every lookup, so each listener has to be attached right after its
   * own lookup, before view is reassigned. The description strings are used only in the failure
   * message when an id is missing or the cast fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'eventBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // DebouncingOnClickListener drops a second click that arrives before the main thread
    // re-enables it, so a fast double tap on the back arrow calls eventBack only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The anonymous listener captures the final target, so a click always calls back into
          // the same activity instance.
          target.eventBack();
        }
      });
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onImageViewAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    // A tap on the avatar goes to onImageViewAvatar, which decides whether there is an image to
    // open.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onImageViewAvatar();
        }
      });
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvLevel, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tvLevel, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tvLevelRight, "field 'tvLevelRight'");
    target.tvLevelRight = finder.castView(view, R.id.tvLevelRight, "field 'tvLevelRight'");
    view = finder.findRequiredView(source, R.id.tvEmail, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tvEmail, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tvEmailRight, "field 'tvEmailRight'");
    target.tvEmailRight = finder.castView(view, R.id.tvEmailRight, "field 'tvEmailRight'");
    view = finder.findRequiredView(source, R.id.tvStarPoint, "field 'tvStarPoint'");
    target.tvStarPoint = finder.castView(view, R.id.tvStarPoint, "field 'tvStarPoint'");
    view = finder.findRequiredView(source, R.id.tvStarPointRight, "field 'tvStarPointRight'");
    target.tvStarPointRight = finder.castView(view, R.id.tvStarPointRight, "field 'tvStarPointRight'");
    view = finder.findRequiredView(source, R.id.tvGender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tvGender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.tvGenderRight, "field 'tvGenderRight'");
    target.tvGenderRight = finder.castView(view, R.id.tvGenderRight, "field 'tvGenderRight'");
    view = finder.findRequiredView(source, R.id.tvBirthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tvBirthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tvBirthdayRight, "field 'tvBirthdayRight'");
    target.tvBirthdayRight = finder.castView(view, R.id.tvBirthdayRight, "field 'tvBirthdayRight'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvPhoneRight, "field 'tvPhoneRight'");
    target.tvPhoneRight = finder.castView(view, R.id.tvPhoneRight, "field 'tvPhoneRight'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvAddressRight, "field 'tvAddressRight'");
    target.tvAddressRight = finder.castView(view, R.id.tvAddressRight, "field 'tvAddressRight'");
    view = finder.findRequiredView(source, R.id.lnLogout, "field 'lnLogout' and method 'eventLogout'");
    target.lnLogout = finder.castView(view, R.id.lnLogout, "field 'lnLogout'");
    // The click is bound to the lnLogout container, not to tvLogout; tvLogout is injected only so
    // its text can be styled.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.eventLogout();
        }
      });
    view = finder.findRequiredView(source, R.id.tvLogout, "field 'tvLogout'");
    target.tvLogout = finder.castView(view, R.id.tvLogout, "field 'tvLogout'");
  }

  /**
   * Only the fields are cleared. Listeners set in inject stay on the views and still hold target.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvLevel = null;
    target.tvLevelRight = null;
    target.tvEmail = null;
    target.tvEmailRight = null;
    target.tvStarPoint = null;
    target.tvStarPointRight = null;
    target.tvGender = null;
    target.tvGenderRight = null;
    target.tvBirthday = null;
    target.tvBirthdayRight = null;
    target.tvPhone = null;
    target.tvPhoneRight = null;
    target.tvAddress = null;
    target.tvAddressRight = null;
    target.lnLogout = null;
    target.tvLogout = null;
  }
}
