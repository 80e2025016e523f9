/*
 * Builds a scrollable account login form in code and reports what the user does to an
 * AccountLoginListener. The form has username and password fields, a remember checkbox, a
 * forgot-password link, an error banner, two buttons, an optional third-party platform bar and a
 * bottom row of advert items. The constructor creates every child and places it by view id inside
 * one RelativeLayout, then applyTheme colours the children; refresh reapplies the theme later.
 * fillCredentials prefills the fields and sets pwdPrefilled, which submitLogin reads when it
 * passes the credentials to the listener or shows an error through showError. dispatchTouchEvent
 * cancels and hides the banner on outside taps, and onMeasure moves the advert region according to
 * the available height, with layout branches for international builds.
 */
package com.uc.browser.account;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.ThirdpartPlatformInfo;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.util.Utilities;
import com.uc.widget.CheckBox;
import com.uc.widget.EditText;
import com.uc.widget.DialogButton;

import java.util.List;

/**
 * Implementing LoginCallback lets the view pass itself to ThirdpartyIconBar in showThirdpartyList
 * and forward platform choices through onPlatformSelected.
 */
public final class AccountLoginView extends ScrollView implements LoginCallback {
    /**
     * This is the ScrollView's only child, and every view id used in a layout rule below is
     * resolved among its children.
     */
    private RelativeLayout rootLayout; 
    
    EditText userEdit;
    EditText pwdEdit;
    CheckBox rememberBox;
    private TextView forgetView;
    
    private LinearLayout errorRegion;
    private ImageView errorIcon;
    private TextView errorText;
    
    private LinearLayout buttonRow;
    private DialogButton loginButton;
    
    DialogButton registerButton;
    
    /**
     * Stays null until showThirdpartyList adds a bar. Its null or non-null state also decides the
     * advert anchor in onMeasure, the height sum in exceedsScreen and the icon refresh in refresh.
     */
    private ThirdpartyIconBar thirdpartyView; 
    
    private RelativeLayout thirdpartyRegion; 
    private ImageView leftSeparator;
    private ImageView rightSeparator;
    private ImageView thirdSeparator;
    private TextView sloganView;
    
    private LinearLayout advertRegion; 
    private LinearLayout advertRow; 
    private LinearLayout cloudItem; 
    private LinearLayout moreItem; 
    private LinearLayout netdiskItem; 
    private LinearLayout navisyncItem;
    private TextView advertSlogan; 
    private ImageView cloudIcon; 
    private ImageView moreIcon; 
    private ImageView netdiskIcon; 
    private TextView cloudText; 
    private TextView moreText; 
    private TextView navisyncText;
    private TextView netdiskText; 
    private FrameLayout navisyncView;
    private ImageView newFeatureIcon,newFeatureCorner; 
    /**
     * May be null. Every method that calls it checks first, so events before setListener are
     * dropped.
     */
    AccountLoginListener listener = null;
    private Context context; 
    /**
     * True only between a showError(true, ...) call and the next hide. The hide branch of
     * showError runs its visibility restore only while this is set, so repeated hides do nothing.
     */
    private boolean errorShown = false;
    
    /**
     * Read by submitLogin, which passes its negation as the last argument of onLoginRequest.
     * fillCredentials sets it in each branch, and onCredentialsChanged sets it to true.
     */
    boolean pwdPrefilled = false;
    
    /**
     * Sets pwdPrefilled to true and always returns true. After this only the third branch of
     * fillCredentials sets it back to false, so the next submit passes false as the last argument.
     */
    static boolean onCredentialsChanged(AccountLoginView view) {
        view.pwdPrefilled = true;
        return true;
    }
    
    // Submits the entered credentials, or shows an error when either field is empty.
    static void submitLogin(AccountLoginView view) {
        // Both fields must be non-empty by CommonUtils.isEmpty. If both are filled but no listener
        // is set, the method does nothing at all: no text change, no error and no cancel.
        if (!CommonUtils.isEmpty(view.userEdit.getText().toString()) && !CommonUtils.isEmpty(view.pwdEdit.getText().toString())) {
            if (view.listener != null) {
                DialogButton button = view.registerButton;
                ThemeManager.getInstance().getTheme();
                // The register button's text is switched to string 54 while the request is made.
                // showError later sets it back to string 53.
                button.setText(ResourceProvider.getString(54));
                // The last argument is true unless pwdPrefilled was set, either by fillCredentials
                // (empty username or password) or by onCredentialsChanged. It starts false, so a fresh view
                // passes true.
                view.listener.onLoginRequest(view.userEdit.getText().toString(), view.pwdEdit.getText().toString(), view.rememberBox.isChecked(), !view.pwdPrefilled);
            }
        } else {
            // Either empty field leads here. The banner shows message 1002 without clearing the
            // password, and the listener is then told to cancel.
            view.showError(true, false, UserPlatformInfo.getErrorMsg(1002));
            view.notifyCancel();
        }
    }
    
