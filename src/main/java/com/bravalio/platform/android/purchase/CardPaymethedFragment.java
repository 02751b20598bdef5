/*
 * Collects a prepaid card number and password in a dialog built on the purchase activity's UI
 * thread, checks them, and sends a create_order request from a worker thread. The dialog's input
 * views are fields created by createInnerView and read later by the commit handler. The handler
 * sets isValidate before calling OrderExchange, which sends nothing unless the flag is set. The
 * server reply is turned into a toast, and a successful order number is stored through
 * ExtraOrderDBManager. Every exit path from the dialog (back, cancel, a too-short value, or a
 * finished request) unlocks the buy buttons through XinydUtils.
 */
package com.bravalio.platform.android.purchase;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravalio.platform.android.Constant;
import com.bravalio.platform.android.XinydMid;
import com.bravalio.platform.android.model.Goods;
import com.bravalio.platform.android.utility.ExtraOrderDBManager;
import com.bravalio.platform.android.utility.XinydToastUtil;
import com.bravalio.platform.android.utility.XinydUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPaymethedFragment extends PaymentBaseFragment {

	private String card_id;
	private String password;
	/**
	 * Latest raw create_order response, written by the worker thread in OrderExchange; it is null
	 * when the request threw.
	 */
	private String res;
	
	/**
	 * Distinct view ids given to the label and input views in createInnerView.
	 */
	private final int ID_CARDIDTEXT = 0x1011;
	private final int ID_CARDPWDTEXT = 0x1012;
	private final int ID_CARDIDEDITTEXT = 0x1013;

	/**
	 * Created in createInnerView and read by the commit button handler, so the dialog view must
	 * exist before that button is clicked.
	 */
	private EditText cardId;
	private TextView cardIdText;
	private EditText cardPwd;
	private TextView cardPwdText;

	/**
	 * Set true by the commit handler only after both values pass the length checks, and cleared
	 * again at the end of OrderExchange.
	 */
	private boolean isValidate;

	/**
	 * Loading dialog shown while an order request is being prepared.
	 */
	private Dialog pd;
	
	public CardPaymethedFragment() {
		super();
		isValidate = false;
		pd = null;
	}

	public CardPaymethedFragment(ArrayList<Goods> goodsList, String tips) {
		super(goodsList, tips);
		isValidate = false;
		pd = null;
	}

	/**
	 * Empty because the card flow parses its response inside OrderExchange's worker thread.
	 */
	@Override
	public void handleOrder(String res, Goods good) {

	}

	@Override
	public String createOrder(final Goods good) {

		return createAlertDialog(good);

	}

	/**
	 * Assigned by the commit handler from OrderExchange's return value.
	 */
	protected String result;

	/**
	 * Posts the dialog construction to the purchase activity's UI thread and returns the current
	 * value of result right away, without waiting for a button press.
	 */
	@SuppressLint({ "NewApi" })
	public String createAlertDialog(final Goods good) {

		Constant.purchaseActivity.runOnUiThread(new Runnable() {

			@SuppressWarnings("deprecation")
			@SuppressLint({ "NewApi", "InlinedApi" })
			@Override
			public void run() {

				AlertDialog.Builder builder;

				// API levels above GINGERBREAD_MR1 get the Holo light dialog theme without an
				// action bar; older devices use the default dialog style.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
					builder = new AlertDialog.Builder(CardPaymethedFragment.this.getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
				} else {
					builder = new AlertDialog.Builder(CardPaymethedFragment.this.getActivity());
				}
				
				// The title is the method name looked up from the product's payment id.
				AlertDialog mdialog = builder
						.setTitle(
								XinydUtils.getPaymentMethodWithPaymentID(
										good.getPayment_id()).getMethod_name())
						.setNegativeButton(
								XinydUtils.getWords("card_back"),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										 // Back closes the dialog, clears the validation flag and
										 // re-enables buying.
										 dialogDismissController(dialog, true);
										 isValidate = false;
										 XinydUtils.unlockBuyButtons();

									}
								})
						.setView(createInnerView())
						.setPositiveButton(
								XinydUtils.getWords("card_input_card_commit"),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,int which) {

										try {

											// Both values are read from the EditText fields that
											// createInnerView stored.
											card_id = cardId.getText().toString();
											password = cardPwd.getText().toString();

											// An empty field shows a toast and passes false to
											// dialogDismissController, so the dialog stays open
											// for correction.
											if (TextUtils.isEmpty(card_id)) {
												Toast.makeText(CardPaymethedFragment.this.getActivity(), 
														XinydUtils.getWords("Card number cannot be empty"), Toast.LENGTH_SHORT).show();
												dialogDismissController(dialog, false);
												isValidate = false;
											} else if (TextUtils.isEmpty(password)) {
												Toast.makeText(CardPaymethedFragment.this.getActivity(), 
														XinydUtils.getWords("Password cannot be empty"), Toast.LENGTH_SHORT).show();
												dialogDismissController(dialog, false);
												isValidate = false;
											} else {
												// Both values need at least 10 characters. For
												// example, a 9-character card number shows the "too
												// short" toast and unlocks the buy buttons without
												// calling dialogDismissController.
												if (cardId.length() < 10) {
													Toast.makeText(CardPaymethedFragment.this.getActivity(),
															XinydUtils.getWords("Card number are too short"), Toast.LENGTH_SHORT).show();
													isValidate = false;
													XinydUtils.unlockBuyButtons();
												} else if (password.length() < 10) {
													Toast.makeText(CardPaymethedFragment.this.getActivity(),
															XinydUtils.getWords("Password are too short"), Toast.LENGTH_SHORT).show();
													isValidate = false;
													XinydUtils.unlockBuyButtons();
												} else {
													// All checks passed: the dialog closes and
													// isValidate is set before OrderExchange, because
													// OrderExchange skips the request when the flag is
													// false.
													dialogDismissController(dialog, true);
													isValidate = true;
													result = OrderExchange(good, card_id, password);
												}
											}

										} catch (Exception e) {

											// Any exception from the checks or from OrderExchange,
											// including its IOException, ends in a generic error
											// toast.
											Toast.makeText(
													CardPaymethedFragment.this.getActivity(),
													XinydUtils.getWords("unknown error"), Toast.LENGTH_SHORT).show();
										}

									}
								})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										// Cancelling with the back key or by a touch outside the
										// dialog re-enables buying.
										XinydUtils.unlockBuyButtons();
									}
								}).create();

				// A transparent window background leaves only the white inner layout visible.
				mdialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
				mdialog.show();
				// The window is sized to wrap its content; these attributes are applied after
				// show().
				WindowManager.LayoutParams layoutParams = mdialog.getWindow()
						.getAttributes();
				layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
				layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
				mdialog.getWindow().setAttributes(layoutParams);

			}
		});

		return result;
	}

	/**
	 * Builds a vertical layout with two horizontal rows, each holding a label and an input (card
	 * number first, then password). It stores the inputs in cardId and cardPwd for the commit
	 * handler.
	 */
	public View createInnerView() {

		LinearLayout contentLayout = new LinearLayout(
				CardPaymethedFragment.this.getActivity());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		contentLayout.setLayoutParams(layoutParams);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.rgb(255, 255, 255));

		LinearLayout linearLayout1 = new LinearLayout(
				CardPaymethedFragment.this.getActivity());
		LinearLayout.LayoutParams linearLayout1Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout1.setLayoutParams(linearLayout1Params);
		linearLayout1.setBackgroundColor(Color.rgb(255, 255, 255));
		linearLayout1.setOrientation(LinearLayout.HORIZONTAL);

		// CardId Text
		cardIdText = new TextView(CardPaymethedFragment.this.getActivity());
		LinearLayout.LayoutParams cardIdTextLayoutParams = new LinearLayout.LayoutParams(
				XinydUtils.dip2px(CardPaymethedFragment.this.getActivity(), 70),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Labels start at 70dp and take weight 1, while the inputs start at 0 and take weight 17,
		// so the remaining row width is split 1:17. For example, 180px of free space gives a label
		// 10px and an input 170px.
		cardIdTextLayoutParams.weight = 1;
		cardIdText.setLayoutParams(cardIdTextLayoutParams);
		cardIdText.setMinHeight(XinydUtils.dip2px(
				CardPaymethedFragment.this.getActivity(), 30));
		cardIdText.setTypeface(Typeface.SANS_SERIF);
		cardIdText.setSingleLine(true);
		cardIdText.setTextColor(Color.rgb(0, 0, 0));
		cardIdText.setText(XinydUtils.getWords("card_input_card_id"));
		cardIdText.setGravity(Gravity.CENTER);
		cardIdText.setTextSize(15f);
		cardIdText.setId(ID_CARDIDTEXT);

		// CardId EditText
		cardId = new EditText(CardPaymethedFragment.this.getActivity());
		LinearLayout.LayoutParams cardIdLayoutParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cardIdLayoutParams.weight = 17;
		cardId.setLayoutParams(cardIdLayoutParams);
		cardId.setMinHeight(XinydUtils.dip2px(
				CardPaymethedFragment.this.getActivity(), 30));
		// The field background is a drawable looked up by name in Constant.resPackageName at
		// runtime.
		cardId.setBackgroundDrawable(getResources().getDrawable(
				getResources().getIdentifier("mycard_dialog_view_edittext",
						"drawable", Constant.resPackageName)));
		cardId.setTextColor(Color.rgb(0, 0, 0));
		cardId.setSingleLine(true);
		cardId.setId(ID_CARDIDEDITTEXT);

		LinearLayout linearLayout2 = new LinearLayout(
				CardPaymethedFragment.this.getActivity());
		LinearLayout.LayoutParams linearLayout2Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout2.setLayoutParams(linearLayout2Params);
		linearLayout2.setBackgroundColor(Color.rgb(255, 255, 255));
		linearLayout2.setOrientation(LinearLayout.HORIZONTAL);

		// cardPwd Text
		cardPwdText = new TextView(CardPaymethedFragment.this.getActivity());
		LinearLayout.LayoutParams cardPwdTextLayoutParams = new LinearLayout.LayoutParams(
				XinydUtils.dip2px(CardPaymethedFragment.this.getActivity(), 70),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cardPwdTextLayoutParams.weight = 1;
		cardPwdText.setLayoutParams(cardPwdTextLayoutParams);
		cardPwdText.setMinHeight(XinydUtils.dip2px(
				CardPaymethedFragment.this.getActivity(), 30));
		cardPwdText.setSingleLine(true);
		cardPwdText.setTypeface(Typeface.SANS_SERIF);
		cardPwdText.setTextColor(Color.rgb(0, 0, 0));
		cardPwdText.setText(XinydUtils.getWords("card_input_card_pwd"));
		cardPwdText.setGravity(Gravity.CENTER);
		cardPwdText.setTextSize(15f);
		cardPwdText.setId(ID_CARDPWDTEXT);

		// cardPwd EditText
		cardPwd = new EditText(CardPaymethedFragment.this.getActivity());
		LinearLayout.LayoutParams cardPwdLayoutParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cardPwdLayoutParams.weight = 17;
		cardPwd.setLayoutParams(cardPwdLayoutParams);
		cardPwd.setMinHeight(XinydUtils.dip2px(
				CardPaymethedFragment.this.getActivity(), 30));
		cardPwd.setSingleLine(true);
		// The typed characters are masked; this comes after setSingleLine, whose transformation
		// would undo the masking.
		cardPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		cardPwd.setBackgroundDrawable(getResources().getDrawable(
				getResources().getIdentifier("mycard_dialog_view_edittext",
						"drawable", Constant.resPackageName)));
		cardPwd.setTextColor(Color.rgb(0, 0, 0));

		linearLayout1.addView(cardIdText);
		linearLayout1.addView(cardId);

		contentLayout.addView(linearLayout1);

		linearLayout2.addView(cardPwdText);
		linearLayout2.addView(cardPwd);

		contentLayout.addView(linearLayout2);

		return contentLayout;

	}

	/**
	 * Writes the mShowing flag declared by the dialog's superclass and then calls dismiss(). False
	 * makes that dismiss() leave the dialog showing; true lets it close. Any reflection failure is
	 * swallowed, and dismiss() is then not reached.
	 */
	public void dialogDismissController(DialogInterface dialog, boolean close) {
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, close);
			dialog.dismiss();
		} catch (Exception e) {

		}
	}

	/**
	 * Shows a loading dialog and, when isValidate is set, starts a thread that posts the order and
	 * handles the reply. The method always returns null.
	 */
	public String OrderExchange(final Goods good, final String card_id,final String password) throws IOException {
		pd = XinydUtils.createLoadingDialog(getActivity(), XinydUtils.getWords("processing"));
		pd.show();
		if (isValidate) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// These are the form fields of the create_order request. The nested objects
					// are sent as JSON strings.
					HashMap<String, String> post = new HashMap<String, String>();
					post.put("pay_amount", String.valueOf(good.getPay_amount()));
					post.put("uid", Constant.CURRENT_USER.getUserId());
					post.put("game_id", String.valueOf(Constant.gameID));
					post.put("server_id", Constant.CURRENT_SERVER);
					post.put("payment_id", String.valueOf(good.getPayment_id()));
					post.put("product_id", String.valueOf(good.getProduct_id()));
					post.put(
							"currency_name",
							XinydUtils.getPaymentMethodWithPaymentID(
									good.getPayment_id()).getCurrency_name());
					// The card credentials travel inside pay_method_data as cardId and cardPwd.
					JSONObject pay_method_data = new JSONObject();
					try {
						pay_method_data.put("cardId", card_id);
						pay_method_data.put("cardPwd", password);
					} catch (JSONException e) {

						e.printStackTrace();
					}
					post.put("pay_method_data", pay_method_data.toString());
					JSONObject game_data = new JSONObject();
					try {
						game_data.put("sdk_id", String.valueOf(Constant.channelID));
						// The purchase extra is added only when it is non-empty.
						if(!TextUtils.isEmpty(Constant.purchaseExtra)){
							game_data.put("extra", Constant.purchaseExtra);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					post.put("game_data", game_data.toString());
					JSONObject extra_data = new JSONObject();
					try {
						extra_data.put("channel", Constant.channel);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					post.put("extra_data", extra_data.toString());

					try {
						res = XinydUtils.makeRequest(Constant.platformURL,post, XinydMid.mid("create_order"));
					} catch (IOException e1) {
						e1.printStackTrace();
						// don't reuse the response of an earlier order
						res = null;
					}
					// The loading dialog and buy buttons are released before the reply is parsed,
					// so they are released on every path, success or failure.
					pd.dismiss();
					XinydUtils.unlockBuyButtons();
					if (res == null) {
						XinydToastUtil.showMessage(getActivity(),
								XinydUtils.getWords("unknown error"));
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(res);
						XinydUtils.logE("card_res:" + res);
						// Only a top-level error_code of 0 leads to the inner check; any other
						// value ends without a toast.
						int result = jsonObject.getInt("error_code");
						if (result == 0) {
							int errorCode = jsonObject.getJSONObject("initial_res").getInt("error_code");
							// The card result code comes from initial_res: 0 means success, 1 or 2
							// means failure, and 3 means an invalid card. Any other code shows
							// nothing.
							switch (errorCode) {
								case 0:
									XinydToastUtil.showMessage(getActivity(), XinydUtils.getWords("Stored value success"));
									// Only a successful card top-up records the order number
									// through ExtraOrderDBManager.
									ExtraOrderDBManager.insertExtraOrder(jsonObject.getString("order_sn"));
									break;
								case 1:
								case 2:
									XinydToastUtil.showMessage(getActivity(),
											XinydUtils.getWords("Stored value failure"));
									break;
								case 3:
									XinydToastUtil.showMessage(getActivity(),
											XinydUtils.getWords("Card is invalid"));
									break;
							}
						}
					} catch (JSONException e) {
						XinydToastUtil.showMessage(getActivity(),
								XinydUtils.getWords("unknown error"));
					}
				}
			}).start();

		}

		// This runs right after the thread starts, so isValidate is cleared at once and each later
		// call needs the commit handler to set it again.
		pd.dismiss();
		isValidate = false;
		return null;
	}

}
