package com.heytap.usercenter.accountsdk;

/**
 * Stand-in for the vendor account SDK's device agent contract (heytap accountsdk): an agent a
 * device registers to serve the account calls.
 */
public interface AccountAgentInterface {
}