    /**
     * Creates all children, gives them ids and text, themes them once they all exist, lays them
     * out with RelativeLayout rules and wires listeners. Some steps depend on
     * SettingModel.isInternationalVersion and Utilities.isDomesticFlagVersion.
     */
    public AccountLoginView(Context context2) {
        super(context2);
        context = context2;
        ThemeManager.getInstance().getTheme();
        setVerticalFadingEdgeEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        // Fill-viewport stretches the RelativeLayout to at least the visible height. This lets the
        // advert region's parent-bottom rule reach the bottom of the screen when the form is
        // short.
        setFillViewport(true);
        rootLayout = new RelativeLayout(context);
        addView(rootLayout, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        userEdit = new EditText(context);
        // These ids are the anchors for later layout rules: 32 username, 33 password, 34 checkbox,
        // 35 forgot link, 36 platform region, 37 slogan, 41 button row, 49 error region and 50
        // platform bar.
        userEdit.setId(32);
        ThemeManager.getInstance().getTheme();
        userEdit.setHint(ResourceProvider.getString(48));
        userEdit.setSingleLine(true);
        pwdEdit = new EditText(context);
        pwdEdit.setId(33);
        ThemeManager.getInstance().getTheme();
        pwdEdit.setHint(ResourceProvider.getString(49));
        pwdEdit.setSingleLine(true);
        rememberBox = new CheckBox(context);
        rememberBox.setId(34);
        ThemeManager.getInstance().getTheme();
        rememberBox.setText(ResourceProvider.getString(50));
        rememberBox.init();
        // Remember starts checked. fillCredentials unchecks it only when a username arrives
        // without a password.
        rememberBox.setChecked(true);
        forgetView = new TextView(context);
        ThemeManager.getInstance().getTheme();
        forgetView.setText(ResourceProvider.getString(51));
        forgetView.setId(35);
        errorRegion = new LinearLayout(context);
        errorRegion.setId(49);
        errorIcon = new ImageView(context);
        errorText = new TextView(context);
        buttonRow = new LinearLayout(context);
        buttonRow.setId(41);
        loginButton = new DialogButton(context);
        ThemeManager.getInstance().getTheme();
        loginButton.setText(ResourceProvider.getString(52));
        loginButton.setTextSize(0, ResourceProvider.getDimension(R.dimen.dialog_button_text_size));
        loginButton.setId(39);
        registerButton = new DialogButton(context);
        ThemeManager.getInstance().getTheme();
        registerButton.setText(ResourceProvider.getString(53));
        registerButton.setTextSize(0, ResourceProvider.getDimension(R.dimen.dialog_button_text_size));
        registerButton.setId(40);
        thirdpartyRegion = new RelativeLayout(context);
        thirdpartyRegion.setId(36);
        leftSeparator = new ImageView(context);
        rightSeparator = new ImageView(context);
        thirdSeparator = new ImageView(context);
        sloganView = new TextView(context);
        ThemeManager.getInstance().getTheme();
        sloganView.setText(ResourceProvider.getString(55));
        sloganView.setId(37);
        advertRegion = new LinearLayout(context);
        advertRegion.setId(51);
        advertRow = new LinearLayout(context);
        advertRow.setId(48);
        cloudItem = new LinearLayout(context);
        moreItem = new LinearLayout(context);
        netdiskItem = new LinearLayout(context);
        navisyncItem = new LinearLayout(context);
        advertSlogan = new TextView(context);
        ThemeManager.getInstance().getTheme();
        advertSlogan.setText(ResourceProvider.getString(56));
        advertSlogan.setId(38);
        cloudIcon = new ImageView(context);
        moreIcon = new ImageView(context);
        netdiskIcon = new ImageView(context);
        cloudText = new TextView(context);
        ThemeManager.getInstance().getTheme();
        cloudText.setText(ResourceProvider.getString(57));
        moreText = new TextView(context);
        ThemeManager.getInstance().getTheme();
        moreText.setText(ResourceProvider.getString(58));
        navisyncText = new TextView(context);
        ThemeManager.getInstance().getTheme();
        navisyncText.setText(ResourceProvider.getString(1415));
        netdiskText = new TextView(context);
        ThemeManager.getInstance().getTheme();
        netdiskText.setText(ResourceProvider.getString(59));
        // The inflater comes from the view's own context. The inflated navisync layout must
        // contain the new_feature_content and new_feature_corner ids, because applyTheme and the
        // flag check dereference both.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService("layout_inflater");
        navisyncView = (FrameLayout)inflater.inflate(R.layout.navi_sync_icon,null);
        newFeatureIcon = (ImageView)navisyncView.findViewById(R.id.new_feature_content);
        newFeatureCorner = (ImageView)navisyncView.findViewById(R.id.new_feature_corner);
        // applyTheme dereferences every themed child, including the two images found just above,
        // so it must run after all of them are created.
        applyTheme();
        ThemeManager.getInstance().getTheme();
        // Wrap-content is overridden: aligning to both parent edges stretches the username field
        // across the width (minus its margins), and the height is set from a dimension.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(-2, -2);
        param.addRule(9, -1);
        param.addRule(11, -1);
        param.addRule(10, -1);
        param.topMargin = (int)ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_uid_margin_top);
        param.leftMargin = (int)ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_uid_margin_left);
        param.rightMargin = (int)ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_uid_margin_right);
        param.height = (int)ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_uidpw_height);
        rootLayout.addView(userEdit, param);
        param = new RelativeLayout.LayoutParams(-2, -2);
        // The password field sits below the username field (33 below 32) and aligns to its left
        // and right edges, so both fields share one width.
        param.addRule(3, 32);
        param.addRule(5, 32);
        param.addRule(7, 32);
        param.topMargin = (int)ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_pw_margin_top);
        param.height = (int)ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_uidpw_height);
        rootLayout.addView(pwdEdit, param);
        param = new RelativeLayout.LayoutParams(-2, -2);
        // The checkbox starts at the username field's left edge, below the password field.
        param.addRule(3, 33);
        param.addRule(5, 32);
        param.topMargin = (int)ResourceProvider.getDimension(R.dimen.ucaccount_window_login_checkbox_margin_top);
        rememberBox.setGravity(Gravity.CENTER_VERTICAL);
        rootLayout.addView(rememberBox, param);
        if (SettingModel.isInternationalVersion()) {
            // INVISIBLE rather than GONE keeps the checkbox's size. The forgot link, which aligns
            // its top and bottom to id 34, therefore keeps its height and row.
            rememberBox.setVisibility(View.INVISIBLE);
        }
        param = new RelativeLayout.LayoutParams(-2, -2);
        param.addRule(3, 33);
        // The forgot link sits at the right edge of the fields and takes the checkbox's top and
        // bottom, so the two share one row.
        param.addRule(7, 32);
        param.addRule(6, 34);
        param.addRule(8, 34);
        forgetView.setGravity(Gravity.CENTER_VERTICAL);
        rootLayout.addView(forgetView, param);
        param = new RelativeLayout.LayoutParams(-2, -2);
        // Like the checkbox row, the button row is anchored below the password field. Its own top
        // margin sets how far down it sits.
        param.addRule(3, 33);
        param.addRule(5, 32);
        param.addRule(7, 32);
        param.topMargin = (int)ResourceProvider.getDimension(R.dimen.ucaccount_window_login_linear_btns_margin_top);
        buttonRow.setOrientation(0);
        buttonRow.setWeightSum(2.0f);
        rootLayout.addView(buttonRow, param);
        // Width 0 with weight 1 against a weight sum of 2 gives each button half of the row. The
        // left margin on the second button puts the gap between them.
        LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(0, -1);
        btnParam.weight = 1.0f;
        buttonRow.addView(loginButton, btnParam);
        btnParam = new LinearLayout.LayoutParams(0, -1);
        btnParam.weight = 1.0f;
        btnParam.leftMargin = (int)ResourceProvider.getDimension(R.dimen.ucaccount_window_login_btns_margin_middle);
        buttonRow.addView(registerButton, btnParam);
        param = new RelativeLayout.LayoutParams(-2, -2);
		// In non-international builds the banner is anchored below the password field, in the same
		// area as the remember and forget row, which showError hides while it shows. International
		// builds put it below the button row (41) with padding and no fixed height.
		if (!SettingModel.isInternationalVersion()) {
			param.addRule(3, 33);
		} else {
			param.addRule(3, 41);
		}
        param.addRule(5, 32);
        param.addRule(7, 32);
        if (!SettingModel.isInternationalVersion()) {
        	param.topMargin = (int)ResourceProvider.getDimension(R.dimen.ucaccount_window_login_errormsg_region_margin_top);
        	param.height = (int)ResourceProvider.getDimension(R.dimen.ucaccount_window_login_linear_errormsg_height);
        } else {
            int padding = (int)ResourceProvider.getDimension(R.dimen.ucaccount_window_login_errormsg_inter_padding);
        	errorRegion.setPadding(padding, padding, padding, padding);
        	param.topMargin = (int)ResourceProvider.getDimension(R.dimen.ucaccount_window_login_errormsg_region_margin_top_inter);
        }
        errorRegion.setGravity(Gravity.CENTER);
        rootLayout.addView(errorRegion, param);
        // The banner starts hidden but keeps its space. showError and dispatchTouchEvent switch it
        // between VISIBLE and INVISIBLE.
        errorRegion.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(-2, -2);
        param2.rightMargin = (int)ResourceProvider.getDimension(R.dimen.ucaccount_window_login_linear_errormsg_item_gap);
        errorRegion.addView(errorIcon, param2);
        errorRegion.addView(errorText, param2);
        param = new RelativeLayout.LayoutParams(-1, -2);
        // The advert region spans the parent width at its bottom, between the field edges.
        // onMeasure later adds or replaces a below-anchor on these same params.
        param.addRule(12, -1);
        param.addRule(5, 32);
        param.addRule(7, 32);
        advertRegion.setOrientation(1);
        rootLayout.addView(advertRegion, param);
        if (SettingModel.isInternationalVersion()) {
            advertRegion.setVisibility(View.GONE);
        }
        param2 = new LinearLayout.LayoutParams(-1, -2);
        advertSlogan.setGravity(Gravity.CENTER_HORIZONTAL);
        advertRegion.addView(advertSlogan, param2);
        param2 = new LinearLayout.LayoutParams(-1, -2);
        param2.topMargin = (int)ResourceProvider.getDimension(R.dimen.ucaccount_window_login_linear_advert_margin_top);
        param2.bottomMargin = (int)ResourceProvider.getDimension(R.dimen.ucaccount_window_login_linear_advert_margin_bottom);
        advertRow.setOrientation(0);
        // Each item has weight 1, so the weight sum equals the item count. Domestic builds add the
        // navisync item and get four quarters; others get three thirds.
        if(Utilities.isDomesticFlagVersion()){
        	advertRow.setWeightSum(4.0f);
        } else {
        	advertRow.setWeightSum(3.0f);
        }
        advertRegion.addView(advertRow, param2);
        LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(0, -2);
        itemParam.weight = 1.0f;
        // One params object is shared by all items. The order is cloud, more, then navisync
        // (domestic only), then netdisk.
        advertRow.addView(cloudItem, itemParam);
        advertRow.addView(moreItem, itemParam);
        if(Utilities.isDomesticFlagVersion()){
        	advertRow.addView(navisyncItem, itemParam);
        }
        advertRow.addView(netdiskItem, itemParam);
        cloudItem.setOrientation(1);
        cloudItem.setGravity(1);
        moreItem.setOrientation(1);
        moreItem.setGravity(1);
        netdiskItem.setOrientation(1);
        netdiskItem.setGravity(1);
        navisyncItem.setOrientation(1);
        navisyncItem.setGravity(1);
        param2 = new LinearLayout.LayoutParams(-2, -2);
        cloudItem.addView(cloudIcon, param2);
        cloudItem.addView(cloudText, param2);
        moreItem.addView(moreIcon, param2);
        moreItem.addView(moreText, param2);
        netdiskItem.addView(netdiskIcon, param2);
        netdiskItem.addView(netdiskText, param2);
        navisyncItem.addView(navisyncView,param2);
        navisyncItem.addView(navisyncText,param2);
        // The corner badge is shown only while this setting flag is unset. hideNewFeatureCorner
        // hides it again.
        if(!SettingFlags.getFlag("a46f633f988f28696df0c0fcce62b8ae")){
        	newFeatureCorner.setVisibility(View.VISIBLE);
        }
       // Input type 1 is plain text, and IME action 5 moves to the next field. Password input type
       // 129 (text plus password variation) masks the characters, and IME action 6 is done, which
       // the editor-action listener receives.
       userEdit.setInputType(1);
        userEdit.setImeOptions(5);
        userEdit.setTypeface(Typeface.DEFAULT);
        userEdit.addTextChangedListener(new UsernameTextWatcher(this));
        pwdEdit.setInputType(129);
        pwdEdit.setImeOptions(6);
        pwdEdit.setTypeface(Typeface.DEFAULT);
        pwdEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
        pwdEdit.addTextChangedListener(new PasswordTextWatcher(this));
        // Each listener holds this view. The login button and the register button get different
        // listener classes, and the forgot link gets its own.
        loginButton.setOnClickListener(new SubmitClickListener(this));
        registerButton.setOnClickListener(new LoginButtonClickListener(this));
        forgetView.setOnClickListener(new ForgetClickListener(this));        
    }
    
    /**
     * Pulls drawables from the current theme and colours and sizes from ResourceProvider, then
     * applies them to every child that was created. It can run again through refresh without
     * changing the layout.
     */
    private void applyTheme() {
        ResourceProvider provider = ThemeManager.getInstance().getTheme();
        Utilities.setVerticalScrollbarThumb(this, provider.getDrawable("scrollbar_thumb.9.png"));
        Utilities.setScrollViewEdgeGlow(this, provider.getDrawable("overscroll_edge.png"), provider.getDrawable("overscroll_glow.png"));
        setBackgroundColor(ResourceProvider.getColor("ucaccount_window_login_background_color"));
        userEdit.setCompoundDrawablesWithIntrinsicBounds(provider.getDrawable("ucacount_et_uid_icon_left.png"), null, null, null);
        userEdit.setBackgroundDrawable(provider.getDrawable("ucaccount_edittext_bg_selector.xml"));
        userEdit.setTextSize(0, ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_uidpw_text_size));
        userEdit.setHintTextColor(ResourceProvider.getColor("ucaccount_window_login_textbox_watermark"));
        userEdit.setTextColor(ResourceProvider.getColor("ucaccount_window_login_textbox_normal"));
        pwdEdit.setCompoundDrawablesWithIntrinsicBounds(provider.getDrawable("ucacount_et_pw_icon_left.png"), null, null, null);
        pwdEdit.setBackgroundDrawable(provider.getDrawable("ucaccount_edittext_bg_selector.xml"));
        pwdEdit.setTextSize(0, ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_uidpw_text_size));
        pwdEdit.setHintTextColor(ResourceProvider.getColor("ucaccount_window_login_textbox_watermark"));
        pwdEdit.setTextColor(ResourceProvider.getColor("ucaccount_window_login_textbox_normal"));
        rememberBox.setButtonDrawable(17170445);
        rememberBox.setCompoundDrawablesWithIntrinsicBounds(provider.getDrawable("dialog_checkbox_selector.xml"), null, null, null);
        rememberBox.setTextColor(ResourceProvider.getColor("ucaccount_window_login_text_remember_password"));
        rememberBox.setTextSize(0, ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_pw_rememberforget_text_size));
        forgetView.setTextColor(ResourceProvider.getColor("ucaccount_window_login_text_forget_password"));
        forgetView.setTextSize(0, ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_pw_rememberforget_text_size));
        // The login button takes the default dialog button theme, while the register button is
        // given the highlight background and text colour.
        loginButton.applyTheme();
        loginButton.setTextColor(ResourceProvider.getColor("dialog_button_text_default_color"));
        registerButton.setBackgroundDrawable(provider.getDrawable("dialog_highlight_button_bg_selector.xml"));
        registerButton.setTextColor(ResourceProvider.getColor("dialog_highlight_button_text_default_color"));
        errorRegion.setBackgroundDrawable(provider.getDrawable("ucaccount_errmsg_region_background.xml"));
        errorIcon.setImageDrawable(provider.getDrawable("ucaccount_icon_notify.png"));
        errorText.setTextColor(ResourceProvider.getColor("ucaccount_window_login_errormsg_text"));
        errorText.setTextSize(0, ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_errormsg_text_size));
        sloganView.setTextColor(ResourceProvider.getColor("ucaccount_window_login_advert_slogan"));
        sloganView.setTextSize(0, ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_text_size));
        leftSeparator.setBackgroundColor(ResourceProvider.getColor("ucaccount_window_login_thirdpart_line_separator"));
        rightSeparator.setBackgroundColor(ResourceProvider.getColor("ucaccount_window_login_thirdpart_line_separator"));
        thirdSeparator.setBackgroundColor(ResourceProvider.getColor("ucaccount_window_login_thirdpart_line_separator"));
        advertSlogan.setTextColor(ResourceProvider.getColor("ucaccount_window_login_advert_slogan"));
        advertSlogan.setTextSize(0, ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_advert_slogan_text_size));
        cloudText.setTextColor(ResourceProvider.getColor("ucaccount_window_login_advert_slogan"));
        cloudText.setTextSize(0, ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_adbert_item_text_size));
        moreText.setTextColor(ResourceProvider.getColor("ucaccount_window_login_advert_slogan"));
        moreText.setTextSize(0, ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_adbert_item_text_size));
        netdiskText.setTextColor(ResourceProvider.getColor("ucaccount_window_login_advert_slogan"));
        netdiskText.setTextSize(0, ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_adbert_item_text_size));
        navisyncText.setTextColor(ResourceProvider.getColor("ucaccount_window_login_advert_slogan"));
        navisyncText.setTextSize(0, ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_adbert_item_text_size));
        cloudItem.setBackgroundDrawable(provider.getDrawable("ucaccount_adver_item_bg.9.png"));
        moreItem.setBackgroundDrawable(provider.getDrawable("ucaccount_adver_item_bg.9.png"));
        navisyncItem.setBackgroundDrawable(provider.getDrawable("ucaccount_adver_item_bg.9.png"));
        cloudIcon.setImageDrawable(provider.getDrawable("ucaccount_adver_cloudsync.png"));
        moreIcon.setImageDrawable(provider.getDrawable("ucaccount_adver_more.png"));
        netdiskIcon.setImageDrawable(provider.getDrawable("ucaccount_adver_netdisk.png"));
        // The navisync icon is themed through the image inside the inflated layout, not through
        // its own field as the other three items are.
        newFeatureIcon.setImageDrawable(provider.getDrawable("ucaccount_adver_navisync.png"));
        newFeatureCorner.setImageDrawable(provider.getDrawable("new_feature_corner.png"));
    }
    
    public final void showThirdpartyList(List networkInfos) {
        // Runs at most once: a later call finds thirdpartyView set and does nothing, so
        // thirdpartyRegion is never added to a second parent. A null or empty list adds nothing.
        if ((networkInfos != null && networkInfos.size() > 0) && this.thirdpartyView == null) {
            this.thirdpartyView = new ThirdpartyIconBar(this.context, networkInfos, this);
            this.thirdpartyView.setId(50);
            ThemeManager.getInstance().getTheme();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            // Non-international builds place the platform region below the button row.
            // International builds place it below the error banner (49), centred horizontally.
            if (!SettingModel.isInternationalVersion()) {
				params.addRule(3, 41);
				params.topMargin = (int) ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_margin_top);
			} else {
				params.addRule(3, 49);
				params.addRule(14);
				params.topMargin = (int) ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_margin_top_inter);
			}
            this.rootLayout.addView(this.thirdpartyRegion, params);
            RelativeLayout.LayoutParams sloganParams = new RelativeLayout.LayoutParams(-2, -2);
            sloganParams.addRule(14, -1);
            this.sloganView.setGravity(1);
            // The slogan is centred in the region. The two separators are then placed to its left
            // (rule 0 on id 37) and to its right (rule 1), each vertically centred, so they frame
            // the slogan.
            this.thirdpartyRegion.addView(this.sloganView, sloganParams);
            int h = (int) ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_height);
            params = new RelativeLayout.LayoutParams(-1, h);
            params.addRule(0, 37);
            params.addRule(15, -1);
            params.leftMargin = (int) ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_margin_outside);
            params.rightMargin = (int) ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_margin_inside);
            this.thirdpartyRegion.addView(this.leftSeparator, params);
            h = (int) ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_height);
            params = new RelativeLayout.LayoutParams(-1, h);
            params.addRule(1, 37);
            params.addRule(15, -1);
            params.leftMargin = (int) ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_margin_inside);
            params.rightMargin = (int) ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_thirdparty_slogan_separator_margin_outside);
            this.thirdpartyRegion.addView(this.rightSeparator, params);
            h = (int) ResourceProvider.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_item_height);
            params = new RelativeLayout.LayoutParams(-1, h);
            // The platform bar goes below the slogan region (36) and is stretched between the
            // parent edges with a fixed item height.
            params.addRule(3, 36);
            params.addRule(9, -1);
            params.addRule(11, -1);
            params.topMargin = (int) ResourceProvider.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_margin_top);
            // The side margins depend on the platform count: 5 uses slidegap_5 and 6 uses
            // slidegap_6. Any other count, for example 3, falls to slidegap_4.
            switch (this.thirdpartyView.getPlatformCount()) {
                case 5:
                    params.leftMargin = (int)ResourceProvider.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_5);
                    params.rightMargin = (int)ResourceProvider.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_5);
                    break;
                case 6:
                    params.leftMargin = (int)ResourceProvider.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_6);
                    params.rightMargin = (int)ResourceProvider.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_6);
                    break;
                default:
                    params.leftMargin = (int) ResourceProvider.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_4);
                    params.rightMargin = (int) ResourceProvider.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_slidegap_4);
                    break;
            }
            this.rootLayout.addView(this.thirdpartyView, params);
        }
    }
    
    /**
     * The errorPwd flag clears a non-empty password in both modes. With shown true the banner
     * replaces the remember and forget row. With shown false the row is restored, but only if a
     * banner was showing. Both modes finish by setting the register button's text back to string
     * 53.
     */
    public final void showError(boolean shown, boolean errorPwd, String message) {
        if (errorPwd && !CommonUtils.isEmpty(this.pwdEdit.getText().toString())) {
            this.pwdEdit.setText("");
        }
        if (shown) {
            this.errorRegion.setVisibility(View.VISIBLE);
            this.rememberBox.setVisibility(View.INVISIBLE);
            // International builds keep the forgot link visible beside the banner, since their
            // banner sits below the button row, not in the link's row.
            if (!SettingModel.isInternationalVersion()) {
				this.forgetView.setVisibility(View.INVISIBLE);
			}
            this.errorText.setText(message);
            this.errorShown = true;
        } else if (this.errorShown) {
            this.errorRegion.setVisibility(View.INVISIBLE);
            if (!SettingModel.isInternationalVersion()) {
				// International builds never show the checkbox, so it stays invisible here,
				// matching the constructor.
				this.rememberBox.setVisibility(View.VISIBLE);
			}
            this.forgetView.setVisibility(View.VISIBLE);
            this.errorShown = false;
        }
        ThemeManager.getInstance().getTheme();
        this.registerButton.setText(ResourceProvider.getString(53));
    }
    
    /**
     * Handles three cases. With no username, both fields are cleared and remember is checked. With
     * a username but no password, the username is filled, the password cleared and remember
     * unchecked. With both, both fields are filled and remember is checked. Only the last case
     * clears pwdPrefilled.
     */
    public final void fillCredentials(String username, String password) {
        try {
            if (CommonUtils.isEmpty(username)) {
                this.pwdEdit.clearFocus();
                this.userEdit.setText("");
                this.pwdEdit.setText("");
                // pwdPrefilled is assigned after the setText calls, so its final value is the one
                // this branch writes, whatever the attached text watchers do while the text
                // changes.
                this.pwdPrefilled = true;
                this.rememberBox.setChecked(true);
            } else if (!CommonUtils.isEmpty(username) && CommonUtils.isEmpty(password)) {
                this.pwdEdit.clearFocus();
                this.userEdit.setText(username);
                this.pwdEdit.setText("");
                this.pwdPrefilled = true;
                this.rememberBox.setChecked(false);
            } else {
                this.pwdEdit.clearFocus();
                this.userEdit.setText(username);
                this.pwdEdit.setText(password);
                this.pwdPrefilled = false;
                this.rememberBox.setChecked(true);
            }
        } catch (Exception ex) {
        }
    }
    
    /**
     * Reapplies the theme to the fixed children, and refreshes the platform icons only when
     * showThirdpartyList has already created the bar.
     */
    public final void refresh() {
        this.applyTheme();
        if (this.thirdpartyView != null) {
            this.thirdpartyView.refreshIcons();
        }
    }
    
    public final void setListener(AccountLoginListener lsn) {
        this.listener = lsn;
    }
    
    /**
     * Called from submitLogin on empty input and from dispatchTouchEvent on down-events outside
     * the fields. It is a no-op without a listener.
     */
    final void notifyCancel() {
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }
    
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down action (0) is checked, so moves and ups pass straight to super.
        if (ev.getAction() == 0) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // Hit rects are in rootLayout coordinates, which scroll with the ScrollView, so the
            // touch point is shifted by the scroll offsets. For example, touch y 40 with scrollY
            // 120 is tested at 160.
            int contentX = this.getScrollX() + x;
            y += this.getScrollY();
            boolean inside = false;
            Rect outRect = new Rect();
            this.userEdit.getHitRect(outRect);
            if (outRect.contains(contentX, y)) {
                inside = true;
            }
            this.pwdEdit.getHitRect(outRect);
            if (outRect.contains(contentX, y)) {
                inside = true;
            }
            // Any down outside both text fields cancels, including a tap on either button. The
            // cancel happens on the down event, before the button's click is delivered.
            if (!inside) {
                this.notifyCancel();
            }
            // A visible banner (visibility 0) is hidden by any down outside its own rect. A tap
            // inside it leaves it shown.
            if (this.errorRegion != null && this.errorRegion.getVisibility() == 0) {
                this.errorRegion.getHitRect(outRect);
                if (!outRect.contains(contentX, y)) {
                    this.showError(false, false, null);
                }
            }
        }
        // super always runs, so the children still receive every event after the checks above.
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    protected final void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        // A height of 0 leaves the advert rules as they were, and exceedsScreen would also return
        // false for it.
        if (height > 0) {
            ThemeManager.getInstance().getTheme();
            // Both branches keep the parent-bottom rule. When the width is over 320 and the
            // content fits, the advert stays pinned to the bottom. Otherwise it is also anchored
            // below the buttons or the platform bar with a margin.
            if (width > 320 && !this.exceedsScreen(height)) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.advertRegion.getLayoutParams();
                params.addRule(12, -1);
                // This overwrites any below-anchor that the other branch set on an earlier pass
                // with -1 in place of a view id.
                params.addRule(3, -1);
                params.topMargin = 0;
            } else {
                RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) this.advertRegion.getLayoutParams();
                layout.addRule(12, -1);
                if (this.thirdpartyView != null) {
                    // The anchor is the platform bar (50) when it exists, otherwise the button row
                    // (41), so the advert never overlaps whichever is lowest.
                    layout.addRule(3, 50);
                } else {
                    layout.addRule(3, 41);
                }
                layout.topMargin = (int) ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_advert_slogan_margin_top);
            }
        }
        // The rules are changed before super.onMeasure, so this same measure pass already uses
        // them.
        super.onMeasure(widthSpec, heightSpec);
    }
    
    /**
     * Estimates the form's height from fixed dimensions plus the measured heights of the button
     * row, the advert region and, when present, the platform bar and region. The measured heights
     * come from the previous pass and are 0 before the first measure.
     */
    private boolean exceedsScreen(int heightSpec) {
        boolean exceeded = false;
        if (heightSpec != 0) {
            ThemeManager.getInstance().getTheme();
            int requiredHeight = ((((((int) ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_uidpw_height)) + ((int) ResourceProvider.getDimension(R.dimen.ucaccount_window_login_tv_uidpw_height))) + ((int) ResourceProvider.getDimension(R.dimen.ucaccount_window_login_linear_errormsg_height))) + ((int) ResourceProvider.getDimension(R.dimen.ucaccount_window_login_items_allgaps_height))) + this.buttonRow.getMeasuredHeight()) + this.advertRegion.getMeasuredHeight();
            if (this.thirdpartyView != null) {
                requiredHeight += ((int) ResourceProvider.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_item_height)) + this.thirdpartyRegion.getMeasuredHeight();
            }
            try {
                // The integer division runs before the multiply, so the quotient is whole and the
                // test holds only when requiredHeight is at least heightSpec. For example, 790 /
                // 800 gives 0 (fits), and 800 / 800 gives 1 (exceeds).
                if (requiredHeight / heightSpec * 1.0d >= 0.99d) {
                    exceeded = true;
                }
            } catch (Exception ex) {
            }
        }
        return exceeded;
    }
    
    @Override
    public final void onPlatformSelected(int mode, ThirdpartPlatformInfo netInfo) {
        if (this.listener != null) {
            this.listener.onPlatformResult(mode, netInfo);
        }
    }
    
    /**
     * Hides the badge with GONE, so it stops taking space in the navisync layout. Nothing in this
     * view shows it again after construction.
     */
    public final void hideNewFeatureCorner(){
    	if(newFeatureCorner != null){
    		newFeatureCorner.setVisibility(View.GONE);
    	}
    }
}
