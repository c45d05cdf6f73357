/*
 * Exercises the account screens against the test server's store: the ledger and balance, the
 * withdrawal form, the bank card manager and the withdrawal records. Each test reaches
 * MyAccountActivity from user 1's user centre through account. It then clicks through the screens,
 * checks toasts and started activities, and reads the server's rows back to see what each request
 * changed. Constant.user and Constant.mybank hold state shared between the screens, so some tests
 * edit Constant.user directly or wait for Constant.mybank before acting. The failure test stops
 * and restarts the server between steps, so the order of its calls matters.
 */
package com.quarebex.jerrypartner.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BankSelectActivity;
import com.quarebex.jerrypartner.activity.usercenter.MyAccountActivity;
import com.quarebex.jerrypartner.activity.usercenter.MyBankManagerActivity;
import com.quarebex.jerrypartner.activity.usercenter.MyTxjlActivity;
import com.quarebex.jerrypartner.activity.usercenter.TxActivity;
import com.quarebex.jerrypartner.activity.usercenter.UserCenterActivity;
import com.quarebex.jerrypartner.common.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** My account: the ledger, the bank card, withdrawals and their records. */
public class AccountTest extends UserCenterTestBase {

	/** 我的账户 from the tab, once its withdrawal state has arrived. */
	private MyAccountActivity account(UserCenterActivity uc) {
		uc.findViewById(R.id.user_center_wdzh).performClick();
		MyAccountActivity a = next(uc, MyAccountActivity.class);
		// Waiting for the bottom bar means the pending-withdrawal state that 提现 and card
		// management check has loaded before any click, so clicks do not race the load.
		waitFor(() -> a.findViewById(R.id.my_account_lin_bottom).getVisibility() == View.VISIBLE);
		return a;
	}

	@Test
	public void myAccountListsTheLedger() {
		MyAccountActivity a = account(userCenter(1));
		assertEquals("￥5000", text(a, R.id.my_account_tv_balance));
		ListView list = a.findViewById(R.id.myaccount_list_view);
		// Six ledger rows for user 1, each signed by direction: outgoing withdrawals such as 5050
		// carry a minus, and income such as the 50 红包 in row 1 carries a plus.
		assertEquals(Arrays.asList("-5050.0", "+50.0", "-12000.0", "+1500.0", "+500.0", "+20000.0"), rows(list, R.id.account_item_money));
		assertEquals("红包", ((TextView) row(list, 1).findViewById(R.id.account_item_name)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.my_accout_tx_tv).getVisibility()); // no withdrawal pending
	}

