package com.dalreren.perftest

// 不要修改 CommunityCallback！
val CALLBACK_NAME = "CommunityCallback"
