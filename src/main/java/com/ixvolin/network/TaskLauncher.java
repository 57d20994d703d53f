/*
 * Static entry points, each of which creates a new single-use AsyncTask wired to the given
 * MessageTask and starts it at once; results arrive later through the callback, never as return
 * values. Methods that take a request pass it to execute. login, register, bindCard, pay and
 * payFromBalance instead rely on the callback's doInBackground to build the request after a
 * keyboard key is fetched. fetchAccountInfo needs neither.
 */
package com.ixvolin.network;

import com.ixvolin.entity.BankBindExpressRequest;
import com.ixvolin.entity.GetBankInfoRequest;
import com.ixvolin.entity.GetPanBankBindListRequest;

public final class TaskLauncher {
    public static void login(MessageTask callback) {
        new TransactionQueryTask(callback).execute();
    }

    public static void sendSmsCode(final com.ixvolin.entity.GetMobileMacRequest request,
                                                        final MessageTask callback,
                                                        final boolean recharge,
                                                        final String sessionKey) {
        // The session key is read only when recharge is true, for the account check that runs
        // before the SMS request.
        new RechargeTask(recharge, sessionKey,callback
        ).execute(request);
    }

    public static void queryOrder(final BankBindExpressRequest request,
                                  final MessageTask callback) {
        new OrderQueryTask(callback
        ).execute(request);
    }

    public static void submitRequest(final GetBankInfoRequest request,
                                     final MessageTask callback) {
        new SubmitTask(callback
        ).execute(request);
    }

    public static void sendRequest(final GetPanBankBindListRequest request,
                                   final MessageTask callback) {
        new RequestTask(callback
        ).execute(request);
    }

    public static void fetchAccountInfo(MessageTask callback) {
        new InfoFetchTask(callback
        ).execute();
    }

    public static void register(final MessageTask callback) {
        new ResultQueryTask(callback
        ).execute();
    }

    public static void bindCard(final MessageTask callback) {
        // Passing new Void[0] behaves the same as passing no arguments here, since the task reads
        // no parameters.
        new EntityQueryTask(callback
        ).execute(new Void[0]);
    }

    public static void pay(final MessageTask callback) {
        new VoucherQueryTask(callback
        ).execute(new Void[0]);
    }

    public static void payFromBalance(final MessageTask callback) {
        new BalanceQueryTask(callback
        ).execute(new Void[0]);
    }
}
