package com.heytap.opnearmesdk;

import com.heytap.usercenter.accountsdk.AccountAgentInterface;

/**
 * Stand-in for the vendor account SDK's agent for one device family (heytap opnearmesdk, shipped
 * with a shrunk name).
 */
public class a implements AccountAgentInterface {
}
