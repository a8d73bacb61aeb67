package com.renberix.fengchao.model;

/**
 * The reply to a bank-card submission (api/auth/bindBankCard). No field is read.
 */
public class BindBankCard {
}
