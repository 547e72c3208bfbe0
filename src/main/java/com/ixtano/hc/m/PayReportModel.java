/*
 * Holds the send_pay_success answer, which BSDK.sendPaySuccess maps onto these fields by JSON key.
 * The model is read-only afterwards, and a missing key leaves its field null, or 0 for
 * login_game_day.
 */
package com.ixtano.hc.m;

/**
 * The server's answer to a paid order, used for the purchase reports.
 */
public class PayReportModel {
    private String out_trade_no;
    private String product_id;
    private String amount;
    private String currency;
    private String is_first_trade;
    private int login_game_day;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getIs_first_trade() {
        return is_first_trade;
    }

    public int getLogin_game_day() {
        return login_game_day;
    }
}