	@Test
	public void withdrawingNeedsNoPendingOneVerificationAndBalance() {
		UserCenterActivity uc = userCenter(1);
		MyAccountActivity a = account(uc);
		// The balance is still 5000 here, so this refusal comes from authentication 2 alone, the
		// pending state the verification test reaches after submitting.
		Constant.user.setAuthentication(2);
		a.findViewById(R.id.my_account_tx).performClick();
		assertEquals("您的信息未认证或是在认证中，请返回业绩页面进行认证", ShadowToast.getTextOfLatestToast());
		Constant.user.setAuthentication(1);
		// With verification passed, a balance of 50 is refused on the spot and no activity is
		// started.
		Constant.user.setAccountbalance(50);
		a.findViewById(R.id.my_account_tx).performClick();
		assertEquals("您的余额不足，不能提现", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		// A withdrawal row with tstate 0 makes one pending for user 1. Reopening the account
		// reloads that state, shows the 提现中 notice and blocks card management.
		JsonObject w = server.store().add("withdrawals", "id");
		w.addProperty("uid", 1);
		w.addProperty("tstate", 0);
		a = account(uc);
		assertEquals(View.VISIBLE, a.findViewById(R.id.my_accout_tx_tv).getVisibility());
		a.findViewById(R.id.my_account_bankgl).performClick();
		assertEquals("您的资金正在提现中，请等待处理", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void withdrawLowersTheBalanceAndIsListed() {
		MyAccountActivity a = account(userCenter(1));
		a.findViewById(R.id.my_account_tx).performClick();
		TxActivity tx = next(a, TxActivity.class);
		// Waiting for the card number ensures the bank card fetch has filled the form before the
		// amount is typed.
		waitFor(() -> text(tx, R.id.tx_tv_cardnum).equals("6222020200112233"));
		assertEquals("中国工商银行", text(tx, R.id.tx_tv_bankname));
		((EditText) tx.findViewById(R.id.tx_edit_money)).setText("1000");
		tx.findViewById(R.id.tx_btn_sub).performClick();
		waitFor(tx::isFinishing);
		assertEquals("提现成功，请等待后台处理", ShadowToast.getTextOfLatestToast());
		// 5000 − 1000 = 4000: the server deducts the amount as soon as it accepts the request.
		assertEquals(4000, server.store().find("users", "uid", 1).get("accountbalance").getAsInt());
		// Index 3 is user 1's fourth withdrawal, after the three seeded ones, and it is still
		// pending (tstate 0).
		JsonObject w = server.store().where("withdrawals", "uid", 1).get(3);
		assertEquals(1000, w.get("moneyhow").getAsInt());
		assertEquals(0, w.get("tstate").getAsInt());
		// The ledger held six rows, as the first test shows, so index 6 is the entry this
		// withdrawal appended, with resource type 4.
		assertEquals(4, server.store().where("accounts", "uid", 1).get(6).get("moneyresource").getAsInt());
		a.findViewById(R.id.my_account_btn_tixian).performClick();
		ListView list = next(a, MyTxjlActivity.class).findViewById(R.id.my_txjllist_view);
		// The records list puts the new 1000 first, ahead of the three seeded withdrawals, and
		// labels it 提现中.
		assertEquals(Arrays.asList("￥1000", "￥5050", "￥3000", "￥12000"), rows(list, R.id.txjl_item_price));
		assertEquals("提现中", ((TextView) row(list, 0).findViewById(R.id.txjl_item_status)).getText().toString());
	}

	@Test
	public void withdrawChecksTheAmountAndTheServersBalance() {
		MyAccountActivity a = account(userCenter(1));
		a.findViewById(R.id.my_account_tx).performClick();
		TxActivity tx = next(a, TxActivity.class);
		// A non-null Constant.mybank shows that the card has loaded, which submitting needs.
		waitFor(() -> Constant.mybank != null);
		EditText money = tx.findViewById(R.id.tx_edit_money);
		// 150 fails the local whole-hundreds rule, so no request is sent.
		money.setText("150");
		tx.findViewById(R.id.tx_btn_sub).performClick();
		assertEquals("取现金额必须是100的整数倍", ShadowToast.getTextOfLatestToast());
		// 6000 passes the hundreds rule but exceeds the 5000 balance. The refusal comes back from
		// the server, hence the wait, and neither the balance nor the three withdrawals change.
		money.setText("6000");
		tx.findViewById(R.id.tx_btn_sub).performClick();
		waitFor(() -> "您的余额不足，不能提现".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5000, server.store().find("users", "uid", 1).get("accountbalance").getAsInt());
		assertEquals(3, server.store().where("withdrawals", "uid", 1).size());
	}

	@Test
	public void withdrawWithoutCardAddsOneFromTheBankList() {
		// With no card on the server, opening the withdrawal form shows a toast and starts the
		// card manager for a result.
		server.store().table("mybanks").clear();
		MyAccountActivity a = account(userCenter(1));
		a.findViewById(R.id.my_account_tx).performClick();
		TxActivity tx = next(a, TxActivity.class);
		// Both the toast and the started activity must exist before either is read.
		waitFor(() -> shadowOf(tx).peekNextStartedActivityForResult() != null && ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请先填写银行卡信息", ShadowToast.getTextOfLatestToast());
		Intent toBank = shadowOf(tx).getNextStartedActivityForResult().intent;
		// Robolectric does not carry results between separately built activities, so each result
		// is handed back with receiveResult.
		MyBankManagerActivity bank = Robolectric.buildActivity(MyBankManagerActivity.class, toBank).setup().get();
		bank.findViewById(R.id.create_cash_rel_bank).performClick();
		Intent toList = shadowOf(bank).getNextStartedActivityForResult().intent;
		BankSelectActivity select = Robolectric.buildActivity(BankSelectActivity.class, toList).setup().get();
		ListView banks = select.findViewById(R.id.listView1);
		// The bank list fills in asynchronously. Six banks are expected, and the last one, row 5,
		// is 宁波银行.
		waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 6);
		row(banks, 5).performClick(); // 宁波银行
		shadowOf(bank).receiveResult(toList, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("宁波银行", text(bank, R.id.create_cash_tv_bankName));
		((EditText) bank.findViewById(R.id.create_cash_edit_cardid)).setText("6222000011112222");
		bank.findViewById(R.id.bank_manager_btn1).performClick();
		waitFor(bank::isFinishing);
		shadowOf(tx).receiveResult(toBank, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
		assertEquals("6222000011112222", text(tx, R.id.tx_tv_cardnum));
		assertEquals("宁波银行", text(tx, R.id.tx_tv_bankname));
		// Saving created a mybanks row for user 1 with the chosen bank and number.
		JsonObject card = server.store().find("mybanks", "uid", 1);
		assertEquals("宁波银行", card.get("bankname").getAsString());
		assertEquals("6222000011112222", card.get("cardnumber").getAsString());
	}

	@Test
	public void fetchedCardCanBeEdited() {
		MyAccountActivity a = account(userCenter(1));
		a.findViewById(R.id.my_account_bankgl).performClick();
		MyBankManagerActivity bank = next(a, MyBankManagerActivity.class);
		waitFor(() -> text(bank, R.id.bank_manager_tv_cardnum).equals("6222020200112233"));
		bank.findViewById(R.id.head_r_tv).performClick(); // 编辑
		assertEquals("取消", text(bank, R.id.head_r_tv));
		EditText card = bank.findViewById(R.id.create_cash_edit_cardid);
		// 14 digits are refused locally; 16 and later 19 digits are accepted.
		card.setText("62220202001122");
		bank.findViewById(R.id.bank_manager_btn1).performClick();
		assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
		card.setText("6222020200998877");
		bank.findViewById(R.id.bank_manager_btn1).performClick();
		waitFor(() -> text(bank, R.id.bank_manager_tv_cardnum).equals("6222020200998877"));
		assertEquals("编辑", text(bank, R.id.head_r_tv));
		// Saving an edit updates the existing row instead of adding one and keeps the bank name;
		// afterwards the save button hides and the header reads 编辑 again.
		List<JsonObject> cards = server.store().where("mybanks", "uid", 1);
		assertEquals(1, cards.size());
		assertEquals("6222020200998877", cards.get(0).get("cardnumber").getAsString());
		assertEquals("中国工商银行", cards.get(0).get("bankname").getAsString());
		assertTrue(bank.findViewById(R.id.bank_manager_btn1).getVisibility() == View.GONE);
		// many debit cards have 19 digits
		bank.findViewById(R.id.head_r_tv).performClick();
		card.setText("6222020200998877123");
		bank.findViewById(R.id.bank_manager_btn1).performClick();
		waitFor(() -> text(bank, R.id.bank_manager_tv_cardnum).equals("6222020200998877123"));
		assertEquals("6222020200998877123", server.store().find("mybanks", "uid", 1).get("cardnumber").getAsString());
	}

	@Test
	public void failuresCloseTheDialogAndSaySo() throws Exception {
		MyAccountActivity a = account(userCenter(1));
		// From here every request fails: the card manager's fetch, the withdrawal form's card
		// fetch and the records' first load each end with the 请检查网络 toast.
		server.stop();
		click(a, R.id.my_account_bankgl);
		next(a, MyBankManagerActivity.class);
		failed("请检查网络");
		click(a, R.id.my_account_tx);
		next(a, TxActivity.class);
		failed("请检查网络");
		click(a, R.id.my_account_btn_tixian);
		MyTxjlActivity records = next(a, MyTxjlActivity.class);
		failed("请检查网络");
		// After a failure the records' progress view is hidden, and a failed pull-down also stops
		// refreshing.
		assertEquals(View.GONE, records.findViewById(R.id.txjl_listrefresh_rel_pro).getVisibility());
		ListView list = records.findViewById(R.id.my_txjllist_view);
		pull(list, true);
		failed("请检查网络");
		assertFalse(refreshing(list));
		// with the card fetched, withdrawing and changing the card fail too
		restartServer();
		click(a, R.id.my_account_tx);
		TxActivity tx = next(a, TxActivity.class);
		waitFor(() -> Constant.mybank != null);
		click(a, R.id.my_account_bankgl);
		MyBankManagerActivity bank = next(a, MyBankManagerActivity.class);
		server.stop();
		type(tx, R.id.tx_edit_money, "1000");
		click(tx, R.id.tx_btn_sub);
		failed("请检查网络");
		click(bank, R.id.head_r_tv); // 编辑
		type(bank, R.id.create_cash_edit_cardid, "6222020200998877");
		click(bank, R.id.bank_manager_btn1);
		failed("请检查网络");
	}
}
