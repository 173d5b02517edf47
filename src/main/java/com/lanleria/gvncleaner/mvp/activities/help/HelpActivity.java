/*
 * Shows the help menu screen: a title bar, rows for profile, booking, history and income help, a
 * call row and a rules row. Each help row opens HelpChildActivity with a Constants.HELP value
 * under the key TRANSIT_TYPE_HELP, and that screen reads the value to pick its pages. The rules
 * row opens the web view screen, and the call row dials the configured contact number. The
 * injected fields must be bound before initData and doApplyFont run, since both dereference them.
 */
package com.lanleria.gvncleaner.mvp.activities.help;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanleria.gvncleaner.R;
import com.lanleria.gvncleaner.application.GVNGlobalStorage;
import com.lanleria.gvncleaner.manager.Constants;
import com.lanleria.gvncleaner.mvp.activities.general.ShowWebviewActivity;
import com.lanleria.gvncleaner.mvp.activities.root.SwipeBackActivity;
import com.lanleria.gvnnexxid.utils.FontUtils;

import java.util.HashMap;

public class HelpActivity extends SwipeBackActivity {
    /**
     * The fields are package-private so that the generated HelpActivity$$ViewInjector in the same
     * package can assign and clear them.
     */
    @InjectView(R.id.tvAppbarTitle)
    TextView tvAppbarTitle;

    @InjectView(R.id.tvHelpRegister)
    TextView tvHelpRegister;

    @InjectView(R.id.tvHelpService)
    TextView tvHelpService;

    @InjectView(R.id.tvHelpComment)
    TextView tvHelpComment;

    @InjectView(R.id.tvHelpHistory)
    TextView tvHelpHistory;

    @InjectView(R.id.tvCall)
    TextView tvCall;

    @InjectView(R.id.tvRule)
    TextView tvRule;

    @InjectView(R.id.rlHelpRegister)
    RelativeLayout rlHelpRegister;

    @InjectView(R.id.rlHelpBooking)
    RelativeLayout rlHelpBooking;

    @InjectView(R.id.rlHelpFinishBooking)
    RelativeLayout rlHelpFinishBooking;

    @InjectView(R.id.rlHelpHistory)
    RelativeLayout rlHelpHistory;

    @InjectView(R.id.lnCall)
    LinearLayout lnCall;

    @InjectView(R.id.lnRule)
    LinearLayout lnRule;

    @InjectView(R.id.ivAppBarMenu)
    ImageView ivAppBarMenu;

    @InjectView(R.id.ivAppbarNotification)
    ImageView ivAppbarNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();

        // Texts come from string resources through mContext and override the layout's text;
        // tvHelpHistory and tvRule keep their layout text.
        tvAppbarTitle.setText(mContext.getString(R.string.help_top_title));
        // The app bar's left icon shows the menu drawable, but tapping it runs onBackBtn and
        // closes the screen.
        ivAppBarMenu.setImageResource(R.drawable.home_ic_menu);
        ivAppbarNotification.setVisibility(View.GONE);

        tvHelpRegister.setText(mContext.getString(R.string.help_tv_register_cleaner));
        tvHelpComment.setText(mContext.getString(R.string.help_tv_comment_cleaner));
        tvHelpService.setText(mContext.getString(R.string.help_tv_service_cleaner));
        tvCall.setText(mContext.getString(R.string.help_tv_call_cleaner));
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();

        // All seven text views get the same UTMAVO font, so a text view added to the layout needs
        // its own line here to match.
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvAppbarTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvHelpRegister);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvHelpService);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvHelpComment);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvHelpHistory);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvCall);
        mFontUtils.setFont(FontUtils.FONT_TYPE_UTMAVO, tvRule);
    }

    @OnClick(R.id.ivAppBarMenu)
    public void onBackBtn() {
        finishActivity(true);
    }

    @OnClick(R.id.lnCall)
    public void onCall() {
        // contactPhone is read from the global config at tap time, so the config setting must
        // already be loaded when the call row is tapped.
        makePhoneCallWithNumber(GVNGlobalStorage.getInstance().getConfigSetting().contactPhone);
    }

    @OnClick(R.id.rlHelpRegister)
    public void onHelpRegister() {
        // A fresh map is built on each tap to carry the help type. HelpChildActivity.initData
        // casts the value under TRANSIT_TYPE_HELP back to Constants.HELP, so the key string must
        // match there.
        HashMap<String, Object> transitData = new HashMap<>();
        transitData.put("TRANSIT_TYPE_HELP", Constants.HELP.SETTING_PROFILE);

        goToActivityByClassWithTransitData(HelpChildActivity.class, true, transitData);
    }

    @OnClick(R.id.rlHelpBooking)
    public void onHelpBooking() {
        HashMap<String, Object> transitData = new HashMap<>();
        transitData.put("TRANSIT_TYPE_HELP", Constants.HELP.SETTING_BOOKING);

        goToActivityByClassWithTransitData(HelpChildActivity.class, true, transitData);
    }

    @OnClick(R.id.rlHelpHistory)
    public void onHelpHistory() {
        HashMap<String, Object> transitData = new HashMap<>();
        transitData.put("TRANSIT_TYPE_HELP", Constants.HELP.SETTING_HISTORY);

        goToActivityByClassWithTransitData(HelpChildActivity.class, true, transitData);
    }

    @OnClick(R.id.rlHelpFinishBooking)
    public void onHelpFinishBooking() {
        HashMap<String, Object> transitData = new HashMap<>();
        // The finish-booking row opens the SETTING_INCOME help pages.
        transitData.put("TRANSIT_TYPE_HELP", Constants.HELP.SETTING_INCOME);

        goToActivityByClassWithTransitData(HelpChildActivity.class, true, transitData);
    }

    @OnClick(R.id.lnRule)
    public void oonRuleBtn() {
        HashMap<String, Object> transitData = new HashMap<>();
        // Only a true TYPE_WEBVIEW_POLICY flag is passed; ShowWebviewActivity decides how that
        // flag is used.
        transitData.put("TYPE_WEBVIEW_POLICY", true);

        goToActivityByClassWithTransitData(ShowWebviewActivity.class, true, transitData);
    }
}
