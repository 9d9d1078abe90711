/*
 * Abstract fragment holding a game-card payment form: the user picks one of six card types in a
 * radio dialog, enters a card number and password that are spaced in blocks of four, and taps pay.
 * Valid input opens a confirm dialog whose positive button goes to GameCardClickListener;
 * submitPaymentByUid and submitPaymentByType send the space-stripped fields through
 * PaymentNetworkClient and show a cancelable loading dialog. PayCallback and QueryCallback report
 * the outcome to the subclass through onPaymentResult and close the loading dialog. onCreateView
 * must run first, since it builds every view, listener and dialog the other methods use.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.ui.base.BaseFragment;
import com.ixraro.mgp.sdk.mbi.payment.ui.widget.LoadingDialog;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtil;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

public abstract class GameCardFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 游戏对应代号
     */
    private static final int GAME_TYPE_CYLM = 1;

    /**
     * Codes sent to payWithJunCard as the card type; the radio buttons do not map in numeric
     * order, with button 3 giving 42 and button 4 giving 41.
     */
    private static final int GAME_TYPE_CJZFB = 10;
    private static final int GAME_TYPE_HWSSKZF = 41;
    private static final int GAME_TYPE_LHSSKZF = 42;
    private static final int GAME_TYPE_ZSKZF   = 43;
    private static final int GAME_TYPE_DXSSKZF = 44;

    /**
     * Stays 0 until a radio button is chosen; validateInput checks the card name shown in
     * gameSelectText, not this value.
     */
    int selectedGameType = 0;

    private View      titleView;
    private TextView  titleText;
    private ImageButton backButton;

    private TextView gameSelectText;
    private EditText cardNumberEdit;
    private EditText passwordEdit;
    private Button   payButton;

    private LinearLayout promptLayout;
    private TextView     promptText1, promptText2;

    private Dialog         gameSelectDialog;
    private AlertDialog.Builder confirmDialogBuilder;
    /**
     * Package-visible so PayCallback and QueryCallback can dismiss it in onFinish; it is created
     * in onCreateView, so any payment must start after that.
     */
    LoadingDialog loadingDialog;

    private RadioGroup  gameRadioGroup;
    private RadioButton gameRadioButton1, gameRadioButton2, gameRadioButton3, gameRadioButton4, gameRadioButton5, gameRadioButton6;

    /**
     * Refilled from getArguments on each submit, which reads uid and order_id from it.
     */
    private Bundle arguments;

    /**
     * One loading dialog serves both submit paths; each submit attaches a fresh cancel listener to
     * it.
     */
    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setTitle(getActivity().getString(ResourceUtil.getStringId("mgp_paying")));
    }

    /**
     * Buttons are looked up inside the radio group; their clicks come back to this fragment's
     * onClick, which records the type and closes the dialog.
     */
    private void initGameSelectDialog() {
        gameSelectDialog = new Dialog(getActivity(), ResourceUtil.getStyleId("mgp_onlineserver_custom_dialog_style"));
        gameSelectDialog.setContentView(ResourceUtil.getLayoutId("mgp_payment_way_game_card_dialog"));

        gameRadioGroup = (RadioGroup) gameSelectDialog.findViewById(ResourceUtil.getIdId("mgp_payment_way_game_card_RadioGroup"));
        gameRadioButton1 = (RadioButton) gameRadioGroup.findViewById(ResourceUtil.getIdId("mgp_payment_way_game_card_RadioButton1"));
        gameRadioButton2 = (RadioButton) gameRadioGroup.findViewById(ResourceUtil.getIdId("mgp_payment_way_game_card_RadioButton2"));
        gameRadioButton3 = (RadioButton) gameRadioGroup.findViewById(ResourceUtil.getIdId("mgp_payment_way_game_card_RadioButton3"));
        gameRadioButton4 = (RadioButton) gameRadioGroup.findViewById(ResourceUtil.getIdId("mgp_payment_way_game_card_RadioButton4"));
        gameRadioButton5 = (RadioButton) gameRadioGroup.findViewById(ResourceUtil.getIdId("mgp_payment_way_game_card_RadioButton5"));
        gameRadioButton6 = (RadioButton) gameRadioGroup.findViewById(ResourceUtil.getIdId("mgp_payment_way_game_card_RadioButton6"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getIdId("mgp_title_left_ibtn")) { // 点击左上角的返回箭头回到原Activity
            // The back arrow calls dismissLoading on the CYPaymentActivity singleton; nothing in
            // this fragment changes.
            CYPaymentActivity.getInstance().dismissLoading();
        } else if (v.getId() == ResourceUtil.getIdId("mgp_payment_way_card_select_TextView")) {
            showGameSelectDialog();
        } else if (v.getId() == ResourceUtil.getIdId("mgp_payment_way_card_pay_Button")) {
            // validateInput shows its own toast for the first failing field, so only a log line is
            // needed here.
            if (!validateInput()) {// 如果输入框的输入不合法
                Logger2.debugLog("输入参数不完整");
            } else {
                // Builder.show creates a fresh AlertDialog on every tap, so repeated taps build
                // new dialogs from the same settings.
                confirmDialogBuilder.show();
            }
        } else if (v.getId() == ResourceUtil.getIdId("mgp_payment_way_game_card_RadioButton1")) {
            // Each radio branch shows the card name, stores its type code, fills the prompt,
            // reveals the prompt area and closes the selector.
            gameSelectText.setText(ResourceUtil.getStringId("mgp_payment_way_card_game1"));
            selectedGameType = GAME_TYPE_CYLM;
            updatePromptText(selectedGameType);
            promptLayout.setVisibility(View.VISIBLE);
            dismissGameSelectDialog();
        } else if (v.getId() == ResourceUtil.getIdId("mgp_payment_way_game_card_RadioButton2")) {
            gameSelectText.setText(ResourceUtil.getStringId("mgp_payment_way_card_game2"));
            selectedGameType = GAME_TYPE_CJZFB;
            updatePromptText(selectedGameType);
            promptLayout.setVisibility(View.VISIBLE);
            dismissGameSelectDialog();
        } else if (v.getId() == ResourceUtil.getIdId("mgp_payment_way_game_card_RadioButton3")) {
            gameSelectText.setText(ResourceUtil.getStringId("mgp_payment_way_card_game3"));
            selectedGameType = GAME_TYPE_LHSSKZF;
            updatePromptText(selectedGameType);
            promptLayout.setVisibility(View.VISIBLE);
            dismissGameSelectDialog();
        } else if (v.getId() == ResourceUtil.getIdId("mgp_payment_way_game_card_RadioButton4")) {
            gameSelectText.setText(ResourceUtil.getStringId("mgp_payment_way_card_game4"));
            selectedGameType = GAME_TYPE_HWSSKZF;
            updatePromptText(selectedGameType);
            promptLayout.setVisibility(View.VISIBLE);
            dismissGameSelectDialog();
        } else if (v.getId() == ResourceUtil.getIdId("mgp_payment_way_game_card_RadioButton5")) {
            gameSelectText.setText(ResourceUtil.getStringId("mgp_payment_way_card_game5"));
            selectedGameType = GAME_TYPE_DXSSKZF;
            updatePromptText(selectedGameType);
            promptLayout.setVisibility(View.VISIBLE);
            dismissGameSelectDialog();
        } else if (v.getId() == ResourceUtil.getIdId("mgp_payment_way_game_card_RadioButton6")) {
            gameSelectText.setText(ResourceUtil.getStringId("mgp_payment_way_card_game6"));
            selectedGameType = GAME_TYPE_ZSKZF;
            updatePromptText(selectedGameType);
            promptLayout.setVisibility(View.VISIBLE);
            dismissGameSelectDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The init steps must come before the listener wiring below, since they create the
        // buttons, radio buttons and dialogs it touches.
        View rootView = inflater.inflate(ResourceUtil.getLayoutId("mgp_sdk_2_0_payment_way_card"), container, false);
        initTitleBar(rootView);
        initViews(rootView);
        initLoadingDialog();
        initConfirmDialog();
        initGameSelectDialog();

        backButton.setOnClickListener(this);
        gameSelectText.setOnClickListener(this);
        payButton.setOnClickListener(this);
        gameRadioButton1.setOnClickListener(this);
        gameRadioButton2.setOnClickListener(this);
        gameRadioButton3.setOnClickListener(this);
        gameRadioButton4.setOnClickListener(this);
        gameRadioButton5.setOnClickListener(this);
        gameRadioButton6.setOnClickListener(this);

        // The selector can be closed by back or an outside tap without changing the chosen type.
        gameSelectDialog.setCanceledOnTouchOutside(true);
        gameSelectDialog.setCancelable(true);

        // The confirm dialog cannot be dismissed by back, so the user must pick commit or cancel.
        confirmDialogBuilder.setCancelable(false);
        // 卡号和密码输入时每4位自动插入空格
        addInputFormatter(cardNumberEdit, 24);
        // The watcher uses the limit only to decide whether to place the cursor: 24 is 20
        // characters plus 4 spaces, 26 is 21 characters plus 5 spaces.
        addInputFormatter(passwordEdit, 26);

        return rootView;
    }

    // 支付请求成功后的结果回调
    public abstract void onPaymentResult(boolean succ);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dialogs were created in onCreateView with the activity context and are dismissed
        // here so they do not outlive the fragment.
        gameSelectDialog.dismiss();
        loadingDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        PlatformUtils.dismissSoftInput(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Takes uid and order_id from the fragment arguments and sends them with the de-spaced card
     * number and password to payWithOneCard; the returned tag goes to CancelPayListener so
     * canceling the loading dialog cancels that request.
     */
    final void submitPaymentByUid() {
        arguments = getArguments();
        final String uid = arguments.getString("uid");
        final String orderId = arguments.getString("order_id");
        // The spaces come from the formatter and are stripped so the request gets only what the
        // user typed: "1234 5678 90" is sent as "1234567890".
        final String cardNo = cardNumberEdit.getText().toString().replace(" ", "");
        final String password = passwordEdit.getText().toString().replace(" ", "");
        String cancelableRequestTag = PaymentNetworkClient.getInstance().payWithOneCard(uid, orderId, cardNo, password, new PayCallback(this));
        if (loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();
        // The cancel listener is replaced on each submit so it names the latest request tag.
        loadingDialog.setCancelListener(new CancelPayListener(this, cancelableRequestTag));
    }

    // 初始化title栏
    private void initTitleBar(View rootView) {
        titleView = rootView.findViewById(ResourceUtil.getIdId("mgp_payment_way_card_title"));
        titleText = (TextView) titleView.findViewById(ResourceUtil.getIdId("mgp_title_tv"));
        titleText.setText(ResourceUtil.getStringId("mgp_title_tv_payment_way_game_card"));
        backButton = (ImageButton) titleView.findViewById(ResourceUtil.getIdId("mgp_title_left_ibtn"));
        NotchUtil.setTitleViewHeight(getContext(), titleView);
        NotchUtil.setTitleLeftButtonMargins(getContext(), backButton, 60, 40);
    }

    private void initViews(View rootView) {
        gameSelectText = (TextView) rootView.findViewById(ResourceUtil.getIdId("mgp_payment_way_card_select_TextView"));
        // The hint reuses the title string, so the field shows the page title until a card type is
        // chosen.
        gameSelectText.setHint(ResourceUtil.getStringId("mgp_title_tv_payment_way_game_card"));
        cardNumberEdit = (EditText) rootView.findViewById(ResourceUtil.getIdId("mgp_payment_way_card_number_EditText"));
        passwordEdit = (EditText) rootView.findViewById(ResourceUtil.getIdId("mgp_payment_way_card_Password_EditText"));
        payButton = (Button) rootView.findViewById(ResourceUtil.getIdId("mgp_payment_way_card_pay_Button"));
        promptLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getIdId("mgp_payment_way_card_prompt_LinearLayout")); // 底部提示信息外框, 选定游戏后可见

        promptText1 = (TextView) rootView.findViewById(ResourceUtil.getIdId("mgp_payment_way_card_prompt2_TextView1"));
        promptText2 = (TextView) rootView.findViewById(ResourceUtil.getIdId("mgp_payment_way_card_prompt2_TextView2"));
    }

    private void showGameSelectDialog() {
        if (gameSelectDialog != null) gameSelectDialog.show();
    }

    private void dismissGameSelectDialog() {
        // Only dismisses when showing, so a radio click after the dialog has closed does not call
        // dismiss again.
        if (gameSelectDialog.isShowing()) gameSelectDialog.dismiss();
    }

    private void initConfirmDialog() { //确认支付的弹窗
        confirmDialogBuilder = new AlertDialog.Builder(getActivity());
        confirmDialogBuilder.setTitle(getActivity().getString(ResourceUtil.getStringId("mgp_payment_way_card_dialog_title")));
        confirmDialogBuilder.setMessage(getActivity().getString(ResourceUtil.getStringId("mgp_payment_way_card_dialog_message")));
        // Dialog text is looked up from string resources through getActivity, so the activity must
        // be attached when onCreateView runs.
        confirmDialogBuilder.setPositiveButton(getActivity().getString(ResourceUtil.getStringId("mgp_payment_way_card_dialog_commit")), new GameCardClickListener(this));
        confirmDialogBuilder.setNegativeButton(getActivity().getString(ResourceUtil.getStringId("mgp_payment_way_card_dialog_cannel")), new CancelDialogListener(this));
    }

    /**
     * Only the type-41 case writes promptText2; the others change promptText1 alone, and an
     * unlisted code such as 0 changes neither.
     */
    private void updatePromptText(int gameType) {
        switch (gameType) {
            case GAME_TYPE_CJZFB: {
                promptText1.setText(ResourceUtil.getStringId("mgp_payment_way_card_prompt2_juncard_tv1"));
                break;
            }
            case GAME_TYPE_LHSSKZF: {
                promptText1.setText(ResourceUtil.getStringId("mgp_payment_way_card_prompt2_juncard_tv2"));
                break;
            }
            case GAME_TYPE_ZSKZF: {
                promptText1.setText(ResourceUtil.getStringId("mgp_payment_way_card_prompt2_juncard_tv5"));
                break;
            }
            case GAME_TYPE_DXSSKZF: {
                promptText1.setText(ResourceUtil.getStringId("mgp_payment_way_card_prompt2_juncard_tv4"));
                break;
            }
            case GAME_TYPE_HWSSKZF: {
                promptText1.setText(ResourceUtil.getStringId("mgp_payment_way_card_prompt2_juncard_tv3_1"));
                promptText2.setText(ResourceUtil.getStringId("mgp_payment_way_card_prompt2_juncard_tv3_2"));
                break;
            }
            case GAME_TYPE_CYLM: {
                promptText1.setText(ResourceUtil.getStringId("mgp_payment_way_card_prompt2_cycard_tv1"));
                break;
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own toast: card type
     * chosen, card number present, password present, then minimum lengths.
     */
    private boolean validateInput() {
        // gameSelectText is filled only by the radio branches in onClick, so an empty value means
        // no card type was picked.
        if (TextUtils.isEmpty(gameSelectText.getText())) {
            ToastManager.showToast(getActivity(), getActivity().getString(ResourceUtil.getStringId("mgp_payment_way_card_game_null_toast")));
            return false;
        }
        if (TextUtils.isEmpty(cardNumberEdit.getText())) {
            ToastManager.showToast(getActivity(), getActivity().getString(ResourceUtil.getStringId("mgp_payment_way_card_number_null_toast")));
            return false;
        }
        if (TextUtils.isEmpty(passwordEdit.getText())) {
            ToastManager.showToast(getActivity(), getActivity().getString(ResourceUtil.getStringId("mgp_payment_way_card_password_null_toast")));
            return false;
        }
        // Lengths count the formatter's spaces, so 12 characters such as "1234 5678 90" hold only
        // 10 card characters.
        if (cardNumberEdit.getText().length() < 12) {
            ToastManager.showToast(getActivity(), getActivity().getString(ResourceUtil.getStringId("mgp_payment_way_card_number_error_toast")));
            return false;
        }
        // Likewise 9 characters such as "1234 5678" hold 8 password characters and one space.
        if (passwordEdit.getText().length() < 9) {
            ToastManager.showToast(getActivity(), getActivity().getString(ResourceUtil.getStringId("mgp_payment_way_card_password_error_toast")));
            return false;
        }
        return true;
    }

    /**
     * Each field gets its own watcher, since the watcher keeps a per-field buffer and cursor state
     * between callbacks.
     */
    private void addInputFormatter(EditText editText, final int maxLength) {
        editText.addTextChangedListener(new CardNumberFormatWatcher(this, editText, maxLength));
    }

    /**
     * Sends selectedGameType with the de-spaced card number, password and order_id to
     * payWithJunCard, reporting through QueryCallback; canceling the loading dialog cancels the
     * returned request tag through CancelQueryListener.
     */
    final void submitPaymentByType() {
        arguments = getArguments();
        final String orderId = arguments.getString("order_id");

        final String cardNo = cardNumberEdit.getText().toString().replace(" ", "");
        final String password = passwordEdit.getText().toString().replace(" ", "");
        String cancelableRequestTag = PaymentNetworkClient.getInstance().payWithJunCard(selectedGameType, cardNo, password, orderId, new QueryCallback(GameCardFragment.this));
        if (loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();
        loadingDialog.setCancelListener(new CancelQueryListener(GameCardFragment.this, cancelableRequestTag));
    }

}
