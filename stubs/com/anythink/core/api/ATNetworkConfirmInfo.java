// Stand-in for TopOn's ATNetworkConfirmInfo: what a network hands over when a download needs confirming.
package com.anythink.core.api;

public abstract class ATNetworkConfirmInfo {
}
