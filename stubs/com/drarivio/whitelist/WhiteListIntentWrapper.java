package com.drarivio.whitelist;

/** Stand-in for the whitelist helper's wrapper of a settings-screen intent (no member is used). */
public class WhiteListIntentWrapper {
}
